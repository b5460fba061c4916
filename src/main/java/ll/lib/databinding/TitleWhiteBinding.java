/*
 * Binds the title_white layout: a back icon inside its own container, a centred title, right-side
 * text and a button, all under a RelativeLayout root. The inflate overloads inflate
 * R.layout.title_white and delegate to bind. bind looks up five children in order and fails with a
 * NullPointerException naming the first missing id. The root is exposed twice, through getRoot and
 * through titleRoot.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;

/** A view binding */
public final class TitleWhiteBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final ImageView titleBack;

  @NonNull public final RelativeLayout titleBackLayout;

  @NonNull public final TextView titleCenterTitle;

  @NonNull public final TextView titleRight;

  @NonNull public final Button titleRightButton;

  /**
   * This refers to the same RelativeLayout object as rootView, because bind sets both from the
   * root that was passed in.
   */
  @NonNull public final RelativeLayout titleRoot;

  private TitleWhiteBinding(
      @NonNull RelativeLayout rootView,
      @NonNull ImageView titleBack,
      @NonNull RelativeLayout titleBackLayout,
      @NonNull TextView titleCenterTitle,
      @NonNull TextView titleRight,
      @NonNull Button titleRightButton,
      @NonNull RelativeLayout titleRoot) {
    this.rootView = rootView;
    this.titleBack = titleBack;
    this.titleBackLayout = titleBackLayout;
    this.titleCenterTitle = titleCenterTitle;
    this.titleRight = titleRight;
    this.titleRightButton = titleRightButton;
    this.titleRoot = titleRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies layout params. The manual attach below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.title_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleWhiteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_back;
      ImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.title_back_layout;
      RelativeLayout titleBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleBackLayout == null) {
        break missingId;
      }

      id = R.id.title_center_title;
      TextView titleCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (titleCenterTitle == null) {
        break missingId;
      }

      id = R.id.title_right;
      TextView titleRight = ViewBindings.findChildViewById(rootView, id);
      if (titleRight == null) {
        break missingId;
      }

      id = R.id.title_right_button;
      Button titleRightButton = ViewBindings.findChildViewById(rootView, id);
      if (titleRightButton == null) {
        break missingId;
      }

      // titleRoot is the root view itself, so it is taken by a cast rather than by a child lookup.
      // It can never trigger the missing-id path, and no id is assigned for it.
      RelativeLayout titleRoot = (RelativeLayout) rootView;

      return new TitleWhiteBinding((RelativeLayout) rootView, titleBack, titleBackLayout,
          titleCenterTitle, titleRight, titleRightButton, titleRoot);
    }
    // id holds whichever of the five ids was being looked up when the break ran. For example, a
    // missing title_right leaves id at R.id.title_right, and title_right_button is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
