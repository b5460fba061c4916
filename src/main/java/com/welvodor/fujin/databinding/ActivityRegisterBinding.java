/*
 * Exposes the views of the registration screen layout as typed fields. These are phone, code and
 * two password inputs, a send-code button, a submit button, a protocol checkbox with two protocol
 * links, and an included white title bar. The static inflate overloads build the layout and return
 * its binding. The bind overloads attach a binding to a view already built from the same layout.
 * Overloads that take no component forward with DataBindingUtil's default one.
 */
package com.welvodor.fujin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvodor.fujin.R;

public abstract class ActivityRegisterBinding extends ViewDataBinding {
  /**
   * Nested binding of the included title bar. Its own views are reached as fields of this object.
   */
  @NonNull
  public final TitleWhiteBinding iTitleBar;

  @NonNull
  public final CheckBox loginCbxReadProtocol;

  @NonNull
  public final TextView loginTvPrivacyProtocol;

  @NonNull
  public final TextView loginTvUserProtocol;

  @NonNull
  public final Button registerBtn;

  @NonNull
  public final Button registerBtnSendSms;

  @NonNull
  public final EditText registerEtCode;

  @NonNull
  public final EditText registerEtPhone;

  @NonNull
  public final EditText registerEtPwd;

  @NonNull
  public final EditText registerEtRePwd;

  /**
   * Stores the views handed in by the generated subclass, which finds them in the inflated layout.
   */
  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleWhiteBinding iTitleBar, CheckBox loginCbxReadProtocol, TextView loginTvPrivacyProtocol,
      TextView loginTvUserProtocol, Button registerBtn, Button registerBtnSendSms,
      EditText registerEtCode, EditText registerEtPhone, EditText registerEtPwd,
      EditText registerEtRePwd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iTitleBar = iTitleBar;
    this.loginCbxReadProtocol = loginCbxReadProtocol;
    this.loginTvPrivacyProtocol = loginTvPrivacyProtocol;
    this.loginTvUserProtocol = loginTvUserProtocol;
    this.registerBtn = registerBtn;
    this.registerBtnSendSms = registerBtnSendSms;
    this.registerEtCode = registerEtCode;
    this.registerEtPhone = registerEtPhone;
    this.registerEtPwd = registerEtPwd;
    this.registerEtRePwd = registerEtRePwd;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the two-argument variant, and both name
    // R.layout.activity_register.
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_register, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, leaving placement of the root to the
    // caller.
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, null, false, component);
  }

  public static ActivityRegisterBinding bind(@NonNull View view) {
    // Uses the default component, so a binding made here shares whatever global component the app
    // has set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding type to create for the view.
    return (ActivityRegisterBinding)bind(component, view, R.layout.activity_register);
  }
}
