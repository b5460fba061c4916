/*
 * Binds the invite list panel: a RelativeLayout root containing a ListView, a close control, an
 * item-click layout with agree, refuse and close controls, and a further RelativeLayout.
 * Construction runs inflate and then bind. bind looks up all seven children in a fixed order, and
 * the first lookup that returns null sends control to a NullPointerException naming that id. Only
 * when every child is found does the private constructor run, so each public field is non-null for
 * the life of the binding. The binding keeps no other state.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;

public final class InviteListviewLayoutBinding implements ViewBinding {
  /**
   * The inflated top element itself, a separate object from inviteListViewLayout, which is a view
   * found below the root by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView inviteListView;

  /**
   * Both close controls are FrameLayout containers, while agree and refuse are Buttons; each field
   * type must match the element class in the layout.
   */
  @NonNull
  public final FrameLayout inviteListViewClose;

  @NonNull
  public final Button inviteListViewItemClickAgree;

  @NonNull
  public final FrameLayout inviteListViewItemClickClose;

  @NonNull
  public final RelativeLayout inviteListViewItemClickLayout;

  @NonNull
  public final Button inviteListViewItemClickRefuse;

  @NonNull
  public final RelativeLayout inviteListViewLayout;

  /**
   * Private; reached only from bind after all seven lookups have succeeded.
   */
  private InviteListviewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView inviteListView, @NonNull FrameLayout inviteListViewClose,
      @NonNull Button inviteListViewItemClickAgree,
      @NonNull FrameLayout inviteListViewItemClickClose,
      @NonNull RelativeLayout inviteListViewItemClickLayout,
      @NonNull Button inviteListViewItemClickRefuse, @NonNull RelativeLayout inviteListViewLayout) {
    this.rootView = rootView;
    this.inviteListView = inviteListView;
    this.inviteListViewClose = inviteListViewClose;
    this.inviteListViewItemClickAgree = inviteListViewItemClickAgree;
    this.inviteListViewItemClickClose = inviteListViewItemClickClose;
    this.inviteListViewItemClickLayout = inviteListViewItemClickLayout;
    this.inviteListViewItemClickRefuse = inviteListViewItemClickRefuse;
    this.inviteListViewLayout = inviteListViewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteListviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteListviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value; parent only provides layout
    // params, and addView needs it non-null when attaching.
    View root = inflater.inflate(R.layout.invite_listview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteListviewLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup and kept across the break, so it always identifies the lookup that
    // failed.
    int id;
    // Lookup order is list, close, agree, item-click close, item-click layout, refuse, outer
    // layout; if several are missing, the earliest in this order is the one reported.
    missingId: {
      id = R.id.invite_listView;
      ListView inviteListView = ViewBindings.findChildViewById(rootView, id);
      if (inviteListView == null) {
        break missingId;
      }

      id = R.id.invite_listView_close;
      FrameLayout inviteListViewClose = ViewBindings.findChildViewById(rootView, id);
      if (inviteListViewClose == null) {
        break missingId;
      }

      id = R.id.invite_listView_item_click_agree;
      Button inviteListViewItemClickAgree = ViewBindings.findChildViewById(rootView, id);
      if (inviteListViewItemClickAgree == null) {
        break missingId;
      }

      id = R.id.invite_listView_item_click_close;
      FrameLayout inviteListViewItemClickClose = ViewBindings.findChildViewById(rootView, id);
      if (inviteListViewItemClickClose == null) {
        break missingId;
      }

      id = R.id.invite_listView_item_click_layout;
      // The requested type is inferred from the local, so an element of another class under this
      // id throws ClassCastException instead of breaking out.
      RelativeLayout inviteListViewItemClickLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteListViewItemClickLayout == null) {
        break missingId;
      }

      id = R.id.invite_listView_item_click_refuse;
      Button inviteListViewItemClickRefuse = ViewBindings.findChildViewById(rootView, id);
      if (inviteListViewItemClickRefuse == null) {
        break missingId;
      }

      id = R.id.invite_listView_layout;
      RelativeLayout inviteListViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteListViewLayout == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root element.
      return new InviteListviewLayoutBinding((RelativeLayout) rootView, inviteListView,
          inviteListViewClose, inviteListViewItemClickAgree, inviteListViewItemClickClose,
          inviteListViewItemClickLayout, inviteListViewItemClickRefuse, inviteListViewLayout);
    }
    // Converts the numeric id to its package:type/entry resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
