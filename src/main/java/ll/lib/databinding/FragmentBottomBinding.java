/*
 * Binds the fragment_bottom layout: bind finds the rl_time_click RelativeLayout and the
 * success_dialog TextView under a LinearLayout root, and either inflate method creates that root
 * first. An absent view ends in a NullPointerException naming its ID.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;

public final class FragmentBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlTimeClick;

  @NonNull
  public final TextView successDialog;

  private FragmentBottomBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlTimeClick,
      @NonNull TextView successDialog) {
    this.rootView = rootView;
    this.rlTimeClick = rlTimeClick;
    this.successDialog = successDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is separate and needs a non-null parent,
    // so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup: if rl_time_click is found but success_dialog is not, the break
    // leaves id at R.id.success_dialog for the message.
    missingId: {
      id = R.id.rl_time_click;
      RelativeLayout rlTimeClick = ViewBindings.findChildViewById(rootView, id);
      if (rlTimeClick == null) {
        break missingId;
      }

      id = R.id.success_dialog;
      TextView successDialog = ViewBindings.findChildViewById(rootView, id);
      if (successDialog == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both child lookups
      // have passed.
      return new FragmentBottomBinding((LinearLayout) rootView, rlTimeClick, successDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
