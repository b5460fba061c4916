/*
 * Bottom dialog for buying a membership card in one of two purchase modes, chosen by a two-button
 * tab group. Each tab change reruns initData, which posts to that tab's card-list URL. If the tab
 * is unchanged when the reply arrives, it rebuilds the card radio buttons. Checking a card stores
 * its price, name and id in shared fields and updates the price label. The pay button then either
 * opens PayWayActivity with those values (first tab) or posts a purchase to the vipFCoin URL
 * through initPay (second tab).
 */
package com.welvodor.fujin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.activity.PayWayActivity;
import ll.lib.response.BuyVipResponse;
import com.welvodor.fujin.response.VipCoinResponse;
import com.welvodor.fujin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;
import ll.lib.view.GridViewInScrollView;

public class BuyVipDialog extends Dialog implements View.OnClickListener {

    Activity activity = null;
    private RadioGroup radioGroup;
    private RadioGroup mVipFragmentRadioGroup;
    private RadioButton mVipRadioButtonOne;
    private RadioButton mVipRadioButtonTwo;
    private TextView dialog_vip_price;
    private List<BuyVipResponse.ResultBean> vipCardList;
    /**
     * Id of the first tab button, set in init before the first initData runs, so that request can
     * already match it.
     */
    private int mRb1;
    /**
     * Id of the second tab button; it stays 0 until that button is first checked and is only
     * compared with checkedRadio.
     */
    private int mRb2;
    private GridViewInScrollView gridViewInScrollView;
    /**
     * Tab id read at the start of the last initData. It picks the price unit, the pay path in
     * onClick and whether a list reply is still wanted.
     */
    private int checkedRadio;

    public BuyVipDialog(Activity context) {
        super(context, R.style.floag_dialog);
        activity = context;
        init();
        initData();
    }

    private void init() {
        setContentView(R.layout.dialog_buy_vip);
        Display display = activity.getWindowManager().getDefaultDisplay();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            lp.width = display.getWidth();
            // The dialog takes the full display width and half its height; for example, a 1080 by
            // 1920 display gives a 1080 by 960 window.
            lp.height = display.getHeight() / 2;
            window.setAttributes(lp);
        }
        setCanceledOnTouchOutside(true);
        radioGroup = (RadioGroup) findViewById(R.id.buy_vip_radio_group);
        mVipFragmentRadioGroup = (RadioGroup) findViewById(R.id.vip_fragment_radio_group);

        mVipRadioButtonOne = (RadioButton) findViewById(R.id.vip_fragment_radio_button1);
        mVipRadioButtonTwo = (RadioButton) findViewById(R.id.vip_fragment_radio_button2);
        mRb1 = mVipRadioButtonOne.getId();

        mVipFragmentRadioGroup.setOnCheckedChangeListener(onCheckedChangeListener);

        dialog_vip_price = (TextView) findViewById(R.id.dialog_vip_price);

