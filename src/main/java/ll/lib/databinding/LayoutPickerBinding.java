/*
 * Binds the layout_picker layout, exposing a cancel Button, a confirm TextView, two containers,
 * two LoopView wheels named for province and city, and a textView2. The inflate methods create the
 * layout and call bind, which looks up seven views by id in a fixed order and throws on the first
 * missing one. Instances are immutable holders of these references, and getRoot returns the
 * RelativeLayout root.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;
import ll.lib.picker.LoopView;

public final class LayoutPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final LinearLayout containerPicker;

  @NonNull
  public final RelativeLayout containerToolbar;

  @NonNull
  public final LoopView pickerCity;

  @NonNull
  public final LoopView pickerProvince;

  @NonNull
  public final TextView textView2;

  /**
   * Private, so construction goes through bind(), which passes only views it has found.
   */
  private LayoutPickerBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull TextView btnConfirm, @NonNull LinearLayout containerPicker,
      @NonNull RelativeLayout containerToolbar, @NonNull LoopView pickerCity,
      @NonNull LoopView pickerProvince, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.containerPicker = containerPicker;
    this.containerToolbar = containerToolbar;
    this.pickerCity = pickerCity;
    this.pickerProvince = pickerProvince;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with a null parent and no attach, leaving the root without container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the inflated root itself; the parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.layout_picker, parent, false);
    // With a null parent this branch throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPickerBinding bind(@NonNull View rootView) {
    // Carries the id of the current lookup so the throw after the block names the failing view.
    int id;
    // A break on the first null skips the remaining lookups; if picker_city and textView2 are both
    // absent, only picker_city is reported.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.picker_city;
      // The wheels are looked up city before province, so that order decides which is reported
      // when both are missing.
      LoopView pickerCity = ViewBindings.findChildViewById(rootView, id);
      if (pickerCity == null) {
        break missingId;
      }

      id = R.id.picker_province;
      LoopView pickerProvince = ViewBindings.findChildViewById(rootView, id);
      if (pickerProvince == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the cast requires a RelativeLayout root.
      return new LayoutPickerBinding((RelativeLayout) rootView, btnCancel, btnConfirm,
          containerPicker, containerToolbar, pickerCity, pickerProvince, textView2);
    }
    // Turns the numeric id into a package:id/name string, e.g. one ending in id/textView2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
