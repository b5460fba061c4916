/*
 * A bottom-anchored dialog the height of the display, holding one text input and a send button. It
 * also keeps the input bar above the soft keyboard and closes itself once the keyboard goes away.
 * show() focuses the input and, 500 ms later, opens the keyboard and starts listening to layout
 * changes. The layout listener lifts the bar by the measured keyboard height, or resets it and
 * starts closing. Closing is a chain of handler messages: DismissInput hides the keyboard and
 * posts CloseDialog, which detaches the listener and dismisses. Sending trims the text, rejects
 * empty input, and for type 1 hands the text to the registered listener, then closes.
 */
package com.welvodor.fujin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welvodor.fujin.R;

import ll.lib.im.IMSdkManager;
import ll.lib.live.MySelfInfo;
import ll.lib.util.ToastUtil;

public class InputEditDialog extends Dialog {
    private String TAG = getClass().getSimpleName();
    private EditText input;
    private Button sendMessage;
    private Activity activity;
    private OnSendMessageListener onSendMessageListener;
    /**
     * Set by wantToSendMsg; it picks the hint or prefill there and the branch in sendMsg, where
     * only type 1 sends anything.
     */
    private int sendMsgType = 1;
    private LinearLayout inputLayout;
    private RelativeLayout rootView;
    private int screenHeight = 0;
    /**
     * One third of the display height taken in init, e.g. 1920 gives 640.
     */
    private int keyHeight = 0;
    private InputMethodManager inputManager;

    public InputEditDialog(final Activity activity) {
        super(activity, R.style.floag_dialog);
        this.activity = activity;
        init();
    }


    private void init() {
        setContentView(R.layout.dialog_input_edit);
        Display d = activity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        Window wd = getWindow();
        WindowManager.LayoutParams p = wd.getAttributes();  //获取对话框当前的参数值
        wd.setGravity(Gravity.BOTTOM);
        p.width = d.getWidth();    //宽度为屏幕全宽
        // The window fills the whole display, so a tap above the input bar lands on root_view,
        // whose click handler starts closing.
        screenHeight = p.height = d.getHeight();
        getWindow().setAttributes(p);     //设置生效
        setCanceledOnTouchOutside(true);
        keyHeight = screenHeight / 3;

        rootView = (RelativeLayout) findViewById(R.id.root_view);
        rootView.setOnClickListener(onClickListener);
        inputLayout = (LinearLayout) findViewById(R.id.qav_bottom_input_bar);
        input = (EditText) findViewById(R.id.qav_bottombar_msg_input);
        sendMessage = (Button) findViewById(R.id.qav_bottombar_send_msg);
        sendMessage.setOnClickListener(onClickListener);
    }

    private void removeRootViewListener() {
        rootView.removeOnLayoutChangeListener(onLayoutChangeListener);
    }

    private void addRootViewListener() {
        rootView.addOnLayoutChangeListener(onLayoutChangeListener);
    }

    /**
     * Runs on every relayout of root_view once ShowInput has attached it, and decides from the
     * window's visible frame whether the keyboard is up.
     */
    View.OnLayoutChangeListener onLayoutChangeListener = new View.OnLayoutChangeListener() {

        @Override
        public void onLayoutChange(View v, int left, int top, int right,
                                   int bottom, int oldLeft, int oldTop, int oldRight,
                                   int oldBottom) {
            IMSdkManager.Companion.getInstance().logD(TAG, "OnLayoutChangeListener");
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = getWindow().getDecorView().getRootView()
                    .getHeight();
            // The part of the root view hidden below the visible frame, e.g. a 1920 px root with a
            // visible bottom of 1100 gives 820. Since 820 > 300, the keyboard counts as open; 300
            // or less counts as closed.
            int keyboardHeight = screenHeight - r.bottom;
            IMSdkManager.Companion.getInstance().logD(TAG, "屏幕的高度" + screenHeight);
            IMSdkManager.Companion.getInstance().logD(TAG, "可视高度" + r.bottom);
            IMSdkManager.Companion.getInstance().logD(TAG, "键盘高度" + keyboardHeight);
            if (keyboardHeight > 300) {
                calculateLocation(keyboardHeight);
                IMSdkManager.Companion.getInstance().logD(TAG, "键盘弹出");
            } else {
                // A closed keyboard also begins closing the dialog, so hiding the keyboard by any
                // means ends the input.
                oldLocation(keyboardHeight);
                IMSdkManager.Companion.getInstance().logD(TAG, "键盘收起");
            }
            IMSdkManager.Companion.getInstance().logD(TAG, "inputLayout OnGlobalLayoutListener");
        }
    };


    /**
     * super.show() runs first so the window exists before focus is requested. The keyboard and the
     * layout listener come only after 500 ms, so layouts before that cannot reach oldLocation and
     * close the dialog. The wantToSendMsg call does not call show() again because isShowing() is
     * already true.
     */
    @Override
    public void show() {
        super.show();
        input.requestFocus();
        handler.sendEmptyMessageDelayed(ShowInput, 500);
        /**默认发表房间弹幕*/
        this.wantToSendMsg(1, MySelfInfo.getInstance().getNickName(), MySelfInfo.getInstance().getId());
    }

