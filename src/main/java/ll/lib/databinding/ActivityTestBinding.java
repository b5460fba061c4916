/*
 * Binds the activity_test tree, whose root is a ConstraintLayout, exposing its ListView and the
 * RefreshLayout with ID swipe_layout. The inflate methods create the tree and defer to bind, which
 * requires both children and throws a NullPointerException naming the first one it cannot find.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;
import ll.lib.view.RefreshLayout;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView listview;

  @NonNull
  public final RefreshLayout swipeLayout;

  private ActivityTestBinding(@NonNull ConstraintLayout rootView, @NonNull ListView listview,
      @NonNull RefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.listview = listview;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the addView below runs when attachToParent is
    // true, and it needs a non-null parent to do so.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // listview is looked up before swipe_layout, so when both are absent only listview is named
      // in the exception.
      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      RefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a non-ConstraintLayout root fails with
      // ClassCastException only once both children exist.
      return new ActivityTestBinding((ConstraintLayout) rootView, listview, swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
