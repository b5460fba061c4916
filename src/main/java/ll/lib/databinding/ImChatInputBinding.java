/*
 * Wraps the inflated chat input layout and gives callers typed references to its fifteen child
 * views, so no caller repeats findViewById or casts. Both inflate overloads lead into bind, which
 * resolves every child by resource id in a fixed order and only then builds the object through the
 * private constructor. If any lookup fails, bind throws instead of returning a partial binding,
 * which is why every field can be marked non-null. Instances hold no other state, and the views
 * stay in the layout tree whose top is returned by getRoot.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;

public final class ImChatInputBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and exposed through getRoot; the cast in bind
   * guarantees it is a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final ImageButton btnEmoticon;

  /**
   * The gift, image, photo, video-line and voice-line entries are typed as LinearLayout
   * containers, not ImageButtons, so the field type has to match the element class used in the
   * layout.
   */
  @NonNull
  public final LinearLayout btnGift;

  @NonNull
  public final LinearLayout btnImage;

  @NonNull
  public final ImageButton btnKeyboard;

  @NonNull
  public final LinearLayout btnPhoto;

  @NonNull
  public final ImageButton btnSend;

  @NonNull
  public final LinearLayout btnVideoLine;

  @NonNull
  public final ImageButton btnVoice;

  @NonNull
  public final LinearLayout btnVoiceLine;

  @NonNull
  public final LinearLayout emoticonPanel;

  @NonNull
  public final EditText input;

  @NonNull
  public final LinearLayout morePanel;

  @NonNull
  public final LinearLayout textPanel;

  @NonNull
  public final TextView voicePanel;

  /**
   * Private so that bind is the only way to get an instance, and bind calls it only after every
   * argument has been found.
   */
  private ImChatInputBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnAdd,
      @NonNull ImageButton btnEmoticon, @NonNull LinearLayout btnGift,
      @NonNull LinearLayout btnImage, @NonNull ImageButton btnKeyboard,
      @NonNull LinearLayout btnPhoto, @NonNull ImageButton btnSend,
      @NonNull LinearLayout btnVideoLine, @NonNull ImageButton btnVoice,
      @NonNull LinearLayout btnVoiceLine, @NonNull LinearLayout emoticonPanel,
      @NonNull EditText input, @NonNull LinearLayout morePanel, @NonNull LinearLayout textPanel,
      @NonNull TextView voicePanel) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnEmoticon = btnEmoticon;
    this.btnGift = btnGift;
    this.btnImage = btnImage;
    this.btnKeyboard = btnKeyboard;
    this.btnPhoto = btnPhoto;
    this.btnSend = btnSend;
    this.btnVideoLine = btnVideoLine;
    this.btnVoice = btnVoice;
    this.btnVoiceLine = btnVoiceLine;
    this.emoticonPanel = emoticonPanel;
    this.input = input;
    this.morePanel = morePanel;
    this.textPanel = textPanel;
    this.voicePanel = voicePanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImChatInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout params of the XML root are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImChatInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so the inflater still uses parent to
    // build layout params and returns the inflated root rather than the parent. The explicit
    // addView below does the attaching, which means attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.im_chat_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImChatInputBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each lookup that comes back null breaks out of this block, skipping the constructor and
    // landing on the throw below. The lookup order decides which id is reported when several are
    // missing: with both btn_add and input absent, the message names btn_add.
    missingId: {
      id = R.id.btn_add;
      // The requested view type is inferred from the local's type, so an element of a different
      // class under this id surfaces as a ClassCastException, not a null.
      ImageButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnEmoticon;
      ImageButton btnEmoticon = ViewBindings.findChildViewById(rootView, id);
      if (btnEmoticon == null) {
        break missingId;
      }

      id = R.id.btn_gift;
      LinearLayout btnGift = ViewBindings.findChildViewById(rootView, id);
      if (btnGift == null) {
        break missingId;
      }

      id = R.id.btn_image;
      LinearLayout btnImage = ViewBindings.findChildViewById(rootView, id);
      if (btnImage == null) {
        break missingId;
      }

      id = R.id.btn_keyboard;
      ImageButton btnKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (btnKeyboard == null) {
        break missingId;
      }

      id = R.id.btn_photo;
      LinearLayout btnPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoto == null) {
        break missingId;
      }

      id = R.id.btn_send;
      ImageButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btn_video_line;
      LinearLayout btnVideoLine = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoLine == null) {
        break missingId;
      }

      id = R.id.btn_voice;
      ImageButton btnVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnVoice == null) {
        break missingId;
      }

      id = R.id.btn_voice_line;
      LinearLayout btnVoiceLine = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceLine == null) {
        break missingId;
      }

      id = R.id.emoticonPanel;
      LinearLayout emoticonPanel = ViewBindings.findChildViewById(rootView, id);
      if (emoticonPanel == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.morePanel;
      LinearLayout morePanel = ViewBindings.findChildViewById(rootView, id);
      if (morePanel == null) {
        break missingId;
      }

      id = R.id.text_panel;
      LinearLayout textPanel = ViewBindings.findChildViewById(rootView, id);
      if (textPanel == null) {
        break missingId;
      }

      id = R.id.voice_panel;
      TextView voicePanel = ViewBindings.findChildViewById(rootView, id);
      if (voicePanel == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; calling bind on another
      // view type throws ClassCastException here.
      return new ImChatInputBinding((LinearLayout) rootView, btnAdd, btnEmoticon, btnGift, btnImage,
          btnKeyboard, btnPhoto, btnSend, btnVideoLine, btnVoice, btnVoiceLine, emoticonPanel,
          input, morePanel, textPanel, voicePanel);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing a required child fails here at bind time rather than at the first use of
    // the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
