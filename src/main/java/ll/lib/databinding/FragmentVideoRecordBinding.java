/*
 * Binds the views of the fragment_video_record layout to typed final fields, so callers reach them
 * without their own findViewById calls. Either inflate overload builds the view tree and hands it
 * to bind. bind looks up fourteen child views by id, stops at the first one that is absent and
 * throws, and otherwise passes them all to the private constructor. The object keeps only these
 * references, and getRoot returns the same RelativeLayout that bind received.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;
import ll.lib.shortVideo.FocusIndicator;
import ll.lib.shortVideo.SectionProgressBar;
import ll.lib.shortVideo.SquareGLSurfaceView;

public final class FragmentVideoRecordBinding implements ViewBinding {
  /**
   * The top of the inflated tree. bind casts the view it was given to RelativeLayout, so a layout
   * whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SeekBar adjustBrightness;

  @NonNull
  public final LinearLayout brightnessPanel;

  @NonNull
  public final LinearLayout btns;

  @NonNull
  public final ImageView captureFrame;

  @NonNull
  public final ImageView concat;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final FocusIndicator focusIndicator;

  @NonNull
  public final Button localVideoLayout;

  @NonNull
  public final SquareGLSurfaceView preview;

  @NonNull
  public final ImageView record;

  @NonNull
  public final LinearLayout recordBottomLayout;

  @NonNull
  public final SectionProgressBar recordProgressbar;

  @NonNull
  public final ImageView switchCamera;

  @NonNull
  public final ImageView switchFlash;

  /**
   * Private, so instances come only from bind, which has already checked every looked-up view for
   * null.
   */
  private FragmentVideoRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull SeekBar adjustBrightness, @NonNull LinearLayout brightnessPanel,
      @NonNull LinearLayout btns, @NonNull ImageView captureFrame, @NonNull ImageView concat,
      @NonNull ImageView delete, @NonNull FocusIndicator focusIndicator,
      @NonNull Button localVideoLayout, @NonNull SquareGLSurfaceView preview,
      @NonNull ImageView record, @NonNull LinearLayout recordBottomLayout,
      @NonNull SectionProgressBar recordProgressbar, @NonNull ImageView switchCamera,
      @NonNull ImageView switchFlash) {
    this.rootView = rootView;
    this.adjustBrightness = adjustBrightness;
    this.brightnessPanel = brightnessPanel;
    this.btns = btns;
    this.captureFrame = captureFrame;
    this.concat = concat;
    this.delete = delete;
    this.focusIndicator = focusIndicator;
    this.localVideoLayout = localVideoLayout;
    this.preview = preview;
    this.record = record;
    this.recordBottomLayout = recordBottomLayout;
    this.recordProgressbar = recordProgressbar;
    this.switchCamera = switchCamera;
    this.switchFlash = switchFlash;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, so the root gets no layout params
   * from a parent.
   */
  @NonNull
  public static FragmentVideoRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent, because the view is then added with
   * parent.addView.
   */
  @NonNull
  public static FragmentVideoRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater uses parent only to build layout params.
    // Attaching, when asked for, is done by hand on the next lines, and the same root reaches bind
    // either way.
    View root = inflater.inflate(R.layout.fragment_video_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view from any source, as long as its root is a RelativeLayout and it holds all
   * fourteen ids below.
   */
  @NonNull
  public static FragmentVideoRecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup in progress, so a break leaves the missing view's id in
    // it for the message after the block. Lookups run in field order, so only the first absent
    // view is reported: with adjust_brightness and brightness_panel present but btns absent, the
    // break happens with id equal to R.id.btns.
    missingId: {
      id = R.id.adjust_brightness;
      SeekBar adjustBrightness = ViewBindings.findChildViewById(rootView, id);
      if (adjustBrightness == null) {
        break missingId;
      }

      id = R.id.brightness_panel;
      LinearLayout brightnessPanel = ViewBindings.findChildViewById(rootView, id);
      if (brightnessPanel == null) {
        break missingId;
      }

      id = R.id.btns;
      LinearLayout btns = ViewBindings.findChildViewById(rootView, id);
      if (btns == null) {
        break missingId;
      }

      id = R.id.captureFrame;
      ImageView captureFrame = ViewBindings.findChildViewById(rootView, id);
      if (captureFrame == null) {
        break missingId;
      }

      id = R.id.concat;
      ImageView concat = ViewBindings.findChildViewById(rootView, id);
      if (concat == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.focus_indicator;
      FocusIndicator focusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (focusIndicator == null) {
        break missingId;
      }

      id = R.id.local_video_layout;
      Button localVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (localVideoLayout == null) {
        break missingId;
      }

      id = R.id.preview;
      SquareGLSurfaceView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.record;
      ImageView record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      id = R.id.record_bottom_layout;
      LinearLayout recordBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordBottomLayout == null) {
        break missingId;
      }

      id = R.id.record_progressbar;
      SectionProgressBar recordProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (recordProgressbar == null) {
        break missingId;
      }

      id = R.id.switch_camera;
      ImageView switchCamera = ViewBindings.findChildViewById(rootView, id);
      if (switchCamera == null) {
        break missingId;
      }

      id = R.id.switch_flash;
      ImageView switchFlash = ViewBindings.findChildViewById(rootView, id);
      if (switchFlash == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view, so no field of the result is null.
      return new FragmentVideoRecordBinding((RelativeLayout) rootView, adjustBrightness,
          brightnessPanel, btns, captureFrame, concat, delete, focusIndicator, localVideoLayout,
          preview, record, recordBottomLayout, recordProgressbar, switchCamera, switchFlash);
    }
    // getResourceName turns the numeric id into its full resource name, so in the btns case the
    // message ends in id/btns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
