/*
 * Gives typed access to the msg_list_foot_view layout: a RelativeLayout root with one image and
 * one text view. Both inflate methods end in bind. bind checks foot_view_image, then foot_view_tv,
 * and reports only the first one that is absent.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;

public final class MsgListFootViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView footViewImage;

  @NonNull
  public final TextView footViewTv;

  /**
   * The constructor is private, so every instance holds both views already found non-null by bind.
   */
  private MsgListFootViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView footViewImage,
      @NonNull TextView footViewTv) {
    this.rootView = rootView;
    this.footViewImage = footViewImage;
    this.footViewTv = footViewTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgListFootViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent gives the root its layout parameters even when attachToParent is false. A null parent
   * is allowed only when attachToParent is false, because addView is called on it otherwise.
   */
  @NonNull
  public static MsgListFootViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.msg_list_foot_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgListFootViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If both views are missing, the image lookup fails first. The tv lookup never runs, so the
    // message names foot_view_image.
    missingId: {
      id = R.id.foot_view_image;
      ImageView footViewImage = ViewBindings.findChildViewById(rootView, id);
      if (footViewImage == null) {
        break missingId;
      }

      id = R.id.foot_view_tv;
      TextView footViewTv = ViewBindings.findChildViewById(rootView, id);
      if (footViewTv == null) {
        break missingId;
      }

      return new MsgListFootViewBinding((RelativeLayout) rootView, footViewImage, footViewTv);
    }
    // After a break, id holds the id of the lookup that failed. Its resource name is read from the
    // root's Resources and put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
