/*
 * Generic tip dialog with an optional title, a message and up to two buttons. Cancel and sure both
 * dismiss first, then call the required button listener; sure then also calls the optional
 * sure-click listener. Tapping the root closes without calling any listener. The setters only ever
 * make the title, title line, button row and divider visible; they never hide them.
 */
package ll.lib.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ll.lib.R;
import ll.lib.base.BaseDialog;

public class TipDialog extends BaseDialog {

    private OnButtonClickListener listener;
    private TextView titleText,contentText;
    private Button cancelButton,submitButton;
    private View titleLine,buttonLine;
    private LinearLayout buttonLayout;
    private OnSureClickListener onSureClickListener;

    /**
     * Both buttons call listener without a null check, so it must not be null.
     */
    public TipDialog(Activity activity, OnButtonClickListener listener) {
        super(activity);
        this.listener = listener;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_tip);
        getWindow().setLayout(getWidth(), getHeight());
        titleText = findViewById(R.id.dialog_tip_title);
        contentText = findViewById(R.id.dialog_tip_content);
        cancelButton = findViewById(R.id.dialog_tip_cancel);
        submitButton = findViewById(R.id.dialog_tip_submit);
        titleLine = findViewById(R.id.dialog_tip_title_line);
        buttonLine = findViewById(R.id.dialog_tip_button_line);
        buttonLayout = findViewById(R.id.dialog_tip_button_layout);
        RelativeLayout tipDialogRoot = findViewById(R.id.tip_dialog_root);
        // Closing through the root notifies neither listener, so callers are told nothing.
        tipDialogRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.cancel();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.sure();
                // Runs after listener.sure(), so when both are set they fire on one press.
                if (onSureClickListener != null)
                    onSureClickListener.onClick();
            }
        });
    }

    public void setTitle(String title){
        titleText.setText(title);
        titleText.setVisibility(View.VISIBLE);
        titleLine.setVisibility(View.VISIBLE);
    }

    public void setContent(String content){
        contentText.setText(content);
    }

    public void setSureButtonText(String text){
        submitButton.setText(text);
    }

    public void setCancelButtonText(String text){
        cancelButton.setText(text);
    }

    /**
     * Each flag sets its button to VISIBLE or GONE. The row is shown if either flag is true, and
     * the divider only if both are; neither is hidden when a flag is false. Example: (true, false)
     * shows cancel, removes sure, shows the row and leaves the divider as it was.
     */
    public void setButtonShowAble(boolean cancelAble,boolean sureAble){
        if (cancelAble){
            cancelButton.setVisibility(View.VISIBLE);
        }else{
            cancelButton.setVisibility(View.GONE);
        }
        if (sureAble){
            submitButton.setVisibility(View.VISIBLE);
        }else{
            submitButton.setVisibility(View.GONE);
        }
        if (cancelAble||sureAble){
            buttonLayout.setVisibility(View.VISIBLE);
        }
        if (cancelAble&&sureAble){
            buttonLine.setVisibility(View.VISIBLE);
        }
    }

    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
    }

    public interface OnButtonClickListener{

        void cancel();

        void sure();
    }

    public interface OnSureClickListener{
        void onClick();
    }
}
