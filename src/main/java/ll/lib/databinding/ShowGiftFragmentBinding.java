/*
 * Binds the show_gift_fragment layout: a RelativeLayout root holding a big-gift container, a
 * DanMuLayout, and two parallel gift-message rows whose views carry the suffixes 1 and 2. The
 * inflate overloads build the view tree and hand it to bind. bind resolves eighteen children by id
 * in a fixed order and passes them all to the private constructor, so a binding exists only when
 * every listed view was found. Callers then reach views through the public final fields and the
 * root through getRoot.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;
import ll.lib.view.DanMuLayout;
import ll.lib.view.StrokeTextView;

/** A view binding */
public final class ShowGiftFragmentBinding implements ViewBinding {
  /**
   * This is the same object getRoot returns; it is private, so it is reachable only through that
   * interface method.
   */
  @NonNull private final RelativeLayout rootView;

  @NonNull public final LinearLayout bigGiftL;

  @NonNull public final DanMuLayout danmuLayout;

  @NonNull public final RelativeLayout liveGiftMessageL1;

  @NonNull public final RelativeLayout liveGiftMessageL2;

  @NonNull public final TextView sendGiftContent1;

  @NonNull public final TextView sendGiftContent2;

  @NonNull public final TextView sendGiftCount1;

  /**
   * Row 1's count is a plain TextView, but this row 2 count is typed StrokeTextView, so code that
   * handles both rows must allow for the differing types.
   */
  @NonNull public final StrokeTextView sendGiftCount2;

  @NonNull public final LinearLayout sendGiftCountL1;

  @NonNull public final LinearLayout sendGiftCountL2;

  @NonNull public final ImageView sendGiftImg1;

  @NonNull public final ImageView sendGiftImg2;

  @NonNull public final TextView sendGiftName1;

  @NonNull public final TextView sendGiftName2;

  @NonNull public final ImageView sendGiftUserFace1;

  @NonNull public final ImageView sendGiftUserFace2;

  @NonNull public final LinearLayout sendGiftUserL1;

  @NonNull public final LinearLayout sendGiftUserL2;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument is non-null.
   */
  private ShowGiftFragmentBinding(
      @NonNull RelativeLayout rootView,
      @NonNull LinearLayout bigGiftL,
      @NonNull DanMuLayout danmuLayout,
      @NonNull RelativeLayout liveGiftMessageL1,
      @NonNull RelativeLayout liveGiftMessageL2,
      @NonNull TextView sendGiftContent1,
      @NonNull TextView sendGiftContent2,
      @NonNull TextView sendGiftCount1,
      @NonNull StrokeTextView sendGiftCount2,
      @NonNull LinearLayout sendGiftCountL1,
      @NonNull LinearLayout sendGiftCountL2,
      @NonNull ImageView sendGiftImg1,
      @NonNull ImageView sendGiftImg2,
      @NonNull TextView sendGiftName1,
      @NonNull TextView sendGiftName2,
      @NonNull ImageView sendGiftUserFace1,
      @NonNull ImageView sendGiftUserFace2,
      @NonNull LinearLayout sendGiftUserL1,
      @NonNull LinearLayout sendGiftUserL2) {
    this.rootView = rootView;
    this.bigGiftL = bigGiftL;
    this.danmuLayout = danmuLayout;
    this.liveGiftMessageL1 = liveGiftMessageL1;
    this.liveGiftMessageL2 = liveGiftMessageL2;
    this.sendGiftContent1 = sendGiftContent1;
    this.sendGiftContent2 = sendGiftContent2;
    this.sendGiftCount1 = sendGiftCount1;
    this.sendGiftCount2 = sendGiftCount2;
    this.sendGiftCountL1 = sendGiftCountL1;
    this.sendGiftCountL2 = sendGiftCountL2;
    this.sendGiftImg1 = sendGiftImg1;
    this.sendGiftImg2 = sendGiftImg2;
    this.sendGiftName1 = sendGiftName1;
    this.sendGiftName2 = sendGiftName2;
    this.sendGiftUserFace1 = sendGiftUserFace1;
    this.sendGiftUserFace2 = sendGiftUserFace2;
    this.sendGiftUserL1 = sendGiftUserL1;
    this.sendGiftUserL2 = sendGiftUserL2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowGiftFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowGiftFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only to build layout params. Attaching is
    // done by hand next, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.show_gift_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowGiftFragmentBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the failure path can read whichever id was being
    // looked up when a break happened.
    int id;
    // Each lookup breaks out of this block at the first missing view and skips the rest. The block
    // ends in a return, so control reaches the code after it only through a break.
    missingId: {
      id = R.id.big_gift_l;
      // Each typed assignment relies on an implicit cast from the generic lookup, so a view found
      // under the id but of another class throws ClassCastException rather than taking the
      // missing-id path.
      LinearLayout bigGiftL = ViewBindings.findChildViewById(rootView, id);
      if (bigGiftL == null) {
        break missingId;
      }

      id = R.id.danmu_layout;
      DanMuLayout danmuLayout = ViewBindings.findChildViewById(rootView, id);
      if (danmuLayout == null) {
        break missingId;
      }

      id = R.id.live_gift_message_l1;
      RelativeLayout liveGiftMessageL1 = ViewBindings.findChildViewById(rootView, id);
      if (liveGiftMessageL1 == null) {
        break missingId;
      }

      id = R.id.live_gift_message_l2;
      RelativeLayout liveGiftMessageL2 = ViewBindings.findChildViewById(rootView, id);
      if (liveGiftMessageL2 == null) {
        break missingId;
      }

      id = R.id.send_gift_content1;
      TextView sendGiftContent1 = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftContent1 == null) {
        break missingId;
      }

      id = R.id.send_gift_content2;
      TextView sendGiftContent2 = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftContent2 == null) {
        break missingId;
      }

