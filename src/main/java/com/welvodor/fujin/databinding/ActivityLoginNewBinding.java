/*
 * Gives typed access to the views of the login screen layout. These are phone and password inputs,
 * the login button, a protocol checkbox with two protocol links, forgot-password and register
 * links, a logo, and several text views. An instance comes from one of the static factories, which
 * either inflate the layout or wrap an existing view. The shorter overloads supply the default
 * binding component and forward to the longer ones. Generated subclasses look up the views and
 * pass them into the protected constructor.
 */
package com.welvodor.fujin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvodor.fujin.R;

public abstract class ActivityLoginNewBinding extends ViewDataBinding {
  @NonNull
  public final Button loginBtn;

  @NonNull
  public final CheckBox loginCbxReadProtocol;

  /**
   * Typed as an AppCompat edit text, unlike the plain EditText fields of the reset and register
   * bindings.
   */
  @NonNull
  public final AppCompatEditText loginEtPhone;

  @NonNull
  public final AppCompatEditText loginEtPwd;

  @NonNull
  public final ImageView loginIvLogo;

  @NonNull
  public final TextView loginQqButton;

  @NonNull
  public final AppCompatTextView loginTvForgetPwd;

  @NonNull
  public final TextView loginTvPrivacyProtocol;

  @NonNull
  public final AppCompatTextView loginTvRegister;

  @NonNull
  public final TextView loginTvUserProtocol;

  @NonNull
  public final TextView loginWbButton;

  @NonNull
  public final TextView loginWxButton;

  @NonNull
  public final AppCompatTextView tvOther;

  /**
   * Each view argument is stored in a final field, so the references stay fixed for the life of
   * the binding.
   */
  protected ActivityLoginNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button loginBtn, CheckBox loginCbxReadProtocol, AppCompatEditText loginEtPhone,
      AppCompatEditText loginEtPwd, ImageView loginIvLogo, TextView loginQqButton,
      AppCompatTextView loginTvForgetPwd, TextView loginTvPrivacyProtocol,
      AppCompatTextView loginTvRegister, TextView loginTvUserProtocol, TextView loginWbButton,
      TextView loginWxButton, AppCompatTextView tvOther) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginBtn = loginBtn;
    this.loginCbxReadProtocol = loginCbxReadProtocol;
    this.loginEtPhone = loginEtPhone;
    this.loginEtPwd = loginEtPwd;
    this.loginIvLogo = loginIvLogo;
    this.loginQqButton = loginQqButton;
    this.loginTvForgetPwd = loginTvForgetPwd;
    this.loginTvPrivacyProtocol = loginTvPrivacyProtocol;
    this.loginTvRegister = loginTvRegister;
    this.loginTvUserProtocol = loginTvUserProtocol;
    this.loginWbButton = loginWbButton;
    this.loginWxButton = loginWxButton;
    this.tvOther = tvOther;
  }

  @NonNull
  public static ActivityLoginNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default component from DataBindingUtil, which is null when none
    // has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityLoginNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the login layout under the given parent, attaching it only when attachToRoot is
    // true.
    return ViewDataBinding.<ActivityLoginNewBinding>inflateInternal(inflater, R.layout.activity_login_new, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_login_new, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityLoginNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no layout parameters from a container until
    // the caller adds it.
    return ViewDataBinding.<ActivityLoginNewBinding>inflateInternal(inflater, R.layout.activity_login_new, null, false, component);
  }

  public static ActivityLoginNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityLoginNewBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view, which must have been inflated from
    // R.layout.activity_login_new.
    return (ActivityLoginNewBinding)bind(component, view, R.layout.activity_login_new);
  }
}
