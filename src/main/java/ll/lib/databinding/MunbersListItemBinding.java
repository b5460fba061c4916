/*
 * Gives typed access to the munbers_list_item layout: a RelativeLayout root holding several images
 * and a nested RelativeLayout. bind looks up five children by id in order and takes one more field
 * straight from the root. It then either returns a binding or throws naming the first id it could
 * not find. The fields are final, so one binding stays tied to one inflated tree.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;

public final class MunbersListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView memberConsumptionLevel;

  @NonNull
  public final ImageView memberListViewItemLv;

  @NonNull
  public final ImageView memberListViewItemVip;

  /**
   * This container is found by its own id, separately from memberListViewItemVip. Both must be
   * present for bind to succeed.
   */
  @NonNull
  public final RelativeLayout memberListViewItemVipLayout;

  /**
   * This field is the very same object as rootView, exposed publicly. bind sets it from the root
   * instead of searching for it.
   */
  @NonNull
  public final RelativeLayout membersListViewRoot;

  @NonNull
  public final ImageView munbersHead;

  private MunbersListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView memberConsumptionLevel, @NonNull ImageView memberListViewItemLv,
      @NonNull ImageView memberListViewItemVip,
      @NonNull RelativeLayout memberListViewItemVipLayout,
      @NonNull RelativeLayout membersListViewRoot, @NonNull ImageView munbersHead) {
    this.rootView = rootView;
    this.memberConsumptionLevel = memberConsumptionLevel;
    this.memberListViewItemLv = memberListViewItemLv;
    this.memberListViewItemVip = memberListViewItemVip;
    this.memberListViewItemVipLayout = memberListViewItemVipLayout;
    this.membersListViewRoot = membersListViewRoot;
    this.munbersHead = munbersHead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MunbersListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MunbersListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.munbers_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MunbersListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.member_consumption_level;
      ImageView memberConsumptionLevel = ViewBindings.findChildViewById(rootView, id);
      if (memberConsumptionLevel == null) {
        break missingId;
      }

      id = R.id.member_listView_item_lv;
      ImageView memberListViewItemLv = ViewBindings.findChildViewById(rootView, id);
      if (memberListViewItemLv == null) {
        break missingId;
      }

      id = R.id.member_listView_item_vip;
      ImageView memberListViewItemVip = ViewBindings.findChildViewById(rootView, id);
      if (memberListViewItemVip == null) {
        break missingId;
      }

      id = R.id.member_listView_item_vip_layout;
      RelativeLayout memberListViewItemVipLayout = ViewBindings.findChildViewById(rootView, id);
      if (memberListViewItemVipLayout == null) {
        break missingId;
      }

      // The root is not searched for by id, because findChildViewById looks only below the root
      // and could never return the root itself. This step assigns no id, so it can never be the
      // view named in an error. It throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout membersListViewRoot = (RelativeLayout) rootView;

      // This lookup comes after the root cast. If munbers_head is missing, the error names
      // munbers_head. If any earlier lookup fails, this one never runs.
      id = R.id.munbers_head;
      ImageView munbersHead = ViewBindings.findChildViewById(rootView, id);
      if (munbersHead == null) {
        break missingId;
      }

      // rootView is cast again here. Both casts yield the same object, so getRoot() and
      // membersListViewRoot always refer to one view.
      return new MunbersListItemBinding((RelativeLayout) rootView, memberConsumptionLevel,
          memberListViewItemLv, memberListViewItemVip, memberListViewItemVipLayout,
          membersListViewRoot, munbersHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