    /**
     * Any pending DismissInput is removed first, so repeated calls, such as several layout passes
     * with the keyboard down, collapse into one close 200 ms after the last call.
     */
    private void closeKeyboard() {
        handler.removeMessages(DismissInput);
        handler.sendEmptyMessageDelayed(DismissInput, 200);
    }

    /**
     * Message codes for the handler below; each stage of opening and closing is one of them.
     */
    private final int CloseDialog = 4547091;
    private final int ShowInput = 4547092;
    private final int DismissInput = 4547093;
    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that builds
     * the dialog and runs the stages on it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CloseDialog:
                    // The listener is detached before dismissing so later relayouts cannot queue
                    // another close. An IllegalArgumentException from dismiss is ignored and the
                    // stage still logs.
                    removeRootViewListener();
                    try {
                        dismiss();
                    } catch (IllegalArgumentException e) {
                    }
                    IMSdkManager.Companion.getInstance().logD(TAG, "CloseDialog");
                    break;
                case ShowInput:
                    addRootViewListener();
                    IMSdkManager.Companion.getInstance().logD(TAG, "ShowInput");
                    // The input already got focus in show(), so the keyboard attaches to it.
                    inputManager = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(input, 0);
                    break;
                case DismissInput:
                    IMSdkManager.Companion.getInstance().logD(TAG, "DismissInput");
                    inputManager = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
                    // CloseDialog waits another 500 ms, giving the keyboard time to hide before
                    // the window goes.
                    handler.sendEmptyMessageDelayed(CloseDialog, 500);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Prepares the input for a send mode and stores the target id. Types 1 and 2 clear the text
     * and set a hint, 4 and 5 only clear, and 3 prefills a coloured mention. Other values leave
     * the text as it is.
     */
    private void wantToSendMsg(int inputType, String username, String uid) {
        if (!isShowing()) {
            show();
        }
        sendMsgType = inputType;
        sentMsgId = uid;
        switch (inputType) {
            case 1:
                input.setText("");
                input.setHint("说点什么");
                break;
            case 2:
                input.setText("");
                input.setHint("悄悄对" + username + "说");
                break;
            case 4:
                input.setText("");
                break;
            case 3:
                String atString = "@" + username + ",";
                // The mention is cut to 4 characters, e.g. "@Alice," (7 chars) becomes "@Ali". The
                // span covers exactly that text, and the cursor is put after it.
                if (atString.length() > 4) {
                    atString = atString.substring(0, 4);
                }
                SpannableString ss = new SpannableString(atString);
                ForegroundColorSpan span = new ForegroundColorSpan(activity.getResources().getColor(R.color.chat_message_name));
                ss.setSpan(span, 0, atString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                input.setText(ss);
                input.setSelection(atString.length());
                input.setHint("");
                break;
            case 5:
                input.setText("");
                break;
        }
    }

    /**
     * Works on the trimmed text, so input made only of spaces counts as empty and only shows a
     * toast.
     */
    private void sendMsg() {
        String msg = input.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.ShowMsg(activity, "内容不能为空");
            return;
        }
        input.setText("");
        input.setHint("说点什么");
        // The input is already cleared and its hint reset at this point, so any other type loses
        // the typed text without sending it.
        switch (sendMsgType) {
            case 1: /**弹幕*/
                onSendMsg(msg);
                break;
        }
    }

    /**
     * From sendMsg the content is already trimmed and non-empty, so the toast branch is reached
     * only by other callers.
     */
    private void onSendMsg(String content) {
        if (content.length() > 0) {
            input.setText("");
            if ((content.trim()).length() > 0) {
                // With no listener set, the text is dropped but the dialog still closes.
                if (null != onSendMessageListener) {
                    onSendMessageListener.sendMessage(content);
                }
                closeKeyboard();
            }
        } else {
            Toast.makeText(activity, "请输入有效内容", Toast.LENGTH_SHORT).show();
        }
    }

    private String sentMsgId;

    public void setOnSendMessageListener(OnSendMessageListener onSendMessageListener) {
        this.onSendMessageListener = onSendMessageListener;
    }

    public interface OnSendMessageListener {
        void sendMessage(String content);
    }

    /**
     * Shared by root_view and the send button, told apart by view id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.root_view:
                    closeKeyboard();
                    break;
                case R.id.qav_bottombar_send_msg:
                    sendMsg();
                    break;
            }
        }
    };

    /**
     * A negative translation moves the bar up by the keyboard height, e.g. 820 gives -820.
     */
    private void calculateLocation(int distance) {
        inputLayout.setTranslationY(-distance);
    }

    /**
     * Puts the bar back in place and starts the delayed close chain.
     */
    private void oldLocation(int distance) {
        inputLayout.setTranslationY(0);
        closeKeyboard();
    }
}
