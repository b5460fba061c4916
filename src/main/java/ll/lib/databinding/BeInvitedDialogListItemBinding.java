/*
 * Holds a LinearLayout row with an ImageView face and a TextView name, found through the
 * be_invited_dialog_list_item_face and be_invited_dialog_list_item_name IDs. The inflate methods
 * create the row and hand it to bind. bind checks face and then name, and throws a
 * NullPointerException naming the first ID that has no matching view.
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

public final class BeInvitedDialogListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView beInvitedDialogListItemFace;

  @NonNull
  public final TextView beInvitedDialogListItemName;

  private BeInvitedDialogListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView beInvitedDialogListItemFace,
      @NonNull TextView beInvitedDialogListItemName) {
    this.rootView = rootView;
    this.beInvitedDialogListItemFace = beInvitedDialogListItemFace;
    this.beInvitedDialogListItemName = beInvitedDialogListItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeInvitedDialogListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row's root layout_ attributes are not turned into layout params.
    // Pass a parent through the other overload if those sizes matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeInvitedDialogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the parent only lends layout params, and the optional addView
    // below needs it to be non-null.
    View root = inflater.inflate(R.layout.be_invited_dialog_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeInvitedDialogListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The face is checked first, so a row missing both views reports only the face ID.
      id = R.id.be_invited_dialog_list_item_face;
      ImageView beInvitedDialogListItemFace = ViewBindings.findChildViewById(rootView, id);
      if (beInvitedDialogListItemFace == null) {
        break missingId;
      }

      id = R.id.be_invited_dialog_list_item_name;
      TextView beInvitedDialogListItemName = ViewBindings.findChildViewById(rootView, id);
      if (beInvitedDialogListItemName == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a non-LinearLayout root gives
      // ClassCastException rather than the missing-view message.
      return new BeInvitedDialogListItemBinding((LinearLayout) rootView,
          beInvitedDialogListItemFace, beInvitedDialogListItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
