/*
 * Wraps a layout whose root is itself a RadioButton, so there are no child fields and getRoot
 * returns the whole view.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ll.lib.R;

public final class BuyVipRadioButtonBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private BuyVipRadioButtonBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyVipRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyVipRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.buy_vip_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyVipRadioButtonBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit null test is the only check; a non-null view that
    // is not a RadioButton fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BuyVipRadioButtonBinding((RadioButton) rootView);
  }
}
