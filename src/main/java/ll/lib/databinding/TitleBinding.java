/*
 * Binds the title layout, exposing its RelativeLayout root, the titleBack ImageView and the
 * titleBackLayout container. The inflate overloads inflate R.layout.title and delegate to bind.
 * bind looks up title_back, then title_back_layout, and throws naming the first one that is
 * missing.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;

/** A view binding */
public final class TitleBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final ImageView titleBack;

  @NonNull public final RelativeLayout titleBackLayout;

  private TitleBinding(
      @NonNull RelativeLayout rootView,
      @NonNull ImageView titleBack,
      @NonNull RelativeLayout titleBackLayout) {
    this.rootView = rootView;
    this.titleBack = titleBack;
    this.titleBackLayout = titleBackLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done by hand below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBinding bind(@NonNull View rootView) {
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

      // The cast throws ClassCastException if the title layout's root is not a RelativeLayout.
      return new TitleBinding((RelativeLayout) rootView, titleBack, titleBackLayout);
    }
    // If title_back is missing, the second lookup never runs, so id, and the message, name
    // title_back even when both views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
