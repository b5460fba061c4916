/*
 * Binds a LinearLayout tree that holds one ListView found by bottom_dialog_listView. The inflate
 * methods create the tree and hand it to bind, which throws a NullPointerException naming that ID
 * if the list cannot be found.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;

public final class BottomDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once by bind and never null, because bind throws before construction if the lookup fails.
   */
  @NonNull
  public final ListView bottomDialogListView;

  private BottomDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView bottomDialogListView) {
    this.rootView = rootView;
    this.bottomDialogListView = bottomDialogListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attaching is done by hand below and requires the
    // parent to be non-null.
    View root = inflater.inflate(R.layout.bottom_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_dialog_listView;
      // The search covers the root's descendants, and the assignment's type means a view with this
      // ID that is not a ListView throws ClassCastException.
      ListView bottomDialogListView = ViewBindings.findChildViewById(rootView, id);
      if (bottomDialogListView == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a non-LinearLayout root fails here rather than
      // with the missing-view message.
      return new BottomDialogLayoutBinding((LinearLayout) rootView, bottomDialogListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
