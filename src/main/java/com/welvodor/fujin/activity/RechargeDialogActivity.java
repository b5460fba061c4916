/*
 * A dialog-style recharge screen that fetches the recharge plans, adds one row per plan to
 * layoutItems, and keeps the selected plan's card_id in cardId. The first plan is preselected, and
 * tapping a row clears every checkbox and checks that row. Each of the two payment buttons opens
 * WebActivity with a payment URL built from cardId, so the URL reflects whichever row was last
 * chosen.
 */
package com.welvodor.fujin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.entity.ReChargeListBean;

import java.util.HashMap;

import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;

/**
 * 充值
 */
public class RechargeDialogActivity extends BaseActivity {

    LinearLayout layoutItems;
    /**
     * Stays 0 until the plan list arrives, so paying before then sends "0" as the card id.
     */
    int cardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this line has to
        // stay ahead of super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_dialog);
        findViewById(R.id.img_close).setOnClickListener(this);
        findViewById(R.id.img_ali).setOnClickListener(this);
        findViewById(R.id.img_wx).setOnClickListener(this);
        layoutItems = findViewById(R.id.layoutItems);
        // Defers the request to a later turn of the main thread's message queue, after onCreate
        // has returned.
        layoutItems.post(() ->
                getList()
        );
    }

    @Override
    public void onClick(View v) {
        // Lets the base class handle its own view ids before the cases below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.img_ali:
                aliOrder();
                break;
            case R.id.img_wx:
                wxOrder();
                break;
        }
    }

    /**
     * 清除充值数量选中状态
     */
    private void clearCheck() {
        // Assumes every child was inflated from recharge_item_view and so contains vb_new.
        for (int i = 0, size = layoutItems.getChildCount(); i < size; i++) {
            View v = layoutItems.getChildAt(i);
            CheckBox vb = v.findViewById(R.id.vb_new);
            vb.setChecked(false);
        }
    }

    /**
     * 充值方案列表
     */
    private void getList() {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("uid", MySelfInfo.getInstance().getId());
        OkHttpHelper.getInstance(this).post(OkHttpHelper.getRechargeActivityList, param, ReChargeListBean.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object obj) {
                ReChargeListBean response = (ReChargeListBean) obj;
                for (int i = 0; i < response.getResult().size(); i++) {
                    final View v = LayoutInflater.from(RechargeDialogActivity.this).inflate(R.layout.recharge_item_view, null);
                    // Only the first plan gets the highlighted background, the check and the
                    // initial cardId. Later taps move only the check and cardId, and backgrounds
                    // stay as set here.
                    if (i == 0) {
                        cardId = response.getResult().get(i).card_id;
                        v.findViewById(R.id.layout_new).setBackgroundResource(R.drawable.shape_ffd37e_r10);
                        CheckBox vb = v.findViewById(R.id.vb_new);
                        vb.setChecked(true);
                    } else {
                        v.findViewById(R.id.layout_new).setBackgroundResource(R.drawable.shape_white_r10);
                    }
                    TextView tvDesc = v.findViewById(R.id.tv_desc);
                    tvDesc.setText(response.getResult().get(i).desc);
                    TextView tvCoin = v.findViewById(R.id.tv_coin);
                    tvCoin.setText(response.getResult().get(i).name);
                    TextView tvMoney = v.findViewById(R.id.tv_money);
                    tvMoney.setText("¥" + response.getResult().get(i).price);
                    // The plan item is stored as the tag so the click handler can read its card_id
                    // without keeping an index.
                    v.setTag(response.getResult().get(i));
                    v.setOnClickListener(v1 -> {
                        clearCheck();
                        CheckBox vb2 = v.findViewById(R.id.vb_new);
                        vb2.setChecked(true);
                        cardId = ((ReChargeListBean.ReChargeListItem) v1.getTag()).card_id;
                    });
                    // Each row gets weight 1, so the rows share layoutItems' space equally along
                    // its orientation.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                    if (i > 0) {
                        // Every row except the first gets a dp_5 top margin as a gap between rows.
                        layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.dp_5), 0, 0);
                    }
                    layoutItems.addView(v, layoutParams);
                }
            }

            // On failure no rows are added and cardId stays 0.
            @Override
            public void error(int code, String msg) {

            }
        });
    }

    /**
     * 支付宝支付
     */
    private void aliOrder() {
        Intent intent = new Intent(this, WebActivity.class);
        // The id is turned into a string by concatenation, so card_id 12 becomes "12".
        intent.putExtra("url", OkHttpHelper.getAliPayUrl(this, "" + cardId));
        startActivity(intent);
    }

    /**
     * 微信支付
     */
    private void wxOrder() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", OkHttpHelper.getWXPayUrl(this, "" + cardId));
        startActivity(intent);
    }

    /**
     * 启动方法
     */
    public static void lunch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RechargeDialogActivity.class);
        context.startActivity(intent);
    }
}
