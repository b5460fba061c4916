/*
 * Binds the layout_time_picker layout to typed fields: two Buttons, a picker container, a toolbar
 * container and three LoopView wheels for hour, meridian and minute. The inflate overloads build
 * the layout and pass its root to bind; bind resolves the views by id beneath the root and throws
 * on the first missing one. All fields are set once in the private constructor, and getRoot
 * returns the RelativeLayout root.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;
import ll.lib.picker.LoopView;

public final class LayoutTimePickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final LinearLayout containerPicker;

  @NonNull
  public final RelativeLayout containerToolbar;

  @NonNull
  public final LoopView pickerHour;

  @NonNull
  public final LoopView pickerMeridian;

  @NonNull
  public final LoopView pickerMinute;

  /**
   * Private, so only bind() creates instances, after confirming all seven views exist.
   */
  private LayoutTimePickerBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull LinearLayout containerPicker,
      @NonNull RelativeLayout containerToolbar, @NonNull LoopView pickerHour,
      @NonNull LoopView pickerMeridian, @NonNull LoopView pickerMinute) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.containerPicker = containerPicker;
    this.containerToolbar = containerToolbar;
    this.pickerHour = pickerHour;
    this.pickerMeridian = pickerMeridian;
    this.pickerMinute = pickerMinute;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not applied until it joins a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; this keeps the returned view the inflated root, which bind
    // requires, while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.layout_time_picker, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimePickerBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, after a break, it holds the id that returned null.
    int id;
    // Breaking out of this block jumps past the constructor to the throw; lookups go hour,
    // meridian, minute after the buttons and containers.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.container_picker;
      LinearLayout containerPicker = ViewBindings.findChildViewById(rootView, id);
      if (containerPicker == null) {
        break missingId;
      }

      id = R.id.container_toolbar;
      RelativeLayout containerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.picker_hour;
      LoopView pickerHour = ViewBindings.findChildViewById(rootView, id);
      if (pickerHour == null) {
        break missingId;
      }

      id = R.id.picker_meridian;
      // Looked up between hour and minute, so with both meridian and minute missing the message
      // names picker_meridian.
      LoopView pickerMeridian = ViewBindings.findChildViewById(rootView, id);
      if (pickerMeridian == null) {
        break missingId;
      }

      id = R.id.picker_minute;
      LoopView pickerMinute = ViewBindings.findChildViewById(rootView, id);
      if (pickerMinute == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new LayoutTimePickerBinding((RelativeLayout) rootView, btnCancel, btnConfirm,
          containerPicker, containerToolbar, pickerHour, pickerMeridian, pickerMinute);
    }
    // Yields a package:id/name string, e.g. a missing picker_hour gives a message ending in
    // id/picker_hour.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
