/*
 * Binds the dialog_pay layout to typed fields. Either inflate method inflates the layout and hands
 * its root to bind, which looks up two radio buttons, their radio group and a confirm button by
 * ID, and throws if any of them is absent. The RelativeLayout root is stored twice: privately as
 * root, which getRoot returns, and publicly as rootView, both the same object. Callers either
 * inflate here or call bind on a view they already inflated; all fields are final, so a binding
 * refers to one view tree for its whole life.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;

public final class DialogPayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RadioButton payRadioAli;

  @NonNull
  public final RadioGroup payRadioGroup;

  @NonNull
  public final RadioButton payRadioWx;

  @NonNull
  public final Button paySure;

  @NonNull
  public final RelativeLayout rootView;

  private DialogPayBinding(@NonNull RelativeLayout root, @NonNull RadioButton payRadioAli,
      @NonNull RadioGroup payRadioGroup, @NonNull RadioButton payRadioWx, @NonNull Button paySure,
      @NonNull RelativeLayout rootView) {
    this.root = root;
    this.payRadioAli = payRadioAli;
    this.payRadioGroup = payRadioGroup;
    this.payRadioWx = payRadioWx;
    this.paySure = paySure;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here and attaching is left to the next step, so the
    // returned view stays the inflated layout root that bind needs; inflating with true would
    // return the parent instead.
    View root = inflater.inflate(R.layout.dialog_pay, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so a null result breaks out with id still holding the
    // first missing view's ID for the error message.
    missingId: {
      id = R.id.pay_radio_ali;
      RadioButton payRadioAli = ViewBindings.findChildViewById(rootView, id);
      if (payRadioAli == null) {
        break missingId;
      }

      id = R.id.pay_radio_group;
      RadioGroup payRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (payRadioGroup == null) {
        break missingId;
      }

      id = R.id.pay_radio_wx;
      RadioButton payRadioWx = ViewBindings.findChildViewById(rootView, id);
      if (payRadioWx == null) {
        break missingId;
      }

      id = R.id.pay_sure;
      Button paySure = ViewBindings.findChildViewById(rootView, id);
      if (paySure == null) {
        break missingId;
      }

      // The root is cast rather than looked up because it is the inflated view itself; a root that
      // is not a RelativeLayout throws ClassCastException here, after the child lookups have
      // passed.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      return new DialogPayBinding((RelativeLayout) rootView, payRadioAli, payRadioGroup, payRadioWx,
          paySure, rootView_);
    }
    // getResourceName turns the int ID into a "package:id/entry" string, so a missing confirm
    // button reports ":id/pay_sure" after the package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
