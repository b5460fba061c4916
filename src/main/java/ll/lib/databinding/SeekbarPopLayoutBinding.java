/*
 * Inflates or wraps the seekbar_pop_layout view tree and exposes its LinearLayout root and its
 * SeekBar child as fields. Both inflate overloads lead to bind, which looks up the seekbar id and
 * throws a NullPointerException naming that id when the view is absent.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;

/** A view binding */
public final class SeekbarPopLayoutBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final SeekBar seekbar;

  private SeekbarPopLayoutBinding(
      @NonNull LinearLayout rootView,
      @NonNull SeekBar seekbar) {
    this.rootView = rootView;
    this.seekbar = seekbar;
  }

  @NonNull @Override public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekbarPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeekbarPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while parent still supplies layout
    // params. Attaching is done by hand on the next lines, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.seekbar_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekbarPopLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new SeekbarPopLayoutBinding((LinearLayout) rootView, seekbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
