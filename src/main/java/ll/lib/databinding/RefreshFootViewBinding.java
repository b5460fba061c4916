/*
 * Gives typed access to the refresh_foot_view layout: a LinearLayout root with a ProgressBar and a
 * TextView. inflate creates the tree and hands it to bind. bind finds the progress bar, then the
 * tip text, and builds the binding only if both exist. Otherwise it throws for the first id not
 * found.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;

public final class RefreshFootViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar refreshFootViewProgress;

  @NonNull
  public final TextView refreshFootViewTip;

  /**
   * The constructor is private, so instances come only from bind, with both views already checked
   * for null.
   */
  private RefreshFootViewBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar refreshFootViewProgress, @NonNull TextView refreshFootViewTip) {
    this.rootView = rootView;
    this.refreshFootViewProgress = refreshFootViewProgress;
    this.refreshFootViewTip = refreshFootViewTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshFootViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshFootViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.refresh_foot_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshFootViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // If the progress bar is missing, the tip is never looked up. A layout lacking both views
      // therefore reports only refresh_foot_view_progress.
      id = R.id.refresh_foot_view_progress;
      ProgressBar refreshFootViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (refreshFootViewProgress == null) {
        break missingId;
      }

      id = R.id.refresh_foot_view_tip;
      TextView refreshFootViewTip = ViewBindings.findChildViewById(rootView, id);
      if (refreshFootViewTip == null) {
        break missingId;
      }

      return new RefreshFootViewBinding((LinearLayout) rootView, refreshFootViewProgress,
          refreshFootViewTip);
    }
    // id still holds the id of the failed lookup here. getResourceName turns it into a readable
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
