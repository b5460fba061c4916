/*
 * Gives typed access to the message_face_item layout: a LinearLayout root around one GridView.
 * inflate builds the tree and hands it to bind, which either returns the binding or throws naming
 * the missing grid id. The grid's contents are left to the caller.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;

public final class MessageFaceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView messageFaceItemGridView;

  private MessageFaceItemBinding(@NonNull LinearLayout rootView,
      @NonNull GridView messageFaceItemGridView) {
    this.rootView = rootView;
    this.messageFaceItemGridView = messageFaceItemGridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes are not turned into layout parameters. The caller
   * must add the root to a container itself.
   */
  @NonNull
  public static MessageFaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageFaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_face_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFaceItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.message_face_item_gridView;
      // If a view with this id exists but is not a GridView, the implicit cast throws
      // ClassCastException rather than reaching the missing-id path.
      GridView messageFaceItemGridView = ViewBindings.findChildViewById(rootView, id);
      if (messageFaceItemGridView == null) {
        break missingId;
      }

      return new MessageFaceItemBinding((LinearLayout) rootView, messageFaceItemGridView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
