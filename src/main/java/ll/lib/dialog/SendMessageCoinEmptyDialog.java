/*
 * Shows a three-button dialog. Every button dismisses it, and two of them then hand control to the
 * listener to start a recharge or a VIP upgrade. The listener must not be null, since those
 * buttons call it directly.
 */
package ll.lib.dialog;

import android.app.Activity;
import android.view.View;

import ll.lib.R;
import ll.lib.base.BaseDialog;

/**
 * Shown when the coins can't pay for a chat message: recharge, become a VIP, or close.
 */
public class SendMessageCoinEmptyDialog extends BaseDialog {

    private ButtonClickListener listener;

    public SendMessageCoinEmptyDialog(Activity activity, ButtonClickListener listener) {
        super(activity);
        this.listener = listener;
        setContentView(R.layout.dialog_show_message_coin_empty);
        // The window size comes from BaseDialog's getWidth and getHeight and is applied after the
        // content view is set.
        getWindow().setLayout(getWidth(), getHeight());
        findViewById(R.id.send_message_coin_empty_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only dismisses; no listener method is called.
                dismiss();
            }
        });
        findViewById(R.id.send_message_coin_empty_dialog_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss comes first, so the dialog is already closing when the listener acts.
                dismiss();
                // The qualified this reaches the dialog's field from inside the anonymous click
                // listener.
                SendMessageCoinEmptyDialog.this.listener.gotToPay();
            }
        });
        findViewById(R.id.send_message_coin_empty_dialog_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SendMessageCoinEmptyDialog.this.listener.becomeVip();
            }
        });
    }

    public interface ButtonClickListener {
        void becomeVip();

        void gotToPay();
    }
}
