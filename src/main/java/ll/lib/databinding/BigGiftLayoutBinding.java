/*
 * Binds a LinearLayout gift tree with two ImageViews, head and image, and a name TextView. The
 * root is held twice, as rootView and as bigGiftL. The inflate methods create the tree and pass it
 * to bind. bind looks up head and image, casts the root, then looks up name, throwing a
 * NullPointerException on the first ID it cannot find.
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

public final class BigGiftLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bigGiftHead;

  @NonNull
  public final ImageView bigGiftImage;

  /**
   * Not looked up by ID: bind casts the root into it, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout bigGiftL;

  @NonNull
  public final TextView bigGiftName;

  private BigGiftLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView bigGiftHead,
      @NonNull ImageView bigGiftImage, @NonNull LinearLayout bigGiftL,
      @NonNull TextView bigGiftName) {
    this.rootView = rootView;
    this.bigGiftHead = bigGiftHead;
    this.bigGiftImage = bigGiftImage;
    this.bigGiftL = bigGiftL;
    this.bigGiftName = bigGiftName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigGiftLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigGiftLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; attaching is manual below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.big_gift_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigGiftLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.big_gift_head;
      ImageView bigGiftHead = ViewBindings.findChildViewById(rootView, id);
      if (bigGiftHead == null) {
        break missingId;
      }

      id = R.id.big_gift_image;
      ImageView bigGiftImage = ViewBindings.findChildViewById(rootView, id);
      if (bigGiftImage == null) {
        break missingId;
      }

      // The cast sits between lookups. If head is missing, the NullPointerException comes first.
      // If head and image exist but the root is not a LinearLayout, ClassCastException is thrown
      // here before name is checked.
      LinearLayout bigGiftL = (LinearLayout) rootView;

      id = R.id.big_gift_name;
      TextView bigGiftName = ViewBindings.findChildViewById(rootView, id);
      if (bigGiftName == null) {
        break missingId;
      }

      return new BigGiftLayoutBinding((LinearLayout) rootView, bigGiftHead, bigGiftImage, bigGiftL,
          bigGiftName);
    }
    // id is the last ID tried, which is head, image or name, depending on where the lookups
    // stopped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
