/*
 * Binds a chat message row: a LinearLayout root holding two TextViews, sendname and sendcontext.
 * bind finds sendcontext first, then sendname, and throws a NullPointerException naming the first
 * missing id. When both are found, it wraps the root and both views in an immutable holder that
 * inflate returns.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;

public final class ItemChatmsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sendcontext;

  @NonNull
  public final TextView sendname;

  private ItemChatmsgBinding(@NonNull LinearLayout rootView, @NonNull TextView sendcontext,
      @NonNull TextView sendname) {
    this.rootView = rootView;
    this.sendcontext = sendcontext;
    this.sendname = sendname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatmsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatmsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot keeps the inflated root as the return value; attaching, if
    // asked for, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chatmsg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatmsgBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so that a break leaves the failing id here for the message.
    int id;
    missingId: {
      id = R.id.sendcontext;
      TextView sendcontext = ViewBindings.findChildViewById(rootView, id);
      if (sendcontext == null) {
        break missingId;
      }

      id = R.id.sendname;
      TextView sendname = ViewBindings.findChildViewById(rootView, id);
      if (sendname == null) {
        break missingId;
      }

      // Throws ClassCastException if the root element is not a LinearLayout.
      return new ItemChatmsgBinding((LinearLayout) rootView, sendcontext, sendname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
