/*
 * Binds the guard_list_child_item layout, a LinearLayout with an ImageView and a TextView, to
 * final fields. inflate attaches to the parent only after inflation, and bind looks up both
 * children and throws naming the first absent one.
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

public final class GuardListChildItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView guardListChildItemFace;

  @NonNull
  public final TextView guardListChildItemName;

  /**
   * Private; bind is the only caller and has already checked both children for null.
   */
  private GuardListChildItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView guardListChildItemFace, @NonNull TextView guardListChildItemName) {
    this.rootView = rootView;
    this.guardListChildItemFace = guardListChildItemFace;
    this.guardListChildItemName = guardListChildItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuardListChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuardListChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. When attachToParent is true the view is
    // added by addView afterward, which needs a non-null parent.
    View root = inflater.inflate(R.layout.guard_list_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuardListChildItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is assigned before each lookup, a missing face view stops the block before the
    // name lookup, and the message names guard_list_child_item_face.
    missingId: {
      id = R.id.guard_list_child_item_face;
      ImageView guardListChildItemFace = ViewBindings.findChildViewById(rootView, id);
      if (guardListChildItemFace == null) {
        break missingId;
      }

      id = R.id.guard_list_child_item_name;
      TextView guardListChildItemName = ViewBindings.findChildViewById(rootView, id);
      if (guardListChildItemName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so any other root type throws ClassCastException.
      return new GuardListChildItemBinding((LinearLayout) rootView, guardListChildItemFace,
          guardListChildItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
