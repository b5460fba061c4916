/*
 * Checkout screen for one item whose price, card id and name arrive as intent extras. It shows the
 * price and name and offers four payment rows that each pay at once. A tap first checks that a
 * card id was passed, then sets payType (1 WeChat, 2 Alipay). The "1" rows post an order through
 * payV2 and open the returned link outside the app. The "2" rows open WebActivity on a URL that
 * OkHttpHelper builds from the card id.
 */
package com.welvodor.fujin.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.welvodor.fujin.R;
import com.welvodor.fujin.response.AliOrderResponse;
import com.welvodor.fujin.response.WxOrderResponse;
import com.welvodor.fujin.utils.ToastUtil;

import java.util.HashMap;

import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;
import ll.lib.util.Util;

/**
 * 支付方式选择
 */
public class PayWayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extras are kept as strings and any of them may be null. Price and name are sent unchanged as
     * orderAmt and goodsName.
     */
    private String price;
    private String cardid;
    private String name;

    final Logger logger = XLog.tag("-payWay").disableStackTrace().disableThreadInfo().build();

    /**
     * payV2 reads this field, so onClick sets it before each call.
     */
    private int payType = 1;

    private boolean isOldMethod = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_way);
        price = getIntent().getStringExtra("price");
        cardid = getIntent().getStringExtra("cardid");
        name = getIntent().getStringExtra("name");
        initView();
    }

    private void initView() {
        setTitle(R.string.pay_way_title);
        TextView payway_count = (TextView) findViewById(R.id.payway_count);
        TextView payway_name = (TextView) findViewById(R.id.payway_name);
        // Each label is changed only when its extra is non-empty; otherwise the layout text stays.
        if (!TextUtils.isEmpty(price)) {
            payway_count.setText("付款:" + price);
        }
        if (!TextUtils.isEmpty(name)) {
            payway_name.setText("购买:" + name);
        }
        findViewById(R.id.rlAliPay1).setOnClickListener(this);
        findViewById(R.id.rlAliPay2).setOnClickListener(this);
        findViewById(R.id.rlWxPay1).setOnClickListener(this);
        findViewById(R.id.rlWxPay2).setOnClickListener(this);
    }

    /**
     * Posts an order to the endpoint for payType with the same keys as the recharge screen, using
     * the extras instead of a grid item. The reply's link opens through ACTION_VIEW.
     */
    private void payV2() {
        logger.d("payV2 payType:" + payType + ",cardId:" + cardid);

        String h5_url = "";
        if (1 == payType) {//微信
            h5_url = OkHttpHelper.postH5Applet;
        }
        if (2 == payType) {//支付宝
            h5_url = OkHttpHelper.postH5Alipay;
        }
        if (TextUtils.isEmpty(h5_url)) {
            ToastUtil.ShowMsg(PayWayActivity.this, "参数异常!");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("orderAmt", price);
        params.put("goodsName", name);
        params.put("uid", MySelfInfo.getInstance().getId());
        params.put("cardId", cardid);
        params.put("channel", Util.getManifestsValue(PayWayActivity.this));
        params.put("channel_version", 2);

        // Captured so the reply is parsed by the method chosen at send time, even if another row
        // is tapped before the reply comes.
        final int orderPayType = payType;
        OkHttpHelper.CallBack callBackV2 = new OkHttpHelper.CallBack() {

            @Override
            public void success(Object response) {
                String order_no = "";
                String h5_url = "";

                // Both the pay type and the reply class must agree; otherwise both strings stay
                // empty and nothing opens.
                if (1 == orderPayType && response instanceof WxOrderResponse) {
                    WxOrderResponse wxOrderResponse = (WxOrderResponse) response;
                    if (wxOrderResponse.getResult() != null) {
                        logger.d("payV2-success order_no:" + wxOrderResponse.getResult().order_no
                                + ",h5_applet_url:" + wxOrderResponse.getResult().h5_applet_url
                        );
                        order_no = wxOrderResponse.getResult().order_no;
                        h5_url = wxOrderResponse.getResult().h5_applet_url;
                    }
                }
                if (2 == orderPayType && response instanceof AliOrderResponse) {
                    AliOrderResponse aliOrderResponse = (AliOrderResponse) response;
                    if (aliOrderResponse.getResult() != null) {
                        logger.d("payV2-success order_no:" + aliOrderResponse.getResult().order_no
                                + ",h5_alipay_url:" + aliOrderResponse.getResult().h5_alipay_url
                        );
                        order_no = aliOrderResponse.getResult().order_no;
                        h5_url = aliOrderResponse.getResult().h5_alipay_url;
                    }
                }

                // Both the order number and the URL must be non-empty. Otherwise nothing opens and
                // no message is shown here; error() shows a message.
                if (!TextUtils.isEmpty(order_no) && !TextUtils.isEmpty(h5_url)) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(h5_url));
                    startActivity(intent);
                }
            }

            @Override
            public void error(int error, String errorStr) {
                logger.d("payV2-error code:" + error + ",msg:" + errorStr);
                // Failures reach the user only through this toast.
                ToastUtil.ShowMsg(PayWayActivity.this, "下单失败,请重试!");
            }
        };

        // The response class is chosen by payType, and the instanceof checks in success rely on
        // that pairing.
        if (1 == payType) {
            OkHttpHelper.getInstance(this).post(h5_url, params, WxOrderResponse.class, callBackV2);
        }

        if (2 == payType) {
            h5_url = OkHttpHelper.postH5Alipay;
            OkHttpHelper.getInstance(this).post(h5_url, params, AliOrderResponse.class, callBackV2);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlWxPay1://选择微信
                // Every row needs a card id. Without one, the row shows a toast and returns before
                // payType changes.
                if (TextUtils.isEmpty(cardid)) {
                    ToastUtil.ShowMsg(PayWayActivity.this, "未选择");
                    return;
                }

                payType = 1;
                payV2();
                break;
            // The "2" rows send no order request and only open WebActivity on a URL built from the
            // card id.
            case R.id.rlWxPay2:
                {
                    if (TextUtils.isEmpty(cardid)) {
                        ToastUtil.ShowMsg(PayWayActivity.this, "未选择");
                        return;
                    }

                    payType = 1;
                    Intent intent = new Intent(PayWayActivity.this, WebActivity.class);
                    intent.putExtra("url", OkHttpHelper.getWXPayUrl(PayWayActivity.this, cardid));
                    startActivity(intent);
                    break;
                }
            case R.id.rlAliPay1://选择支付宝
                if (TextUtils.isEmpty(cardid)) {
                    ToastUtil.ShowMsg(PayWayActivity.this, "未选择");
                    return;
                }

                payType = 2;
                payV2();
                break;
            case R.id.rlAliPay2:
                {
                    if (TextUtils.isEmpty(cardid)) {
                        ToastUtil.ShowMsg(PayWayActivity.this, "未选择");
                        return;
                    }

                    payType = 2;
                    Intent intent = new Intent(PayWayActivity.this, WebActivity.class);
                    intent.putExtra("url", OkHttpHelper.getAliPayUrl(PayWayActivity.this, cardid));
                    startActivity(intent);
                    break;
                }

        }
    }
}
