/*
 * Binds a conversation list row: a LinearLayout root with an avatar ImageView and TextViews for
 * name, last message, time and unread count. inflate creates the tree and delegates to bind, which
 * resolves the five children in order. bind builds the holder only if all five are present. A
 * missing child stops bind with a NullPointerException naming its resource id.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;

public final class ItemConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The avatar, last_message and name ids are also looked up by the share row binding; each lookup
   * searches only below its own root, so the two layouts' views never mix.
   */
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView lastMessage;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView unreadNum;

  /**
   * Private; bind is its only caller and passes only views it has already found.
   */
  private ItemConversationBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView lastMessage, @NonNull TextView messageTime, @NonNull TextView name,
      @NonNull TextView unreadNum) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.lastMessage = lastMessage;
    this.messageTime = messageTime;
    this.name = name;
    this.unreadNum = unreadNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; addView attaches when requested and requires parent to
    // be non-null then.
    View root = inflater.inflate(R.layout.item_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConversationBinding bind(@NonNull View rootView) {
    // After a break this holds the id that failed, e.g. unread_num if the first four lookups
    // succeeded.
    int id;
    // Lookups run avatar, last message, time, name, unread count; when several are missing, the
    // first in this order is reported.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.last_message;
      TextView lastMessage = ViewBindings.findChildViewById(rootView, id);
      if (lastMessage == null) {
        break missingId;
      }

      id = R.id.message_time;
      TextView messageTime = ViewBindings.findChildViewById(rootView, id);
      if (messageTime == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.unread_num;
      TextView unreadNum = ViewBindings.findChildViewById(rootView, id);
      if (unreadNum == null) {
        break missingId;
      }

      // Requires the root element to be a LinearLayout, otherwise the cast throws
      // ClassCastException.
      return new ItemConversationBinding((LinearLayout) rootView, avatar, lastMessage, messageTime,
          name, unreadNum);
    }
    // Resource-name lookup turns the int id into readable text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
