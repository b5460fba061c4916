/*
 * Gives typed access to the message_face_grid_item layout: a RelativeLayout root holding one
 * ImageView. inflate creates the tree and passes it to bind, which finds that image or throws with
 * the image's resource name.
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

public final class MessageFaceGridItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView messageFaceGridItemImage;

  private MessageFaceGridItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView messageFaceGridItemImage) {
    this.rootView = rootView;
    this.messageFaceGridItemImage = messageFaceGridItemImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageFaceGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageFaceGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_face_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFaceGridItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There is only one lookup, so a break here always means message_face_grid_item_image was not
    // found.
    missingId: {
      id = R.id.message_face_grid_item_image;
      // findChildViewById searches only the views below rootView. The image must therefore be a
      // descendant, and an id on the root itself would not match.
      ImageView messageFaceGridItemImage = ViewBindings.findChildViewById(rootView, id);
      if (messageFaceGridItemImage == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout for this cast to succeed. Any other type throws
      // ClassCastException after the image was found.
      return new MessageFaceGridItemBinding((RelativeLayout) rootView, messageFaceGridItemImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
