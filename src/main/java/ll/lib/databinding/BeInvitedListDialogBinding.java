/*
 * Binds a LinearLayout dialog tree holding a cancel Button, a FrameLayout close area, a count
 * TextView and a HorizontalListView. inflate creates the tree, attaches it by hand only on
 * request, and then calls bind. bind looks up the four children in declaration order and stops at
 * the first one missing. That child's resource name is placed in a NullPointerException, and the
 * root cast happens only once all four are found.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;
import ll.lib.view.HorizontalListView;

public final class BeInvitedListDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button beInviteListDialogCancel;

  @NonNull
  public final FrameLayout beInviteListDialogClose;

  @NonNull
  public final TextView beInviteListDialogCount;

  /**
   * HorizontalListView comes from ll.lib.view; bind can fill this field only if the view with this
   * ID is of that class or a subclass.
   */
  @NonNull
  public final HorizontalListView beInviteListDialogListView;

  private BeInvitedListDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button beInviteListDialogCancel, @NonNull FrameLayout beInviteListDialogClose,
      @NonNull TextView beInviteListDialogCount,
      @NonNull HorizontalListView beInviteListDialogListView) {
    this.rootView = rootView;
    this.beInviteListDialogCancel = beInviteListDialogCancel;
    this.beInviteListDialogClose = beInviteListDialogClose;
    this.beInviteListDialogCount = beInviteListDialogCount;
    this.beInviteListDialogListView = beInviteListDialogListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeInvitedListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeInvitedListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attachToRoot is false; when attachToParent is
    // true the parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.be_invited_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeInvitedListDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order is cancel, close, count, listView. For example, with cancel and close present
      // and count absent, id is R.id.be_invite_list_dialog_count at the break, and listView is
      // never looked up.
      id = R.id.be_invite_list_dialog_cancel;
      Button beInviteListDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (beInviteListDialogCancel == null) {
        break missingId;
      }

      id = R.id.be_invite_list_dialog_close;
      FrameLayout beInviteListDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (beInviteListDialogClose == null) {
        break missingId;
      }

      id = R.id.be_invite_list_dialog_count;
      TextView beInviteListDialogCount = ViewBindings.findChildViewById(rootView, id);
      if (beInviteListDialogCount == null) {
        break missingId;
      }

      id = R.id.be_invite_list_dialog_listView;
      // The generic lookup's type comes from this assignment, so a view with this ID of another
      // class throws ClassCastException here rather than reaching the missing-view path.
      HorizontalListView beInviteListDialogListView = ViewBindings.findChildViewById(rootView, id);
      if (beInviteListDialogListView == null) {
        break missingId;
      }

      return new BeInvitedListDialogBinding((LinearLayout) rootView, beInviteListDialogCancel,
          beInviteListDialogClose, beInviteListDialogCount, beInviteListDialogListView);
    }
    // The message carries the full resource name of the ID in id, so it names only the one child
    // that stopped the lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
