/*
 * Binds a conversation row with a selection CheckBox: a RelativeLayout root holding an avatar, a
 * CheckBox, a last-message TextView and a name TextView. bind resolves them in that order and
 * throws a NullPointerException naming the first missing id. Only a complete set reaches the
 * private constructor. Unlike the plain conversation row binding, it has no time or unread-count
 * views, and its root is a RelativeLayout, not a LinearLayout.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;

public final class ItemConversationShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  /**
   * Exposed directly; the checked state lives in the CheckBox view, not in this binding.
   */
  @NonNull
  public final CheckBox conversationShareItemCheckbox;

  @NonNull
  public final TextView lastMessage;

  @NonNull
  public final TextView name;

  private ItemConversationShareBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avatar, @NonNull CheckBox conversationShareItemCheckbox,
      @NonNull TextView lastMessage, @NonNull TextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.conversationShareItemCheckbox = conversationShareItemCheckbox;
    this.lastMessage = lastMessage;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversationShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root itself; attaching, if requested, goes through
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_conversation_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConversationShareBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so the throw reports the failing one, e.g.
    // conversation_share_item_checkbox if only avatar was found.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.conversation_share_item_checkbox;
      CheckBox conversationShareItemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (conversationShareItemCheckbox == null) {
        break missingId;
      }

      id = R.id.last_message;
      TextView lastMessage = ViewBindings.findChildViewById(rootView, id);
      if (lastMessage == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root element must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemConversationShareBinding((RelativeLayout) rootView, avatar,
          conversationShareItemCheckbox, lastMessage, name);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