        Button pay_sure = (Button) findViewById(R.id.pay_sure);
        pay_sure.setOnClickListener(this);

    }

    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            switch (checkedId) {
                case R.id.vip_fragment_radio_button1:
                    mRb1 = mVipRadioButtonOne.getId();
                    initData();
                    break;
                case R.id.vip_fragment_radio_button2:
                    mRb2 = mVipRadioButtonTwo.getId();
                    initData();
                    break;
            }

        }
    };

    /**
     * Last checked card button, used to uncheck it when another card is checked; it is not cleared
     * when the buttons are rebuilt.
     */
    RadioButton preSelRb;
    /**
     * Values of the checked card, read by onClick and initPay; they keep their old values until a
     * card from a new list is checked.
     */
    String vipPrice;
    String vipName;
    String card_id;

    private void initRadioButtons(List<BuyVipResponse.ResultBean> list) {
        // Clearing first keeps buttons from an earlier reply out of the group, so a tab change
        // does not stack two lists.
        if (radioGroup.getChildCount() > 0)
            radioGroup.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            RadioButton rb = new RadioButton(activity);
            // Ids run consecutively from a fixed base, one per index, and the tag holds the index
            // as text.
            rb.setId(2131296457 + i);
            rb.setTag(String.valueOf(i));
            rb.setText(list.get(i).getName());
            rb.setGravity(Gravity.CENTER);
            rb.setBackgroundResource(R.drawable.buy_vip_radio_button_bg);
            rb.setTextColor(activity.getResources().getColor(R.color.buy_vip_radio_text));
            rb.setButtonDrawable(null);
            rb.setWidth(500);
            rb.setHeight(70);
            int finalI = i;
            rb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    if (preSelRb != null && preSelRb != buttonView) {
                        preSelRb.setChecked(false);
                    }
                    // Reads by captured index, so vipCardList must still be the list these
                    // buttons were built from.
                    vipPrice = vipCardList.get(finalI).getPrice();
                    vipName = vipCardList.get(finalI).getName();
                    card_id = vipCardList.get(finalI).getCard_id();
                    // Example: price "30" on the first tab shows the sum text, a space, 30 and the
                    // yuan text; on the second tab the coin unit text takes the place of the yuan
                    // text.
                    if (checkedRadio == mRb1) {
                        dialog_vip_price.setText(activity.getResources().getString(R.string.sum) +
                                " " + vipPrice + activity.getResources().getText(R.string.yuan));
                    } else if (checkedRadio == mRb2) {
                        dialog_vip_price.setText(activity.getResources().getString(R.string.sum) +
                                " " + vipPrice + activity.getResources().getString(R.string.coin_unit));
                    }
                    preSelRb = rb;
                }

            });
            // Checking index 0 fires the listener above at once, before the button joins the
            // group, so the first card's price, name and id are set as soon as a list loads. An
            // empty list leaves the previous values in place.
            if (i == 0) {
                rb.setChecked(true);
            } else {
                rb.setChecked(false);
            }
            // A 15 by 10 blank TextView follows each button as a spacer, so the group holds two
            // children per card.
            TextView textView = new TextView(activity);
            textView.setWidth(15);
            textView.setHeight(10);
            radioGroup.addView(rb);
            radioGroup.addView(textView);
        }

    }

    private void initData() {

        String url = OkHttpHelper.getVipCardList;
        // With neither tab checked this is -1, which matches neither id, and the default card-list
        // URL is used.
        checkedRadio = mVipFragmentRadioGroup.getCheckedRadioButtonId();
        if (checkedRadio == mRb1) {
            url = OkHttpHelper.getVipCardList;
        }

        if (checkedRadio == mRb2) {
            url = OkHttpHelper.getCoinVipCardList;
        }
        // Captured so that a reply arriving after the user has switched tabs is dropped instead of
        // overwriting the newer list.
        final int requestedRadio = checkedRadio;
        OkHttpHelper.getInstance(activity)
                .post(url, null, BuyVipResponse.class, new OkHttpHelper.CallBack() {
                    @Override
                    public void success(Object obj) {
                        if (requestedRadio != checkedRadio) {
                            return;
                        }
                        BuyVipResponse mResponse = (BuyVipResponse) obj;
                        vipCardList = mResponse.getResult();
                        // A null result is treated as an empty list, which clears the buttons.
                        if (vipCardList == null) {
                            vipCardList = new ArrayList<>();
                        }
                        initRadioButtons(vipCardList);

                    }

                    @Override
                    public void error(int code, String msg) {
                        ToastUtil.ShowMsg(activity, "会员卡加载失败");
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_sure:
                // The first tab hands the stored card to PayWayActivity through the price, cardid
                // and name extras; the dialog stays open.
                if (checkedRadio == mRb1) {
                    Intent intent2 = new Intent(activity, PayWayActivity.class);
                    intent2.putExtra("price", vipPrice);
                    intent2.putExtra("cardid", card_id);
                    intent2.putExtra("name", vipName);
                    activity.startActivity(intent2);
                } else if (checkedRadio == mRb2) {
                    initPay();
                }

                break;
        }
    }


    private void initPay() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", MySelfInfo.getInstance().getId());
        // No request is sent unless a card has been checked and its id stored.
        if (TextUtils.isEmpty(card_id)) {
            ToastUtil.ShowMsg(activity, "充值卡为空");
            return;
        }
        map.put("cardid", card_id);

        OkHttpHelper.getInstance(activity)
                .post(OkHttpHelper.vipFCoin, map, VipCoinResponse.class, new OkHttpHelper.CallBack() {
                    @Override
                    public void success(Object obj) {
                       ToastUtil.ShowMsg(activity,"购买成功");
                    }

                    @Override
                    public void error(int code, String msg) {
                        ToastUtil.ShowMsg(activity, "购买失败");
                    }
                });
    }
}
