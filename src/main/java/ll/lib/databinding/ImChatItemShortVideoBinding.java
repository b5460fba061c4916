/*
 * Binds the short-video chat item layout, whose RelativeLayout root holds one required ImageView.
 * inflate builds the view tree and passes it to bind, which looks up the image by id. If the image
 * is absent, bind throws a NullPointerException naming the id; otherwise the private constructor
 * stores the root and the image.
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

public final class ImChatItemShortVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imChatItemShortVideoImage;

  private ImChatItemShortVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imChatItemShortVideoImage) {
    this.rootView = rootView;
    this.imChatItemShortVideoImage = imChatItemShortVideoImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImChatItemShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImChatItemShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only supplies layout params. addView does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.im_chat_item_short_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImChatItemShortVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.im_chat_item_short_video_image;
      ImageView imChatItemShortVideoImage = ViewBindings.findChildViewById(rootView, id);
      if (imChatItemShortVideoImage == null) {
        break missingId;
      }

      // Requires the inflated root to be a RelativeLayout, or the cast throws ClassCastException.
      return new ImChatItemShortVideoBinding((RelativeLayout) rootView, imChatItemShortVideoImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
