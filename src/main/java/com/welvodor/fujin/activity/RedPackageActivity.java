/*
 * Shows a share-reward summary by posting to shareWinMoney with the current user's id as
 * share_user_id and copying five values from the result into text views. The detail button opens
 * RedPackageDetailedActivity. The out and share buttons are registered with the same listener, but
 * onClick has no case for them, so tapping them does nothing here.
 */
package com.welvodor.fujin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.response.BaseResponse;
import com.welvodor.fujin.response.RedPackageResponse;

import java.util.HashMap;

import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;

public class RedPackageActivity extends BaseActivity  implements View.OnClickListener {


    /**
     * getCurrentMonthAward is looked up in onCreate, but initData does not write to it, unlike the
     * other five views.
     */
    private TextView currentMonthAward,getCurrentMonthAward,currentMonthNumber,currentMonthPay,currentMonthIncome,lastMonthAward;
    private Button detailedButton,outButton,shareButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_package);
        findViewById(R.id.title_back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        currentMonthAward = (TextView)findViewById(R.id.red_package_current_month_award);
        getCurrentMonthAward=(TextView)findViewById(R.id.red_package_get_award);
        currentMonthNumber=(TextView)findViewById(R.id.red_package_current_month_number);
        currentMonthPay=(TextView)findViewById(R.id.red_package_current_month_pay);
        currentMonthIncome=(TextView)findViewById(R.id.red_package_current_month_income);
        lastMonthAward=(TextView)findViewById(R.id.red_package_last_month_award);

        detailedButton=(Button)findViewById(R.id.red_package_detailed);
        outButton=(Button)findViewById(R.id.red_package_out);
        shareButton = (Button)findViewById(R.id.red_package_share);

        detailedButton.setOnClickListener(this);
        outButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // The summary is fetched once, on creation, with no refresh path.
        initData();

    }
    private void initData(){
        HashMap<String ,Object>params=new HashMap<>();
        params.put("share_user_id", MySelfInfo.getInstance().getId());
        OkHttpHelper.getInstance(this).post(OkHttpHelper.shareWinMoney, params, RedPackageResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object obj) {
                RedPackageResponse response=(RedPackageResponse)obj;
                // With a null result the text views keep whatever the layout gives them, and a
                // failed request is also ignored.
                if(response.getResult()!=null){
                    // Each getter's value goes straight to setText: total income, count, spend,
                    // income and the alone reward fill the five views in that order.
                    currentMonthAward.setText(response.getResult().getTotalIncomeRMB());
                    currentMonthNumber.setText(response.getResult().getTotalNum());
                    currentMonthPay.setText(response.getResult().getSpendRMB());
                    currentMonthIncome.setText(response.getResult().getIncomeRMB());
                    lastMonthAward.setText(response.getResult().getAloneRewardRMB());

                }
            }

            @Override
            public void error(int code, String msg) {

            }
        });
    }

    private void testBind(){
        HashMap<String ,Object>params=new HashMap<>();
        params.put("phone","10000000000");
        params.put("sex",1);
        params.put("request_ip","192.168.3.102");
        params.put("password","PASSWORD_PLACEHOLDER");
        params.put("share_user_id", MySelfInfo.getInstance().getId());
        OkHttpHelper.getInstance(this).post(OkHttpHelper.bander, params, BaseResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object obj) {

            }

            @Override
            public void error(int code, String msg) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the detail button is handled, and other registered views fall through with no
        // action.
        switch (v.getId()){
            case R.id.red_package_detailed:
                startActivity(new Intent(this, RedPackageDetailedActivity.class));

                break;
        }
    }
}
