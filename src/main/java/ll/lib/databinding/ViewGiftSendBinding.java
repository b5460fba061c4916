/*
 * Binds the view_gift_send layout with a LinearLayout root, the imgGift ImageView and the tvGift
 * TextView. Both inflate overloads inflate R.layout.view_gift_send and call bind. bind finds
 * img_gift, then tv_gift, among the root's descendants and builds the binding only when both are
 * present. It mirrors ViewGiftFromBinding field for field but over a different layout resource.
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
public final class ViewGiftSendBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView imgGift;

  @NonNull public final TextView tvGift;

  private ViewGiftSendBinding(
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
  public static ViewGiftSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGiftSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false here means parent contributes only layout params. The attach step below calls
    // addView on parent, so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.view_gift_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGiftSendBinding bind(@NonNull View rootView) {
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

      return new ViewGiftSendBinding((LinearLayout) rootView, imgGift, tvGift);
    }
    // If img_gift is missing, tv_gift is never looked up, and the message names img_gift even when
    // both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
