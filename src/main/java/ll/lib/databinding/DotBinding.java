/*
 * Binds the single-view dot layout: inflate inflates it, and bind finds the dot_item child under
 * the LinearLayout root, wrapping both in a binding whose getRoot returns that root.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;

public final class DotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dotItem;

  private DotBinding(@NonNull LinearLayout rootView, @NonNull View dotItem) {
    this.rootView = rootView;
    this.dotItem = dotItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params; attaching happens separately so bind receives the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.dot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DotBinding bind(@NonNull View rootView) {
    // With one required view, a missing lookup throws at once instead of tracking the ID through a
    // labeled block; dot_item is held as a plain View.
    View dotItem = ViewBindings.findChildViewById(rootView, R.id.dot_item);
    if (dotItem == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(R.id.dot_item)));
    }

    // A root that is not a LinearLayout throws ClassCastException here, after the child lookup
    // succeeded.
    return new DotBinding((LinearLayout) rootView, dotItem);
  }
}
