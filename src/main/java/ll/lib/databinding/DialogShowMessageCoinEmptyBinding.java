/*
 * Binds the dialog_show_message_coin_empty layout, whose RelativeLayout root holds three required
 * buttons. Either inflate method inflates the layout and calls bind; bind casts the root, finds
 * the buttons in a fixed order and returns a binding with final fields, or throws a
 * NullPointerException naming the first button it could not find. The root and rootView fields
 * hold the same view, and getRoot returns the former.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;

public final class DialogShowMessageCoinEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button sendMessageCoinEmptyDialogCancel;

  @NonNull
  public final Button sendMessageCoinEmptyDialogSend;

  @NonNull
  public final Button sendMessageCoinEmptyDialogVip;

  /**
   * The constructor is private, so each instance comes through bind, which has already checked
   * that none of the looked-up buttons is null.
   */
  private DialogShowMessageCoinEmptyBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout rootView, @NonNull Button sendMessageCoinEmptyDialogCancel,
      @NonNull Button sendMessageCoinEmptyDialogSend,
      @NonNull Button sendMessageCoinEmptyDialogVip) {
    this.root = root;
    this.rootView = rootView;
    this.sendMessageCoinEmptyDialogCancel = sendMessageCoinEmptyDialogCancel;
    this.sendMessageCoinEmptyDialogSend = sendMessageCoinEmptyDialogSend;
    this.sendMessageCoinEmptyDialogVip = sendMessageCoinEmptyDialogVip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogShowMessageCoinEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent: the root gets no layout params from a container and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowMessageCoinEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the inflated root is returned and attached
    // separately so bind receives the layout itself.
    View root = inflater.inflate(R.layout.dialog_show_message_coin_empty, parent, false);
    // Attaching needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowMessageCoinEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before the lookups, so a root of the wrong type fails with
      // ClassCastException before any missing-button check.
      RelativeLayout rootView_ = (RelativeLayout) rootView;
      // id always holds the ID being searched for, so if the send button is missing the break
      // leaves id equal to R.id.send_message_coin_empty_dialog_send.
      id = R.id.send_message_coin_empty_dialog_cancel;
      Button sendMessageCoinEmptyDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageCoinEmptyDialogCancel == null) {
        break missingId;
      }

      id = R.id.send_message_coin_empty_dialog_send;
      Button sendMessageCoinEmptyDialogSend = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageCoinEmptyDialogSend == null) {
        break missingId;
      }

      id = R.id.send_message_coin_empty_dialog_vip;
      Button sendMessageCoinEmptyDialogVip = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageCoinEmptyDialogVip == null) {
        break missingId;
      }

      return new DialogShowMessageCoinEmptyBinding((RelativeLayout) rootView, rootView_,
          sendMessageCoinEmptyDialogCancel, sendMessageCoinEmptyDialogSend,
          sendMessageCoinEmptyDialogVip);
    }
    // The resource name reads as "package:id/entry", so the message points at the exact missing
    // button in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
