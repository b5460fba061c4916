/*
 * Gives typed access to a tree with a RelativeLayout root holding three FrameLayout containers and
 * a SurfaceView. The root is also exposed as activityVideoChatView, so that field and getRoot
 * return the same object. inflate creates the tree and passes it to bind, which casts the root
 * first and then requires the four children in a fixed order. The first child that is missing is
 * named in a NullPointerException.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;

public final class AgoraLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not found by ID: bind assigns the root view to it, so it is the same instance that rootView
   * holds.
   */
  @NonNull
  public final RelativeLayout activityVideoChatView;

  @NonNull
  public final FrameLayout cacheVideoViewContainer;

  @NonNull
  public final SurfaceView localVideoSurfaceView;

  @NonNull
  public final FrameLayout localVideoViewContainer;

  @NonNull
  public final FrameLayout remoteVideoViewContainer;

  private AgoraLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityVideoChatView,
      @NonNull FrameLayout cacheVideoViewContainer, @NonNull SurfaceView localVideoSurfaceView,
      @NonNull FrameLayout localVideoViewContainer,
      @NonNull FrameLayout remoteVideoViewContainer) {
    this.rootView = rootView;
    this.activityVideoChatView = activityVideoChatView;
    this.cacheVideoViewContainer = cacheVideoViewContainer;
    this.localVideoSurfaceView = localVideoSurfaceView;
    this.localVideoViewContainer = localVideoViewContainer;
    this.remoteVideoViewContainer = remoteVideoViewContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgoraLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgoraLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the parent only lends layout params, and attaching with a null
    // parent throws at the addView below.
    View root = inflater.inflate(R.layout.agora_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgoraLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even when all four children exist. id can still be unassigned at this
      // point because no break can come before the first lookup sets it.
      RelativeLayout activityVideoChatView = (RelativeLayout) rootView;

      id = R.id.cache_video_view_container;
      FrameLayout cacheVideoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cacheVideoViewContainer == null) {
        break missingId;
      }

      // The lookup's type comes from the assignment, so a view with this ID that is not a
      // SurfaceView throws ClassCastException instead of taking the missing-view path.
      id = R.id.local_video_surfaceView;
      SurfaceView localVideoSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (localVideoSurfaceView == null) {
        break missingId;
      }

      id = R.id.local_video_view_container;
      FrameLayout localVideoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (localVideoViewContainer == null) {
        break missingId;
      }

      id = R.id.remote_video_view_container;
      FrameLayout remoteVideoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (remoteVideoViewContainer == null) {
        break missingId;
      }

      return new AgoraLayoutBinding((RelativeLayout) rootView, activityVideoChatView,
          cacheVideoViewContainer, localVideoSurfaceView, localVideoViewContainer,
          remoteVideoViewContainer);
    }
    // id holds whichever of the four container IDs failed last, so the message names that one
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
