/*
 * Binds the invite list row layout: a LinearLayout root with a face ImageView and a name TextView.
 * Both inflate overloads go through bind, which resolves the face first and the name second. If
 * either is missing, bind throws a NullPointerException naming the first missing view by resource
 * name. A successful bind returns an immutable holder of the three views.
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

public final class InviteListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView inviteListItemFace;

  @NonNull
  public final TextView inviteListItemName;

  private InviteListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView inviteListItemFace, @NonNull TextView inviteListItemName) {
    this.rootView = rootView;
    this.inviteListItemFace = inviteListItemFace;
    this.inviteListItemName = inviteListItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation; attaching happens through addView,
    // so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.invite_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteListItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the throw below can name the view that was
    // missing, e.g. invite_list_item_name when only the face was found.
    int id;
    missingId: {
      id = R.id.invite_list_item_face;
      ImageView inviteListItemFace = ViewBindings.findChildViewById(rootView, id);
      if (inviteListItemFace == null) {
        break missingId;
      }

      id = R.id.invite_list_item_name;
      TextView inviteListItemName = ViewBindings.findChildViewById(rootView, id);
      if (inviteListItemName == null) {
        break missingId;
      }

      // The root element must be a LinearLayout for this cast to succeed.
      return new InviteListItemBinding((LinearLayout) rootView, inviteListItemFace,
          inviteListItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
