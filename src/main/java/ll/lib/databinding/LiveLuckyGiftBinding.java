/*
 * Binds the live_lucky_gift layout, a RelativeLayout root with the text luck_tv and the image
 * lucy_img. The binding comes from this class's own inflate, and LiveGiftBinding.bind also calls
 * bind on the view it finds under luck_in. Either way, bind either returns all three views or
 * throws, naming the first missing ID.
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

public final class LiveLuckyGiftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView luckTv;

  @NonNull
  public final RelativeLayout luckyLayout;

  @NonNull
  public final ImageView lucyImg;

  private LiveLuckyGiftBinding(@NonNull RelativeLayout rootView, @NonNull TextView luckTv,
      @NonNull RelativeLayout luckyLayout, @NonNull ImageView lucyImg) {
    this.rootView = rootView;
    this.luckTv = luckTv;
    this.luckyLayout = luckyLayout;
    this.lucyImg = lucyImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveLuckyGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveLuckyGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent separately, so bind always receives the layout root.
    View root = inflater.inflate(R.layout.live_lucky_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveLuckyGiftBinding bind(@NonNull View rootView) {
    // Records which lookup is in progress, so the error after the block can name it.
    int id;
    missingId: {
      id = R.id.luck_tv;
      TextView luckTv = ViewBindings.findChildViewById(rootView, id);
      if (luckTv == null) {
        break missingId;
      }

      // The root itself serves as luckyLayout, making it the same object that getRoot returns.
      // When this is called from LiveGiftBinding, the luck_in view must therefore be a
      // RelativeLayout or this cast throws.
      RelativeLayout luckyLayout = (RelativeLayout) rootView;

      id = R.id.lucy_img;
      ImageView lucyImg = ViewBindings.findChildViewById(rootView, id);
      if (lucyImg == null) {
        break missingId;
      }

      return new LiveLuckyGiftBinding((RelativeLayout) rootView, luckTv, luckyLayout, lucyImg);
    }
    // Reached only when luck_tv or lucy_img is absent under the given root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
