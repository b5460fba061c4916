/*
 * Gives typed access to the twelve named children of the live_title_layout layout, which has a
 * RelativeLayout root. The inflate overloads create that tree and pass its root to bind. bind
 * looks up every child by ID in a fixed order, from follow_host through network_speed, and stops
 * at the first one missing. A returned instance therefore has all twelve fields set. Unlike
 * LiveGiftBinding, the root is reachable only through getRoot and is not also exposed as a field.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;

public final class LiveTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView followHost;

  @NonNull
  public final ImageView headHead;

  @NonNull
  public final TextView headUpId;

  /**
   * A descendant found by ID, so it is a different object from the RelativeLayout root.
   */
  @NonNull
  public final RelativeLayout hostHeadLayout;

  @NonNull
  public final TextView hostName;

  @NonNull
  public final LinearLayout hostNameLayout;

  @NonNull
  public final LinearLayout intoContribution;

  @NonNull
  public final TextView kanTickect;

  @NonNull
  public final TextView memberCount;

  /**
   * Only the ID and the type are checked here; the binding does no further setup of this list.
   */
  @NonNull
  public final RecyclerView membersListView;

  @NonNull
  public final ImageView membersMore;

  @NonNull
  public final TextView networkSpeed;

  private LiveTitleLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView followHost, @NonNull ImageView headHead, @NonNull TextView headUpId,
      @NonNull RelativeLayout hostHeadLayout, @NonNull TextView hostName,
      @NonNull LinearLayout hostNameLayout, @NonNull LinearLayout intoContribution,
      @NonNull TextView kanTickect, @NonNull TextView memberCount,
      @NonNull RecyclerView membersListView, @NonNull ImageView membersMore,
      @NonNull TextView networkSpeed) {
    this.rootView = rootView;
    this.followHost = followHost;
    this.headHead = headHead;
    this.headUpId = headUpId;
    this.hostHeadLayout = hostHeadLayout;
    this.hostName = hostName;
    this.hostNameLayout = hostNameLayout;
    this.intoContribution = intoContribution;
    this.kanTickect = kanTickect;
    this.memberCount = memberCount;
    this.membersListView = membersListView;
    this.membersMore = membersMore;
    this.networkSpeed = networkSpeed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root; the caller decides where it is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so that the result is the layout root. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.live_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveTitleLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID being searched for, so that after a break the error can report it.
    int id;
    // Each null result breaks straight to the error code, so the later lookups never run. For
    // example, if host_name and network_speed are both missing, only host_name is reported.
    missingId: {
      id = R.id.follow_host;
      // A view with this ID but of another type fails the cast at this assignment with
      // ClassCastException, not with the missing-view error.
      TextView followHost = ViewBindings.findChildViewById(rootView, id);
      if (followHost == null) {
        break missingId;
      }

      id = R.id.head_head;
      ImageView headHead = ViewBindings.findChildViewById(rootView, id);
      if (headHead == null) {
        break missingId;
      }

      id = R.id.head_up_id;
      TextView headUpId = ViewBindings.findChildViewById(rootView, id);
      if (headUpId == null) {
        break missingId;
      }

      id = R.id.host_head_layout;
      RelativeLayout hostHeadLayout = ViewBindings.findChildViewById(rootView, id);
      if (hostHeadLayout == null) {
        break missingId;
      }

      id = R.id.host_name;
      TextView hostName = ViewBindings.findChildViewById(rootView, id);
      if (hostName == null) {
        break missingId;
      }

      id = R.id.host_name_layout;
      LinearLayout hostNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (hostNameLayout == null) {
        break missingId;
      }

      id = R.id.into_contribution;
      LinearLayout intoContribution = ViewBindings.findChildViewById(rootView, id);
      if (intoContribution == null) {
        break missingId;
      }

      id = R.id.kan_tickect;
      TextView kanTickect = ViewBindings.findChildViewById(rootView, id);
      if (kanTickect == null) {
        break missingId;
      }

      id = R.id.member_count;
      TextView memberCount = ViewBindings.findChildViewById(rootView, id);
      if (memberCount == null) {
        break missingId;
      }

      id = R.id.members_listView;
      RecyclerView membersListView = ViewBindings.findChildViewById(rootView, id);
      if (membersListView == null) {
        break missingId;
      }

      id = R.id.members_more;
      ImageView membersMore = ViewBindings.findChildViewById(rootView, id);
      if (membersMore == null) {
        break missingId;
      }

      id = R.id.network_speed;
      TextView networkSpeed = ViewBindings.findChildViewById(rootView, id);
      if (networkSpeed == null) {
        break missingId;
      }

      // The root is cast only here, after all twelve children are found, so a root of the wrong
      // type surfaces as ClassCastException.
      return new LiveTitleLayoutBinding((RelativeLayout) rootView, followHost, headHead, headUpId,
          hostHeadLayout, hostName, hostNameLayout, intoContribution, kanTickect, memberCount,
          membersListView, membersMore, networkSpeed);
    }
    // The numeric ID is resolved to its resource name so that the message identifies the layout
    // entry that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
