/*
 * Gives typed access to the member_more_item layout: a LinearLayout root holding two images and a
 * name text. inflate builds the tree and hands it to bind. bind looks up the three children in
 * turn and either returns a binding or throws for the first id it cannot find.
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

public final class MemberMoreItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView memberMoreItemFace;

  @NonNull
  public final ImageView memberMoreItemImage;

  @NonNull
  public final TextView memberMoreItemName;

  private MemberMoreItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView memberMoreItemFace, @NonNull ImageView memberMoreItemImage,
      @NonNull TextView memberMoreItemName) {
    this.rootView = rootView;
    this.memberMoreItemFace = memberMoreItemFace;
    this.memberMoreItemImage = memberMoreItemImage;
    this.memberMoreItemName = memberMoreItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never told to attach, so the root is added to parent at most once, through
   * addView. If attachToParent is true and parent is null, the addView call fails.
   */
  @NonNull
  public static MemberMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.member_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberMoreItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order is face, then image, then name. When several are missing, the message names
    // the earliest one in that order, and the later lookups never run.
    missingId: {
      id = R.id.member_more_item_face;
      ImageView memberMoreItemFace = ViewBindings.findChildViewById(rootView, id);
      if (memberMoreItemFace == null) {
        break missingId;
      }

      id = R.id.member_more_item_image;
      ImageView memberMoreItemImage = ViewBindings.findChildViewById(rootView, id);
      if (memberMoreItemImage == null) {
        break missingId;
      }

      id = R.id.member_more_item_name;
      TextView memberMoreItemName = ViewBindings.findChildViewById(rootView, id);
      if (memberMoreItemName == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other root type throws ClassCastException here, even
      // when all three children were found.
      return new MemberMoreItemBinding((LinearLayout) rootView, memberMoreItemFace,
          memberMoreItemImage, memberMoreItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
