/*
 * Shows the share-to-earn summary for the signed-in user. Each time the screen resumes, initData
 * posts the user's id and writes the returned amounts and counts into the text views. A single
 * onClick handles every button: back, details, withdraw, share and rules. The withdraw button
 * hands over totalIncomeRMB, the formatted amount kept from the latest successful reply.
 */
package com.welvodor.fujin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.dialog.ShareDialog;
import com.welvodor.fujin.response.RedPackageResponse;

import java.util.HashMap;

import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;

public class SharedMoneyActivity extends BaseActivity {

    private TextView title_center_title;
    private ImageView title_back;
    private TextView title_right;
    private TextView red_package_current_month_award;
    private Button red_package_detailed;
    private TextView red_package_get_award;
    private Button red_package_out;
    private TextView red_package_current_month_number;
    private TextView red_package_current_month_pay;
    private TextView red_package_current_month_income;
    private TextView red_package_last_month_award;
    private Button red_package_share;
    /**
     * Two-decimal withdrawable amount from the last successful reply; it stays null until one
     * arrives, and the withdraw screen then gets a null "coin".
     */
    private String totalIncomeRMB;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_money);
        initViews();
        setViewTopSpace(findViewById(R.id.title_root));
    }

    private void initViews() {
        View title = findViewById(R.id.title);
        title_back = (ImageView) title.findViewById(R.id.title_back);
        title_center_title = (TextView) title.findViewById(R.id.title_center_title);
        title_right = (TextView) title.findViewById(R.id.title_right);
        // Every clickable view registers this activity, so onClick is the single dispatch point.
        title_right.setOnClickListener(this);
        title_back.setOnClickListener(this);
        red_package_current_month_award = (TextView) findViewById(R.id.red_package_current_month_award);
        red_package_detailed = (Button) findViewById(R.id.red_package_detailed);
        red_package_detailed.setOnClickListener(this);
        red_package_get_award = (TextView) findViewById(R.id.red_package_get_award);
        red_package_out = (Button) findViewById(R.id.red_package_out);
        red_package_out.setOnClickListener(this);
        red_package_current_month_number = (TextView) findViewById(R.id.red_package_current_month_number);
        red_package_current_month_pay = (TextView) findViewById(R.id.red_package_current_month_pay);
        red_package_current_month_income = (TextView) findViewById(R.id.red_package_current_month_income);
        red_package_last_month_award = (TextView) findViewById(R.id.red_package_last_month_award);
        red_package_share = (Button) findViewById(R.id.red_package_share);
        red_package_share.setOnClickListener(this);
        setView();

    }

    private void setView() {
        title_center_title.setText("分享赚钱");
        title_right.setVisibility(View.VISIBLE);
        title_right.setText("规则");
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate refreshes the figures when returning from the
        // detail or withdraw screens.
        initData();

    }

    private void initData() {
        HashMap<String,Object> map = new HashMap<>();
        // The server identifies whose earnings to return by this share_user_id.
        map.put("share_user_id",MySelfInfo.getInstance().getId());
        OkHttpHelper.getInstance(this).post(OkHttpHelper.shareWinMoney, map, RedPackageResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object data) {
                RedPackageResponse redPackageResponse = (RedPackageResponse) data;
                // A null result leaves every view with its previous text; the same happens on
                // error, whose body is empty.
                if (redPackageResponse.getResult() != null) {
                    red_package_current_month_award.setText(redPackageResponse.getResult().getTotalIncomeRMB());
                    // The raw string is parsed to a float and rounded for display, so "12.5"
                    // becomes "12.50" and "3.456" becomes "3.46".
                    totalIncomeRMB = String.format("%.2f",Float.valueOf(redPackageResponse.getResult().FutForwardAll));
                    red_package_get_award.setText(totalIncomeRMB);
                    red_package_current_month_number.setText(redPackageResponse.getResult().getTotalNum());
                    red_package_current_month_pay.setText(redPackageResponse.getResult().getSpendRMB());
                    red_package_current_month_income.setText(redPackageResponse.getResult().getIncomeRMB());
                    red_package_last_month_award.setText(redPackageResponse.getResult().getAloneRewardRMB());
                }
            }

            @Override
            public void error(int i, String s) {

            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                SharedMoneyActivity.this.finish();
                break;
            case R.id.red_package_detailed:
                startActivity(new Intent(this,RedPackageDetailedActivity.class));
                break;
            case R.id.red_package_out:
                // flag 1 and the coin amount are passed as given; TiXianActivity decides how to
                // use them.
                Intent i = new Intent(this, TiXianActivity.class);
                i.putExtra("coin",totalIncomeRMB);
                i.putExtra("flag",1);
                startActivity(i);
                break;
            case R.id.red_package_share:
                //点击分享的弹出框
                ShareDialog shareDialog = new ShareDialog(this, MySelfInfo.getInstance().getId()
                        , MySelfInfo.getInstance().getFaceUrl()
                        , MySelfInfo.getInstance().getNickName()
                        , OkHttpHelper.getShareUrl());
                shareDialog.show();
                break;
            case R.id.title_right:
                startActivity(new Intent(this, RuleShareActivity.class));
                break;
            default:
                break;
        }

    }

}
