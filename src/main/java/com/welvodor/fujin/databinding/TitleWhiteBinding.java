/*
 * Holds references to the views of a white title bar layout. These are a back icon and a back
 * layout, a centred title, right-side text and button, and the root layout. Other bindings keep an
 * instance of it for their included title bar, and it can also be inflated or bound on its own
 * through the static factories. The factories without a component forward to the variants that
 * take one, passing DataBindingUtil's default.
 */
package com.welvodor.fujin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvodor.fujin.R;

public abstract class TitleWhiteBinding extends ViewDataBinding {
  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final RelativeLayout titleBackLayout;

  @NonNull
  public final TextView titleCenterTitle;

  @NonNull
  public final TextView titleRight;

  @NonNull
  public final Button titleRightButton;

  /**
   * Root of the title bar layout. The generated subclass fills it from slot 0 of its looked-up
   * views.
   */
  @NonNull
  public final RelativeLayout titleRoot;

  protected TitleWhiteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView titleBack, RelativeLayout titleBackLayout, TextView titleCenterTitle,
      TextView titleRight, Button titleRightButton, RelativeLayout titleRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBack = titleBack;
    this.titleBackLayout = titleBackLayout;
    this.titleCenterTitle = titleCenterTitle;
    this.titleRight = titleRight;
    this.titleRightButton = titleRightButton;
    this.titleRoot = titleRoot;
  }

  @NonNull
  public static TitleWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static TitleWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Creates the title bar from R.layout.title_white, attached to the given parent only when
    // asked.
    return ViewDataBinding.<TitleWhiteBinding>inflateInternal(inflater, R.layout.title_white, root, attachToRoot, component);
  }

  @NonNull
  public static TitleWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.title_white, null, false, component)
   */
  @NonNull
  @Deprecated
  public static TitleWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Built with no parent, so the caller attaches it where the bar should appear.
    return ViewDataBinding.<TitleWhiteBinding>inflateInternal(inflater, R.layout.title_white, null, false, component);
  }

  public static TitleWhiteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static TitleWhiteBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from R.layout.title_white in its binding.
    return (TitleWhiteBinding)bind(component, view, R.layout.title_white);
  }
}
