/*
 * Wallet screen showing the account's chat-coin balance, with links to the recharge and
 * recharge-detail screens. It also shows the contact from MySelfInfo, with a button that copies it
 * to the clipboard. The balance is fetched from the account-info endpoint on every onResume. A
 * non-empty value updates the text and MySelfInfo and writes the cache. The chatCoin field keeps
 * the last value and is passed on to the recharge screen.
 */
package com.welvodor.fujin.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.response.UserCountMoneyResponse;
import com.welvodor.fujin.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;

public class MyWalletActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_recharge;
    private ImageView base_back;
    private TextView tv_count_money;
    /**
     * Balance string from the last successful fetch; it stays null until then and is still passed
     * to PayActivity.
     */
    private String chatCoin;
    private TextView mRechargeDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        initView();
        initClick();
        TextView text=findViewById(R.id.pay_tip);
        // The text asks the user to contact the shown WeChat ID if a recharge fails, followed by
        // the contact from MySelfInfo.
        text.setText("充值遇到问题请联系微信:"+MySelfInfo.getInstance().getContact());
        findViewById(R.id.pay_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // getSystemService can return null; the failure toast is then shown and nothing is
                // copied.
                if(cmb!=null){
                    // The contact is read when the button is clicked, so the copy follows any
                    // later change to MySelfInfo.
                    ClipData mClipData = ClipData.newPlainText(null, MySelfInfo.getInstance().getContact());
                    cmb.setPrimaryClip(mClipData);

                    ToastUtil.ShowMsg(MyWalletActivity.this,"复制到剪切板成功");
                }else{
                    ToastUtil.ShowMsg(MyWalletActivity.this,"复制到剪切板失败");
                }


            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume reloads the balance each time the screen comes back into view,
        // including after returning from PayActivity.
        getCountMoney();

    }

    private void initView() {
        rl_recharge= (RelativeLayout) findViewById(R.id.rl_recharge);
        base_back= (ImageView) findViewById(R.id.base_back);
        tv_count_money= (TextView) findViewById(R.id.tv_count_money);

        mRechargeDetail = (TextView) findViewById(R.id.recharge_detail);
    }

    private void initClick() {
        rl_recharge.setOnClickListener(this);
        mRechargeDetail.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent=new Intent();
        switch (view.getId()){
            case R.id.rl_recharge:
                intent.setClass(this, PayActivity.class);
                // Passes the last fetched balance as "countcoin" along with type 1.
                intent.putExtra("countcoin", chatCoin);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.base_back:
                finish();
                break;
            case R.id.recharge_detail://充值明细
                intent = new Intent(MyWalletActivity.this, RechargeDetailActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void getCountMoney(){
        Map<String ,Object> params=new HashMap<>();
        params.put("uid", MySelfInfo.getInstance().getId());
        OkHttpHelper.getInstance(this).post(OkHttpHelper.accountInfo, params, UserCountMoneyResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object o) {
                UserCountMoneyResponse result= (UserCountMoneyResponse) o;
                chatCoin=result.getResult().getChatCoin();
                // A null or empty balance leaves the shown value and MySelfInfo unchanged; the
                // error callback does nothing either, so the previous value stays.
                if(!TextUtils.isEmpty(chatCoin)){
                    tv_count_money.setText(chatCoin);
                    MySelfInfo.getInstance().setChatCoin(chatCoin);
                    MySelfInfo.getInstance().writeToCache(MyWalletActivity.this);
                }
            }

            @Override
            public void error(int code, String msg) {

            }
        });
    }
}
