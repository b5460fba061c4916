/*
 * Holds typed references to the views of the password-reset screen layout. These are a phone
 * field, a code field with a send button, two password fields, a submit button and an included
 * white title bar. Static inflate and bind methods create an instance either by inflating the
 * layout or by wrapping a view that is already inflated. The overloads without a component fill in
 * the default one before delegating. Subclasses receive the looked-up views through the protected
 * constructor.
 */
package com.welvodor.fujin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvodor.fujin.R;

public abstract class ActivityForgetPwdBinding extends ViewDataBinding {
  @NonNull
  public final Button forgetPwdBtn;

  @NonNull
  public final Button forgetPwdBtnSendSms;

  @NonNull
  public final EditText forgetPwdEtCode;

  @NonNull
  public final EditText forgetPwdEtPhone;

  @NonNull
  public final EditText forgetPwdEtPwd;

  @NonNull
  public final EditText forgetPwdEtRePwd;

  /**
   * Binding of the included title bar, so its views are reached through this field rather than
   * directly.
   */
  @NonNull
  public final TitleWhiteBinding iTitleBar;

  protected ActivityForgetPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button forgetPwdBtn, Button forgetPwdBtnSendSms, EditText forgetPwdEtCode,
      EditText forgetPwdEtPhone, EditText forgetPwdEtPwd, EditText forgetPwdEtRePwd,
      TitleWhiteBinding iTitleBar) {
    // The base class keeps the root view, the component and the number of observed local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.forgetPwdBtn = forgetPwdBtn;
    this.forgetPwdBtnSendSms = forgetPwdBtnSendSms;
    this.forgetPwdEtCode = forgetPwdEtCode;
    this.forgetPwdEtPhone = forgetPwdEtPhone;
    this.forgetPwdEtPwd = forgetPwdEtPwd;
    this.forgetPwdEtRePwd = forgetPwdEtRePwd;
    this.iTitleBar = iTitleBar;
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns the binding for it. When attachToRoot is false the root only
    // supplies layout parameters.
    return ViewDataBinding.<ActivityForgetPwdBinding>inflateInternal(inflater, R.layout.activity_forget_pwd, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_forget_pwd, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attachment, so the caller must add the returned root view to a
    // hierarchy.
    return ViewDataBinding.<ActivityForgetPwdBinding>inflateInternal(inflater, R.layout.activity_forget_pwd, null, false, component);
  }

  public static ActivityForgetPwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityForgetPwdBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view inflated from this layout. The view must really
    // come from R.layout.activity_forget_pwd for the cast to hold.
    return (ActivityForgetPwdBinding)bind(component, view, R.layout.activity_forget_pwd);
  }
}
