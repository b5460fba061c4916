/*
 * Binds the im_activity_chat layout to typed fields. The RelativeLayout root holds a title bar, a
 * ListView, a ChatInput panel, a VoiceSendingView, a Button and a TextView. inflate builds the
 * tree without attaching and adds it to the parent only on request. bind then looks up eight
 * children by id, stopping at the first missing one to throw. The public root field and the
 * private rootView returned by getRoot are the same object.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;
import ll.lib.im.view.ChatInput;
import ll.lib.im.view.VoiceSendingView;

public final class ImActivityChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnChooseDone;

  @NonNull
  public final LinearLayout chatTitleLayout;

  @NonNull
  public final TextView chatTitleNickname;

  @NonNull
  public final ImageView chatTitleVip;

  @NonNull
  public final ChatInput inputPanel;

  @NonNull
  public final ListView list;

  /**
   * Holds the root view itself, not a child. bind fills it by casting rootView, so it equals
   * getRoot().
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvChooseCancel;

  @NonNull
  public final VoiceSendingView voiceSending;

  /**
   * Private; only bind calls it, after all eight lookups have returned non-null views.
   */
  private ImActivityChatBinding(@NonNull RelativeLayout rootView, @NonNull Button btnChooseDone,
      @NonNull LinearLayout chatTitleLayout, @NonNull TextView chatTitleNickname,
      @NonNull ImageView chatTitleVip, @NonNull ChatInput inputPanel, @NonNull ListView list,
      @NonNull RelativeLayout root, @NonNull TextView tvChooseCancel,
      @NonNull VoiceSendingView voiceSending) {
    this.rootView = rootView;
    this.btnChooseDone = btnChooseDone;
    this.chatTitleLayout = chatTitleLayout;
    this.chatTitleNickname = chatTitleNickname;
    this.chatTitleVip = chatTitleVip;
    this.inputPanel = inputPanel;
    this.list = list;
    this.root = root;
    this.tvChooseCancel = tvChooseCancel;
    this.voiceSending = voiceSending;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below, not by the inflater, so a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.im_activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImActivityChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, and breaking out leaves it on the first missing view. With
    // btnChooseDone present and chat_title_layout absent, the message names chat_title_layout and
    // no later id is searched.
    missingId: {
      id = R.id.btnChooseDone;
      Button btnChooseDone = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseDone == null) {
        break missingId;
      }

      id = R.id.chat_title_layout;
      LinearLayout chatTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatTitleLayout == null) {
        break missingId;
      }

      id = R.id.chat_title_nickname;
      TextView chatTitleNickname = ViewBindings.findChildViewById(rootView, id);
      if (chatTitleNickname == null) {
        break missingId;
      }

      id = R.id.chat_title_vip;
      ImageView chatTitleVip = ViewBindings.findChildViewById(rootView, id);
      if (chatTitleVip == null) {
        break missingId;
      }

      id = R.id.input_panel;
      ChatInput inputPanel = ViewBindings.findChildViewById(rootView, id);
      if (inputPanel == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Cast rather than looked up, so this step cannot break out and leaves id unchanged. A root
      // that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.tvChooseCancel;
      TextView tvChooseCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseCancel == null) {
        break missingId;
      }

      id = R.id.voice_sending;
      VoiceSendingView voiceSending = ViewBindings.findChildViewById(rootView, id);
      if (voiceSending == null) {
        break missingId;
      }

      // rootView is passed twice: once as the private rootView and once as the public root field.
      return new ImActivityChatBinding((RelativeLayout) rootView, btnChooseDone, chatTitleLayout,
          chatTitleNickname, chatTitleVip, inputPanel, list, root, tvChooseCancel, voiceSending);
    }
    // getResourceName converts the numeric id left at the break into the resource's name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
