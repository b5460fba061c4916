/*
 * Shows the current user's earnings and links out to the income log, exchange and withdrawal
 * screens. initView wires the buttons once. Each onStart re-posts the account query for the
 * current uid, so the figures refresh whenever the screen comes back into view, for example after
 * returning from ExchangeActivity. The balance and withdrawable strings from the response are kept
 * in two fields that the exchange and withdrawal intents read when their buttons are tapped.
 */
package com.welvodor.fujin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.response.AccountResponse;

import java.util.HashMap;

import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;

public class EarningActivity extends BaseActivity {
    private TextView shouyi_can_tixian,shouyi_yu;
    /**
     * Last balance_ticket value from the server, passed as the "coin" extra to ExchangeActivity
     * and as "coinvalue" to TiXianActivity. It stays "" until a response with a non-empty balance
     * arrives, so a tap before then sends an empty string.
     */
    private String coinString="";
    /**
     * Last withdraw value from the server, sent as the "coin" extra to TiXianActivity; it starts
     * as "" like coinString.
     */
    private String canTiXian="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earning);
        setTitle(R.string.my_earnings);
        initView();
        setViewTopSpace(findViewById(R.id.layout_root));
    }

    private void initView() {
       shouyi_can_tixian=(TextView)findViewById(R.id.shouyi_can_tixian);
       shouyi_yu=(TextView)findViewById(R.id.shouyi_yu);
        TextView point = findViewById(R.id.title_right);
        point.setText("收入明细");
        point.setOnClickListener(v -> {
            Intent intent = new Intent(EarningActivity.this, IncomeLogsActivity.class);
            startActivity(intent);
        });
        Button exchange = (Button) findViewById(R.id.earning_exchange);
        Button ti_xian = (Button) findViewById(R.id.earning_ti_xian);
        exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EarningActivity.this,ExchangeActivity.class);
                intent.putExtra("coin",coinString);
                startActivity(intent);
            }
        });
        // The withdrawal intent carries both amounts: the withdrawable figure under "coin", the
        // balance under "coinvalue", and a fixed flag of 0.
        ti_xian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EarningActivity.this,TiXianActivity.class);
                intent.putExtra("coin",canTiXian);
                intent.putExtra("coinvalue",coinString);
                intent.putExtra("flag",0);
                startActivity(intent);
            }
        });
    }

    /**
     * The account is fetched here rather than in onCreate so that it runs again each time the
     * activity restarts.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getMyChatTicket();
    }
    /**
     * Posts the uid to the accountInfo endpoint and copies the returned balance_ticket and
     * withdraw values into both the text views and the fields used by the button intents.
     */
    private void getMyChatTicket(){
        HashMap<String,Object>parms=new HashMap<>();
        parms.put("uid", MySelfInfo.getInstance().getId());
        OkHttpHelper.getInstance(this).post(OkHttpHelper.accountInfo, parms, AccountResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object data) {
                AccountResponse response = (AccountResponse) data;
                // Each value is applied only when it is non-empty. A missing or empty value leaves
                // the earlier text and field unchanged, so an old figure can stay on screen.
                if(response.getResult()!=null){
                    if(!TextUtils.isEmpty(response.getResult().getBalance_ticket())){
                        coinString=response.getResult().getBalance_ticket();
                        shouyi_yu.setText(response.getResult().getBalance_ticket());

                    }
                    if(!TextUtils.isEmpty(response.getResult().getWithdraw())){
                        shouyi_can_tixian.setText(response.getResult().getWithdraw());
                        canTiXian=response.getResult().getWithdraw();
                    }

                }

            }

            // Failures are ignored, and the views keep whatever they showed before.
            @Override
            public void error(int errno, String strMsg) {

            }
        });
    }

    @Override
    protected boolean canHideTitleBar(){
        return true;
    }
}
