/*
 * Holds typed references to the five children of the live_gift_grid_item layout: three text views
 * and two images under a RelativeLayout root. inflate builds the tree and passes its root to bind.
 * bind checks each child in a fixed order and either returns a fully populated instance or throws,
 * naming the first missing ID. All fields are final and set once by the private constructor, so
 * instances come only from bind.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;

public final class LiveGiftGridItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView liveGiftGridItemCount;

  @NonNull
  public final ImageView liveGiftGridItemImg;

  @NonNull
  public final ImageView liveGiftGridItemLian;

  @NonNull
  public final TextView liveGiftGridItemName;

  @NonNull
  public final TextView liveGiftGridItemPrice;

  private LiveGiftGridItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView liveGiftGridItemCount, @NonNull ImageView liveGiftGridItemImg,
      @NonNull ImageView liveGiftGridItemLian, @NonNull TextView liveGiftGridItemName,
      @NonNull TextView liveGiftGridItemPrice) {
    this.rootView = rootView;
    this.liveGiftGridItemCount = liveGiftGridItemCount;
    this.liveGiftGridItemImg = liveGiftGridItemImg;
    this.liveGiftGridItemLian = liveGiftGridItemLian;
    this.liveGiftGridItemName = liveGiftGridItemName;
    this.liveGiftGridItemPrice = liveGiftGridItemPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveGiftGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveGiftGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the item root itself. Adding the view to
    // the parent happens only afterwards, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.live_gift_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveGiftGridItemBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves it naming the missing child. For example, if the
    // name and price views are both absent, only live_gift_grid_item_name is reported because the
    // search stops there.
    int id;
    missingId: {
      id = R.id.live_gift_grid_item_count;
      TextView liveGiftGridItemCount = ViewBindings.findChildViewById(rootView, id);
      if (liveGiftGridItemCount == null) {
        break missingId;
      }

      id = R.id.live_gift_grid_item_img;
      ImageView liveGiftGridItemImg = ViewBindings.findChildViewById(rootView, id);
      if (liveGiftGridItemImg == null) {
        break missingId;
      }

      id = R.id.live_gift_grid_item_lian;
      ImageView liveGiftGridItemLian = ViewBindings.findChildViewById(rootView, id);
      if (liveGiftGridItemLian == null) {
        break missingId;
      }

      id = R.id.live_gift_grid_item_name;
      TextView liveGiftGridItemName = ViewBindings.findChildViewById(rootView, id);
      if (liveGiftGridItemName == null) {
        break missingId;
      }

      id = R.id.live_gift_grid_item_price;
      TextView liveGiftGridItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (liveGiftGridItemPrice == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all five children are found. A root of
      // another type therefore throws ClassCastException rather than the missing-view error.
      return new LiveGiftGridItemBinding((RelativeLayout) rootView, liveGiftGridItemCount,
          liveGiftGridItemImg, liveGiftGridItemLian, liveGiftGridItemName, liveGiftGridItemPrice);
    }
    // Reached only through a break, so id is always the ID of a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