      id = R.id.send_gift_count1;
      TextView sendGiftCount1 = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftCount1 == null) {
        break missingId;
      }

      id = R.id.send_gift_count2;
      StrokeTextView sendGiftCount2 = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftCount2 == null) {
        break missingId;
      }

      id = R.id.send_gift_count_l1;
      LinearLayout sendGiftCountL1 = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftCountL1 == null) {
        break missingId;
      }

      id = R.id.send_gift_count_l2;
      LinearLayout sendGiftCountL2 = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftCountL2 == null) {
        break missingId;
      }

      // For example, if send_gift_img1 is absent, id still holds R.id.send_gift_img1 when the
      // break runs. The seven lookups after it are skipped, and the exception message names that
      // id.
      id = R.id.send_gift_img1;
      ImageView sendGiftImg1 = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftImg1 == null) {
        break missingId;
      }

      id = R.id.send_gift_img2;
      ImageView sendGiftImg2 = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftImg2 == null) {
        break missingId;
      }

      id = R.id.send_gift_name1;
      TextView sendGiftName1 = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftName1 == null) {
        break missingId;
      }

      id = R.id.send_gift_name2;
      TextView sendGiftName2 = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftName2 == null) {
        break missingId;
      }

      id = R.id.send_gift_user_face1;
      ImageView sendGiftUserFace1 = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftUserFace1 == null) {
        break missingId;
      }

      id = R.id.send_gift_user_face2;
      ImageView sendGiftUserFace2 = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftUserFace2 == null) {
        break missingId;
      }

      id = R.id.send_gift_user_l1;
      LinearLayout sendGiftUserL1 = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftUserL1 == null) {
        break missingId;
      }

      id = R.id.send_gift_user_l2;
      LinearLayout sendGiftUserL2 = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftUserL2 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root element is not a
      // RelativeLayout.
      return new ShowGiftFragmentBinding((RelativeLayout) rootView, bigGiftL, danmuLayout,
          liveGiftMessageL1, liveGiftMessageL2, sendGiftContent1, sendGiftContent2, sendGiftCount1,
          sendGiftCount2, sendGiftCountL1, sendGiftCountL2, sendGiftImg1, sendGiftImg2,
          sendGiftName1, sendGiftName2, sendGiftUserFace1, sendGiftUserFace2, sendGiftUserL1,
          sendGiftUserL2);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message reads like "Missing required view with ID: package:id/send_gift_img1".
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, which keeps the @NonNull contract on its result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
