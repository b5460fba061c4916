/*
 * Chat input bar that switches among text, voice, emoticon and more panels and passes every action
 * to the ChatView given to setChatView. setInputMode is the one place that shows or hides the
 * panels and the soft keyboard; buttons and touches only choose a mode. The send and add buttons
 * swap as text appears or empties, and each emoticon cell inserts its face into the text field.
 */
package ll.lib.im.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMFaceElem;

import java.util.Collections;

import ll.lib.databinding.ImChatInputBinding;
import ll.lib.im.model.IMTextMessage;
import ll.lib.im.viewfeatures.ChatView;
import ll.lib.util.EmoticonUtil;
import ll.lib.util.MeasureHelper;

/**
 * 聊天输入栏: 文字/表情/语音/更多面板, 操作交给ChatView
 */
public class ChatInput extends LinearLayout {

    /**
     * NONE closes both panels and the keyboard; each other mode selects one panel or input.
     */
    public enum InputMode {
        NONE, TEXT, VOICE, EMOTICON, MORE
    }

    /**
     * Cells per emoticon row; it is also the row's weight sum, so each cell takes a seventh of the
     * width.
     */
    private static final int EMOTICON_COLUMNS = 7;

    private final ImChatInputBinding binding;
    /**
     * Must be set before any button is pressed, because the click handlers call it without a null
     * check.
     */
    private ChatView chatView;
    private OnVoiceButtonClickListener onVoiceButtonClickListener;
    private InputMode inputMode = InputMode.NONE;

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ImChatInputBinding.inflate(LayoutInflater.from(context), this, true);
        binding.btnSend.setOnClickListener(v -> chatView.sendText());
        // Add toggles the more panel; the emoticon button toggles between emoticons and text, so
        // closing emoticons brings the keyboard back.
        binding.btnAdd.setOnClickListener(v -> setInputMode(inputMode == InputMode.MORE ? InputMode.NONE : InputMode.MORE));
        binding.btnEmoticon.setOnClickListener(v -> setInputMode(inputMode == InputMode.EMOTICON ? InputMode.TEXT : InputMode.EMOTICON));
        binding.btnKeyboard.setOnClickListener(v -> setInputMode(InputMode.TEXT));
        // The host decides whether voice input is allowed; false keeps the current mode.
        binding.btnVoice.setOnClickListener(v -> {
            if (onVoiceButtonClickListener == null || onVoiceButtonClickListener.onVoiceClick()) {
                setInputMode(InputMode.VOICE);
            }
        });
        binding.btnImage.setOnClickListener(v -> chatView.sendImage());
        binding.btnPhoto.setOnClickListener(v -> chatView.sendPhoto());
        binding.btnGift.setOnClickListener(v -> chatView.sendGift());
        binding.btnVideoLine.setOnClickListener(v -> chatView.startVideoLine());
        binding.btnVoiceLine.setOnClickListener(v -> chatView.startVoiceLine());
        // Recording lasts while the finger is down on the voice panel.
        binding.voicePanel.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Down starts recording, and up or cancel ends it, so a gesture taken over by the
                // parent still stops the recording.
                chatView.startSendVoice();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                chatView.endSendVoice();
            }
            return true;
        });
        // Returning false lets the field still handle the touch itself, placing the cursor and
        // taking focus.
        binding.input.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setInputMode(InputMode.TEXT);
            }
            return false;
        });
        binding.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including setText and emoticon inserts; sending is signalled
                // only while text remains.
                updateSendButton();
                if (s.length() > 0 && chatView != null) {
                    chatView.sending();
                }
            }
        });
        initEmoticonPanel();
    }

    public void setChatView(ChatView chatView) {
        this.chatView = chatView;
    }

    public void serOnVoiceButtonClickListenr(OnVoiceButtonClickListener listener) {
        onVoiceButtonClickListener = listener;
    }

    public void setInputMode(InputMode mode) {
        inputMode = mode;
        // NONE and MORE keep the current choice between text and voice input.
        if (mode != InputMode.NONE && mode != InputMode.MORE) {
            showVoicePanel(mode == InputMode.VOICE);
        }
        // Each panel shows only in its own mode, so opening one closes the other.
        binding.emoticonPanel.setVisibility(mode == InputMode.EMOTICON ? VISIBLE : GONE);
        binding.morePanel.setVisibility(mode == InputMode.MORE ? VISIBLE : GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Every mode but TEXT hides the keyboard, including EMOTICON and MORE, so the panel takes
        // its place.
        if (mode == InputMode.TEXT) {
            binding.input.requestFocus();
            imm.showSoftInput(binding.input, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(binding.input.getWindowToken(), 0);
        }
    }

    public Editable getText() {
        return binding.input.getText();
    }

    public void setText(String text) {
        binding.input.setText(text);
    }

    private void showVoicePanel(boolean voice) {
        // Voice mode swaps the text field for the hold-to-record panel and the voice button for
        // the keyboard button.
        binding.input.setVisibility(voice ? GONE : VISIBLE);
        binding.voicePanel.setVisibility(voice ? VISIBLE : GONE);
        binding.btnVoice.setVisibility(voice ? GONE : VISIBLE);
        binding.btnKeyboard.setVisibility(voice ? VISIBLE : GONE);
    }

    private void updateSendButton() {
        // Typing one character hides add and shows send; deleting it reverses that.
        boolean hasText = binding.input.getText().length() > 0;
        binding.btnSend.setVisibility(hasText ? VISIBLE : GONE);
        binding.btnAdd.setVisibility(hasText ? GONE : VISIBLE);
    }

    /**
     * One cell per entry of EmoticonUtil.emoticonData, rows of EMOTICON_COLUMNS.
     */
    private void initEmoticonPanel() {
        LinearLayout row = null;
        int padding = MeasureHelper.dp2px(6);
        // With 20 entries, rows start at indices 0, 7 and 14, and the last row holds 6 cells.
        for (int i = 0; i < EmoticonUtil.emoticonData.length; i++) {
            if (i % EMOTICON_COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(EMOTICON_COLUMNS);
                binding.emoticonPanel.addView(row);
            }
            ImageView face = new ImageView(getContext());
            face.setPadding(padding, padding, padding, padding);
            // The asset file is named by the index, so each cell shows the face at that position
            // in emoticonData.
            Glide.with(getContext()).load("file:///android_asset/emoticon/" + i + ".gif").into(face);
            final int index = i;
            face.setOnClickListener(v -> insertEmoticon(index));
            row.addView(face, new LayoutParams(0, MeasureHelper.dp2px(44), 1));
        }
    }

    /**
     * Inserts the face at the cursor as its index digits under an ImageSpan, the form
     * IMTextMessage(Editable) reads back.
     */
    private void insertEmoticon(int index) {
        V2TIMFaceElem faceElem = new V2TIMFaceElem();
        faceElem.setIndex(index);
        Editable text = binding.input.getText();
        int start = binding.input.getSelectionStart();
        // A negative selection start means no cursor, and the face is then appended at the end.
        text.insert(start < 0 ? text.length() : start, IMTextMessage.getString(Collections.<V2TIMElem>singletonList(faceElem), getContext()));
    }

    public interface OnVoiceButtonClickListener {
        /**
         * @return false to stay out of voice mode
         */
        boolean onVoiceClick();
    }
}
