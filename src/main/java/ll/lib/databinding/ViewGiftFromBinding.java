/*
 * Binds the view_gift_from layout, exposing its LinearLayout root, an ImageView imgGift and a
 * TextView tvGift. The inflate overloads inflate R.layout.view_gift_from and delegate to bind.
 * bind looks up img_gift, then tv_gift, and throws a NullPointerException naming the first missing
 * id. ViewGiftSendBinding has the same shape and ids over the view_gift_send layout, but the two
 * are distinct types even though their fields match.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;

/** A view binding */
public final class ViewGiftFromBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView imgGift;

  @NonNull public final TextView tvGift;

  private ViewGiftFromBinding(
      @NonNull LinearLayout rootView,
      @NonNull ImageView imgGift,
      @NonNull TextView tvGift) {
    this.rootView = rootView;
    this.imgGift = imgGift;
    this.tvGift = tvGift;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGiftFromBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGiftFromBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the manual attach below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_gift_from, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGiftFromBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_gift;
      ImageView imgGift = ViewBindings.findChildViewById(rootView, id);
      if (imgGift == null) {
        break missingId;
      }

      id = R.id.tv_gift;
      TextView tvGift = ViewBindings.findChildViewById(rootView, id);
      if (tvGift == null) {
        break missingId;
      }

      return new ViewGiftFromBinding((LinearLayout) rootView, imgGift, tvGift);
    }
    // This point is reached only through a break, when id is still the id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
