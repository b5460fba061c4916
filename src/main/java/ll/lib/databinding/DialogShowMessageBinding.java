/*
 * Wraps the dialog_show_message layout. inflate turns the layout into a view tree and passes its
 * root to bind, which finds three buttons and one text view by ID and builds a binding with final
 * fields, or throws naming the first ID not found. The same RelativeLayout root is held both in
 * the private root field returned by getRoot and in the public rootView field, so either one can
 * be used to reach the dialog's top-level layout.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;

public final class DialogShowMessageBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same instance as the public rootView.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button sendMessageDialogCancel;

  @NonNull
  public final TextView sendMessageDialogContent;

  @NonNull
  public final Button sendMessageDialogSend;

  @NonNull
  public final Button sendMessageDialogVip;

  private DialogShowMessageBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout rootView,
      @NonNull Button sendMessageDialogCancel, @NonNull TextView sendMessageDialogContent,
      @NonNull Button sendMessageDialogSend, @NonNull Button sendMessageDialogVip) {
    this.root = root;
    this.rootView = rootView;
    this.sendMessageDialogCancel = sendMessageDialogCancel;
    this.sendMessageDialogContent = sendMessageDialogContent;
    this.sendMessageDialogSend = sendMessageDialogSend;
    this.sendMessageDialogVip = sendMessageDialogVip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogShowMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is left to the next step so that root
    // stays the inflated layout, not the parent, before it reaches bind.
    View root = inflater.inflate(R.layout.dialog_show_message, parent, false);
    // When attachToParent is true, parent must be non-null or the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException even
      // when every child view is present.
      RelativeLayout rootView_ = (RelativeLayout) rootView;
      // Lookups run in a fixed order and id is overwritten before each one; the first null result
      // breaks out of the block with id still set to that view's ID.
      id = R.id.send_message_dialog_cancel;
      Button sendMessageDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageDialogCancel == null) {
        break missingId;
      }

      id = R.id.send_message_dialog_content;
      TextView sendMessageDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageDialogContent == null) {
        break missingId;
      }

      id = R.id.send_message_dialog_send;
      Button sendMessageDialogSend = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageDialogSend == null) {
        break missingId;
      }

      id = R.id.send_message_dialog_vip;
      Button sendMessageDialogVip = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageDialogVip == null) {
        break missingId;
      }

      return new DialogShowMessageBinding((RelativeLayout) rootView, rootView_,
          sendMessageDialogCancel, sendMessageDialogContent, sendMessageDialogSend,
          sendMessageDialogVip);
    }
    // getResourceName turns the int ID into a "package:id/entry" string, so a missing send button
    // gives "Missing required view with ID: " followed by the package and
    // ":id/send_message_dialog_send".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
