/*
 * Converts a user-entered amount through the exchangeCoin endpoint. The available balance comes in
 * as the "coin" intent extra and is shown read-only. The "set all" button copies it into the input
 * field, and the exchange button posts the trimmed input with the user's uid, closing the screen
 * when the request succeeds.
 */
package com.welvodor.fujin.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.response.BaseResponse;

import java.util.HashMap;

import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;
import ll.lib.util.ToastUtil;

/**
 * 兑换Activity
 */
public class ExchangeActivity extends BaseActivity {
    private EditText coinEdit;
    private ProgressDialog progressDialog;
    /**
     * The balance string passed in by the caller, which can be null if the extra is missing. It is
     * used only for display and for the "set all" button.
     */
    private String coinString;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        setTitle("兑换");
        progressDialog=new ProgressDialog(this);

        coinString=getIntent().getStringExtra("coin");
        TextView coin = (TextView)findViewById(R.id.exchange_coin_text);
        coinEdit = (EditText)findViewById(R.id.exchange_coin_edit);
        Button setAll = (Button) findViewById(R.id.exchange_coin_set_all);
        Button exchange = (Button) findViewById(R.id.exchange_coin_exchange);
        coin.setText(coinString);
        setAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coinEdit.setText(coinString);
            }
        });
        exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchangeCoin();
            }
        });
    }

    /**
     * The only check is that the trimmed input is not empty. The amount is sent as the trimmed
     * string under ticketNum, and it is not compared with coinString here.
     */
    private void exchangeCoin(){
        if  (coinEdit.getText().toString().trim().length() == 0){
            ToastUtil.ShowMsg(this,"请填写兑换魅力值");
            return;
        }
        progressDialog.show();
        HashMap<String,Object> parms = new HashMap<>();
        parms.put("uid", MySelfInfo.getInstance().getId());
        parms.put("ticketNum", coinEdit.getText().toString().trim());
        OkHttpHelper.getInstance(this).post(OkHttpHelper.exchangeCoin, parms, BaseResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object data) {
                progressDialog.dismiss();
                ToastUtil.ShowMsg(ExchangeActivity.this,"兑换成功");
                // Finishing returns to the previous screen. If that is EarningActivity, its
                // onStart fetches the new balance.
                finish();
            }

            // The progress dialog is dismissed and the user stays on the screen with the input
            // kept.
            @Override
            public void error(int errno, String strMsg) {
                progressDialog.dismiss();

            }
        });
    }
}
