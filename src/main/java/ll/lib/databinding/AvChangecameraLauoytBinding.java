/*
 * Binds the av_changecamera_lauoyt tree, a LinearLayout root with two LinearLayout children,
 * change_camera and meihua_camera. The root is held twice, as rootView and as cameraPopLayout. The
 * inflate methods create the tree, optionally attach it, and hand it to bind. bind needs both
 * children and names the first one absent in a NullPointerException.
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

public final class AvChangecameraLauoytBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled by casting the root in bind, not by an ID lookup, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout cameraPopLayout;

  @NonNull
  public final LinearLayout changeCamera;

  @NonNull
  public final LinearLayout meihuaCamera;

  private AvChangecameraLauoytBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cameraPopLayout, @NonNull LinearLayout changeCamera,
      @NonNull LinearLayout meihuaCamera) {
    this.rootView = rootView;
    this.cameraPopLayout = cameraPopLayout;
    this.changeCamera = changeCamera;
    this.meihuaCamera = meihuaCamera;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvChangecameraLauoytBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvChangecameraLauoytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by hand below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.av_changecamera_lauoyt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvChangecameraLauoytBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before the ID checks, so a root that is not a LinearLayout fails with
      // ClassCastException ahead of any missing-view error.
      LinearLayout cameraPopLayout = (LinearLayout) rootView;

      // change_camera is checked before meihua_camera; if both are missing, only change_camera is
      // reported.
      id = R.id.change_camera;
      LinearLayout changeCamera = ViewBindings.findChildViewById(rootView, id);
      if (changeCamera == null) {
        break missingId;
      }

      id = R.id.meihua_camera;
      LinearLayout meihuaCamera = ViewBindings.findChildViewById(rootView, id);
      if (meihuaCamera == null) {
        break missingId;
      }

      return new AvChangecameraLauoytBinding((LinearLayout) rootView, cameraPopLayout, changeCamera,
          meihuaCamera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
