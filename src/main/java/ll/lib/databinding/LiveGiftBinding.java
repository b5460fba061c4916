/*
 * Gives typed, non-null access to the views of the live_gift layout through one object. The
 * inflate overloads build the view tree from that layout and pass its root to bind. bind looks up
 * each required child by ID, uses the root itself as giftLayout, and hands the luck_in subtree to
 * LiveLuckyGiftBinding.bind. If any required view is absent, bind throws rather than returning a
 * partial object, so every field of a returned instance is set.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ll.lib.R;

public final class LiveGiftBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object as giftLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout giftDotsLayout;

  @NonNull
  public final RelativeLayout giftLayout;

  @NonNull
  public final TextView giftMoney;

  @NonNull
  public final TextView giftSend;

  @NonNull
  public final RelativeLayout giftSendRl;

  @NonNull
  public final LinearLayout giftTimeL;

  @NonNull
  public final TextView giftTimeTv;

  @NonNull
  public final LinearLayout giftToPay;

  @NonNull
  public final ViewPager giftViewpager;

  @NonNull
  public final RelativeLayout llLuckText;

  /**
   * A nested binding rather than a View: its fields come from the subtree found under the luck_in
   * ID.
   */
  @NonNull
  public final LiveLuckyGiftBinding luckIn;

  @NonNull
  public final RelativeLayout rlLss;

  private LiveGiftBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout giftDotsLayout, @NonNull RelativeLayout giftLayout,
      @NonNull TextView giftMoney, @NonNull TextView giftSend,
      @NonNull RelativeLayout giftSendRl, @NonNull LinearLayout giftTimeL,
      @NonNull TextView giftTimeTv, @NonNull LinearLayout giftToPay,
      @NonNull ViewPager giftViewpager, @NonNull RelativeLayout llLuckText,
      @NonNull LiveLuckyGiftBinding luckIn, @NonNull RelativeLayout rlLss) {
    this.rootView = rootView;
    this.giftDotsLayout = giftDotsLayout;
    this.giftLayout = giftLayout;
    this.giftMoney = giftMoney;
    this.giftSend = giftSend;
    this.giftSendRl = giftSendRl;
    this.giftTimeL = giftTimeL;
    this.giftTimeTv = giftTimeTv;
    this.giftToPay = giftToPay;
    this.giftViewpager = giftViewpager;
    this.llLuckText = llLuckText;
    this.luckIn = luckIn;
    this.rlLss = rlLss;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false, so the returned view is the layout
    // root and not the parent. When attachToParent is true the root is added by hand. Passing true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.live_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveGiftBinding bind(@NonNull View rootView) {
    // Always holds the ID last tried, so after a break it names exactly the view that was not
    // found.
    int id;
    // Any failed lookup breaks out to the error code after this block; the only normal exit is the
    // return inside it.
    missingId: {
      id = R.id.gift_dots_layout;
      // The generic result is cast at this assignment, so a view with this ID but of another type
      // throws ClassCastException instead of yielding null.
      LinearLayout giftDotsLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftDotsLayout == null) {
        break missingId;
      }

      // giftLayout has no lookup of its own: the root is reused under that name. A root that is
      // not a RelativeLayout throws ClassCastException here.
      RelativeLayout giftLayout = (RelativeLayout) rootView;

      id = R.id.gift_money;
      TextView giftMoney = ViewBindings.findChildViewById(rootView, id);
      if (giftMoney == null) {
        break missingId;
      }

      id = R.id.gift_send;
      TextView giftSend = ViewBindings.findChildViewById(rootView, id);
      if (giftSend == null) {
        break missingId;
      }

      id = R.id.gift_send_rl;
      RelativeLayout giftSendRl = ViewBindings.findChildViewById(rootView, id);
      if (giftSendRl == null) {
        break missingId;
      }

      id = R.id.gift_time_l;
      LinearLayout giftTimeL = ViewBindings.findChildViewById(rootView, id);
      if (giftTimeL == null) {
        break missingId;
      }

      id = R.id.gift_time_tv;
      TextView giftTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (giftTimeTv == null) {
        break missingId;
      }

      id = R.id.gift_to_pay;
      LinearLayout giftToPay = ViewBindings.findChildViewById(rootView, id);
      if (giftToPay == null) {
        break missingId;
      }

      id = R.id.gift_viewpager;
      ViewPager giftViewpager = ViewBindings.findChildViewById(rootView, id);
      if (giftViewpager == null) {
        break missingId;
      }

      id = R.id.ll_luck_text;
      RelativeLayout llLuckText = ViewBindings.findChildViewById(rootView, id);
      if (llLuckText == null) {
        break missingId;
      }

      id = R.id.luck_in;
      // Only the existence of the view is checked here. The nested bind then throws its own
      // NullPointerException if luck_tv or lucy_img is missing inside this subtree.
      View luckIn = ViewBindings.findChildViewById(rootView, id);
      if (luckIn == null) {
        break missingId;
      }
      LiveLuckyGiftBinding binding_luckIn = LiveLuckyGiftBinding.bind(luckIn);

      id = R.id.rl_lss;
      RelativeLayout rlLss = ViewBindings.findChildViewById(rootView, id);
      if (rlLss == null) {
        break missingId;
      }

      return new LiveGiftBinding((RelativeLayout) rootView, giftDotsLayout, giftLayout, giftMoney,
          giftSend, giftSendRl, giftTimeL, giftTimeTv, giftToPay, giftViewpager, llLuckText,
          binding_luckIn, rlLss);
    }
    // Converts the numeric ID into its resource name, so the message reads as a layout ID rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
