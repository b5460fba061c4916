/*
 * Wraps the inflated start_live tree, whose root is a RelativeLayout, with typed references to its
 * close image, text field, five share buttons and start button. Callers use one of the inflate
 * overloads, which always end in bind, or pass an already inflated tree straight to bind. bind
 * looks up each child by ID in a fixed order and stops at the first one absent, reporting it by
 * resource name in a NullPointerException. The binding is built only when all eight children are
 * found, and its fields are final after that.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;

public final class ActivityStartLiveBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, whose covariant return type gives callers a
   * RelativeLayout without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView startliveClose;

  @NonNull
  public final EditText startliveEdittext;

  /**
   * The five share buttons are separate fields, one per ID from startlive_share1 to
   * startlive_share5, and bind requires every one of them.
   */
  @NonNull
  public final ImageButton startliveShare1;

  @NonNull
  public final ImageButton startliveShare2;

  @NonNull
  public final ImageButton startliveShare3;

  @NonNull
  public final ImageButton startliveShare4;

  @NonNull
  public final ImageButton startliveShare5;

  @NonNull
  public final Button startliveStart;

  private ActivityStartLiveBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView startliveClose, @NonNull EditText startliveEdittext,
      @NonNull ImageButton startliveShare1, @NonNull ImageButton startliveShare2,
      @NonNull ImageButton startliveShare3, @NonNull ImageButton startliveShare4,
      @NonNull ImageButton startliveShare5, @NonNull Button startliveStart) {
    this.rootView = rootView;
    this.startliveClose = startliveClose;
    this.startliveEdittext = startliveEdittext;
    this.startliveShare1 = startliveShare1;
    this.startliveShare2 = startliveShare2;
    this.startliveShare3 = startliveShare3;
    this.startliveShare4 = startliveShare4;
    this.startliveShare5 = startliveShare5;
    this.startliveStart = startliveStart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the layout's own root are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here because attachToRoot is false;
    // attaching happens in the next step, so passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_start_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartLiveBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the view that
    // was missing. For example, if close, edittext, share1 and share2 are found but share3 is not,
    // id is R.id.startlive_share3 when the block is left, and share4, share5 and start are never
    // looked up.
    missingId: {
      id = R.id.startlive_close;
      ImageView startliveClose = ViewBindings.findChildViewById(rootView, id);
      if (startliveClose == null) {
        break missingId;
      }

      id = R.id.startlive_edittext;
      EditText startliveEdittext = ViewBindings.findChildViewById(rootView, id);
      if (startliveEdittext == null) {
        break missingId;
      }

      id = R.id.startlive_share1;
      ImageButton startliveShare1 = ViewBindings.findChildViewById(rootView, id);
      if (startliveShare1 == null) {
        break missingId;
      }

      id = R.id.startlive_share2;
      ImageButton startliveShare2 = ViewBindings.findChildViewById(rootView, id);
      if (startliveShare2 == null) {
        break missingId;
      }

      id = R.id.startlive_share3;
      ImageButton startliveShare3 = ViewBindings.findChildViewById(rootView, id);
      if (startliveShare3 == null) {
        break missingId;
      }

      id = R.id.startlive_share4;
      ImageButton startliveShare4 = ViewBindings.findChildViewById(rootView, id);
      if (startliveShare4 == null) {
        break missingId;
      }

      id = R.id.startlive_share5;
      ImageButton startliveShare5 = ViewBindings.findChildViewById(rootView, id);
      if (startliveShare5 == null) {
        break missingId;
      }

      id = R.id.startlive_start;
      Button startliveStart = ViewBindings.findChildViewById(rootView, id);
      if (startliveStart == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a RelativeLayout
      // ends in ClassCastException here rather than in the missing-view message.
      return new ActivityStartLiveBinding((RelativeLayout) rootView, startliveClose,
          startliveEdittext, startliveShare1, startliveShare2, startliveShare3, startliveShare4,
          startliveShare5, startliveStart);
    }
    // getResourceName turns the int ID into its "package:type/entry" form for the message; an ID
    // these resources do not know makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
