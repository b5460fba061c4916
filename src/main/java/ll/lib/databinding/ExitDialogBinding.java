/*
 * Binds the exit_dialog layout, a LinearLayout root holding a message text view with cancel and OK
 * buttons. inflate inflates the layout and hands its root to bind, which finds the three children
 * in order and returns a binding with final fields, or throws a NullPointerException naming the
 * first missing ID.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;

public final class ExitDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to the view whose ID is message; the field name does not follow that ID.
   */
  @NonNull
  public final TextView IMMessage;

  @NonNull
  public final Button btnExitCancel;

  @NonNull
  public final Button btnExitOk;

  private ExitDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView IMMessage,
      @NonNull Button btnExitCancel, @NonNull Button btnExitOk) {
    this.rootView = rootView;
    this.IMMessage = IMMessage;
    this.btnExitCancel = btnExitCancel;
    this.btnExitOk = btnExitOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, so the inflated root is returned and attached only
    // when attachToParent asks for it, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.exit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup; if the cancel button is missing the break leaves id equal to
    // R.id.btn_exit_cancel, and the OK button is never searched.
    missingId: {
      id = R.id.message;
      TextView IMMessage = ViewBindings.findChildViewById(rootView, id);
      if (IMMessage == null) {
        break missingId;
      }

      id = R.id.btn_exit_cancel;
      Button btnExitCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnExitCancel == null) {
        break missingId;
      }

      id = R.id.btn_exit_ok;
      Button btnExitOk = ViewBindings.findChildViewById(rootView, id);
      if (btnExitOk == null) {
        break missingId;
      }

      // The root is cast, not looked up, since it is the inflated view; a root that is not a
      // LinearLayout throws ClassCastException.
      return new ExitDialogBinding((LinearLayout) rootView, IMMessage, btnExitCancel, btnExitOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
