/*
 * Lets the user top up a coin balance: it shows the current balance, loads recharge items into a
 * grid and pays for the chosen item by WeChat or Alipay. onCreate wires the views and then sends
 * two asynchronous requests. The recharge-list reply fills rechargeList and preselects
 * lastChooseBean, which grid taps and the adapter callback can change later. Tapping one of four
 * payment rows sets payType and isOldMethod, and the charge button reads both. It then calls
 * payV1, which opens WebActivity on a URL built from the card id, or payV2, which posts an order
 * and opens the returned link outside the app.
 */
package com.welvodor.fujin.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.welvodor.fujin.R;
import com.welvodor.fujin.adapter.GetRechargeAdapter;
import com.welvodor.fujin.response.AliOrderResponse;
import com.welvodor.fujin.response.GetRechargeListResponse;
import com.welvodor.fujin.response.UserCountMoneyResponse;
import com.welvodor.fujin.response.WxOrderResponse;
import com.welvodor.fujin.utils.ToastUtil;
import ll.lib.view.GridViewInScrollView;

import java.util.HashMap;
import java.util.List;

import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;
import ll.lib.util.Util;

/**
 * 支付中心
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Balance label, first filled from the "countcoin" extra and then overwritten by the
	 * getCountMoney reply when that reply carries a value.
	 */
	private TextView pay_yue;
	private GridViewInScrollView pay_gridView;
	/**
	 * Stays null until the recharge-list request succeeds; a grid position is used directly as an
	 * index into it.
	 */
	private List<GetRechargeListResponse.ResultBean> rechargeList;
	private RelativeLayout title_back_layout;

	/**
	 * 微信支付
	 */
	private View ivPayWx1;
	/**
	 * Each method has two rows. The "1" row's indicator marks the order-posting flow (payV2), and
	 * the "2" row's indicator marks the web-page flow (payV1).
	 */
	private View ivPayWx2;

	/**
	 * 支付宝支付
	 */
	private View ivPayAli1;
	private View ivPayAli2;

	/**
	 * 1 微信  2 支付宝
	 */
	private int payType = 1;

	/**
	 * Balance text from the launching screen; it may be null, in which case the layout's own text
	 * stays until the server reply.
	 */
	private String countCoin;
	/**
	 * True after a "2" row was tapped. onClick then sends the charge button to payV1, otherwise to
	 * payV2, so payV2 is the default until a row is tapped.
	 */
	private boolean isOldMethod = false;
	/**
	 * Item to charge for. It is null while the list is unloaded or empty, and both pay paths then
	 * stop with a "not selected" toast.
	 */
	private GetRechargeListResponse.ResultBean lastChooseBean;

	final Logger logger = XLog.tag("-pay").disableStackTrace().disableThreadInfo().build();

	@Override
	protected boolean canHideTitleBar() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payfor);
		// Read before initView, which displays it.
		countCoin = getIntent().getStringExtra("countcoin");
		// initView must run before initOnclick, because initOnclick uses title_back_layout and
		// pay_gridView, which stay null until initView assigns them.
		initView();
		initOnclick();
		// Both requests are asynchronous, so a charge tap before the list arrives finds
		// lastChooseBean null and is refused.
		initData();
		getCountMoney();
		setViewTopSpace(findViewById(R.id.title_root));
	}

	private void initView() {
		pay_yue = findViewById(R.id.pay_yue);
		if (null != countCoin) {
			pay_yue.setText(countCoin);
		}
		title_back_layout = findViewById(R.id.title_back_layout);
		pay_gridView = findViewById(R.id.pay_gridView);

		Button buyVip = findViewById(R.id.buy_vip);
		buyVip.setOnClickListener(this);

		TextView title_center_title = findViewById(R.id.title_center_title);
		title_center_title.setText("充值钻石");

		TextView title_right = findViewById(R.id.title_right);
		title_right.setText("明细");
		title_right.setVisibility(View.VISIBLE);
		title_right.setOnClickListener(this);

		ivPayWx1 = findViewById(R.id.ivPayWx1);
		ivPayWx2 = findViewById(R.id.ivWxPay2);
		ivPayAli1 = findViewById(R.id.ivPayAli1);
		ivPayAli2 = findViewById(R.id.ivAliPay2);

	}


	private void initOnclick() {
		findViewById(R.id.tv_charge).setOnClickListener(this);

		findViewById(R.id.rlPayAli1).setOnClickListener(this);
		findViewById(R.id.rlAliPay2).setOnClickListener(this);
		findViewById(R.id.rlPayWx1).setOnClickListener(this);
		findViewById(R.id.rlWxPay2).setOnClickListener(this);
		title_back_layout.setOnClickListener(this);

		pay_gridView.setOnItemClickListener((parent, view, position, id) -> {

			// A tap replaces the preselected first item and any item the adapter callback set.
			lastChooseBean = rechargeList.get(position);
			if (lastChooseBean != null) {
				logger.d("onItemClick name:" + lastChooseBean.getName()
						+ ",cardId:" + lastChooseBean.getCard_id()
						+ ",price:" + lastChooseBean.getPrice());
			}

			// Restyles every cell by walking the grid's children and assumes child i shows list
			// position i. For example, tapping position 2 of 4 highlights child 2 and resets
			// children 0, 1 and 3 to the normal colours.
			for (int i = 0; i < rechargeList.size(); i++) {
				View itemView = parent.getChildAt(i);
				TextView countView = itemView.findViewById(R.id.recharge_gridview_item_count);
				TextView priceView = itemView.findViewById(R.id.recharge_gridview_item_price);
				View selectIcon = itemView.findViewById(R.id.img_check);
				if (position == i) {
					itemView.setBackgroundResource(R.drawable.pay_gridview_item_selected_bg);
					countView.setTextColor(0xFFFF3394);
					priceView.setTextColor(0xFFFF3394);
					selectIcon.setVisibility(View.VISIBLE);
				} else {
					itemView.setBackgroundResource(R.drawable.pay_gridview_item_unselected_bg);
					countView.setTextColor(0xFF333333);
					priceView.setTextColor(0xFF999999);
					selectIcon.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	/**
	 * No order request is made here. WebActivity gets a page URL that OkHttpHelper builds from the
	 * card id alone, so the price and name are not sent from this path.
	 */
	private void payV1() {
		if (lastChooseBean == null) {
			ToastUtil.ShowMsg(this, "未选择");
			return;
		}
		// A payType other than 1 or 2 falls through both branches and opens nothing.
		if (payType == 1) {//微信
			Intent intent = new Intent(PayActivity.this, WebActivity.class);
			intent.putExtra("url", OkHttpHelper.getWXPayUrl(PayActivity.this, String.valueOf(lastChooseBean.getCard_id())));
			startActivity(intent);
		} else if (payType == 2) { //支付宝
			Intent intent = new Intent(PayActivity.this, WebActivity.class);
			intent.putExtra("url", OkHttpHelper.getAliPayUrl(PayActivity.this, String.valueOf(lastChooseBean.getCard_id())));
			startActivity(intent);
		}
	}

	/**
	 * Posts an order for the chosen item to the endpoint that matches payType. When the reply
	 * carries both an order number and a pay link, it opens the link with ACTION_VIEW, so the
	 * system picks the app that handles it.
	 */
	private void payV2() {
		if (lastChooseBean == null) {
			ToastUtil.ShowMsg(this, "未选择");
			return;
		}

		logger.d("payV2 payType:" + payType + ",cardId:" + lastChooseBean.getCard_id());

		String h5_url = "";
		if (1 == payType) {//微信
			h5_url = OkHttpHelper.postH5Applet;
		}
		if (2 == payType) {//支付宝
			h5_url = OkHttpHelper.postH5Alipay;
		}
		// Guards against a payType outside 1 and 2, which would leave no endpoint.
		if (TextUtils.isEmpty(h5_url)) {
			ToastUtil.ShowMsg(PayActivity.this, "参数异常!");
			return;
		}

		HashMap<String, Object> params = new HashMap<>();
		// The order carries the item's price and name, the current user's id, the channel value
		// read from the manifest and a fixed channel_version of 2.
		params.put("orderAmt", lastChooseBean.getPrice());
		params.put("goodsName", lastChooseBean.getName());
		params.put("uid", MySelfInfo.getInstance().getId());
		params.put("cardId", lastChooseBean.getCard_id());
		params.put("channel", Util.getManifestsValue(PayActivity.this));
		params.put("channel_version", 2);

		final int orderPayType = payType;
		OkHttpHelper.CallBack callBackV2 = new OkHttpHelper.CallBack() {

			// The pay type is taken when the request is sent, so switching method meanwhile
			// does not affect how the reply is handled.
			@Override
			public void success(Object response) {
				String order_no = "";
				String h5_url = "";

				// The reply must match both the pay type captured at send time and the class that
				// was requested; on any mismatch both strings stay empty.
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

				// Both the order number and the URL are required. Otherwise the reply is dropped
				// with no message.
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
				// A request failure shows a toast here, unlike a success reply that lacks fields.
				ToastUtil.ShowMsg(PayActivity.this, "下单失败");
			}
		};

		// WeChat replies are parsed as WxOrderResponse and Alipay replies as AliOrderResponse. The
		// instanceof checks in success depend on this pairing.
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
			case R.id.title_back_layout:
				finish();
				break;
			case R.id.tv_charge:
				// isOldMethod reflects the last payment row tapped, not the method that is
				// currently shown.
				if (isOldMethod) {
					payV1();
				} else {
					payV2();
				}
				break;
			case R.id.buy_vip://购买VIP
				startActivity(new Intent(PayActivity.this, MyMemberActivity.class));
				break;
			case R.id.title_right://充值明细
				startActivity(new Intent(this, RechargeDetailActivity.class));
				break;

			// Either WeChat row sets payType to 1 and sets isOldMethod according to which row it
			// is. It shows only that row's indicator and selected background and resets the other
			// three rows, so one row at a time looks selected.
			case R.id.rlPayWx1:
			case R.id.rlWxPay2://选择微信

				if (view.getId() == R.id.rlPayWx1) {
					payType = 1;
					isOldMethod = false;
					ivPayWx1.setVisibility(View.VISIBLE);
					ivPayWx2.setVisibility(View.GONE);
					ivPayAli1.setVisibility(View.GONE);
					ivPayAli2.setVisibility(View.GONE);
				}

				if (view.getId() == R.id.rlWxPay2) {
					payType = 1;
					isOldMethod = true;
					ivPayWx1.setVisibility(View.GONE);
					ivPayWx2.setVisibility(View.VISIBLE);
					ivPayAli1.setVisibility(View.GONE);
					ivPayAli2.setVisibility(View.GONE);
				}

				findViewById(R.id.rlPayAli1).setBackgroundResource(R.drawable.pay_gridview_item_unselected_bg);
				findViewById(R.id.rlAliPay2).setBackgroundResource(R.drawable.pay_gridview_item_unselected_bg);
				findViewById(R.id.rlWxPay2).setBackgroundResource(view.getId() == R.id.rlWxPay2
						? R.drawable.pay_gridview_item_selected_bg : R.drawable.pay_gridview_item_unselected_bg);
				findViewById(R.id.rlPayWx1).setBackgroundResource(view.getId() == R.id.rlPayWx1
						? R.drawable.pay_gridview_item_selected_bg : R.drawable.pay_gridview_item_unselected_bg);

				break;
			// Mirrors the WeChat case with payType 2: the tapped Alipay row is highlighted and the
			// other three rows are reset.
			case R.id.rlPayAli1:
			case R.id.rlAliPay2://选择支付宝

				if (view.getId() == R.id.rlPayAli1) {
					payType = 2;
					isOldMethod = false;
					ivPayWx1.setVisibility(View.GONE);
					ivPayWx2.setVisibility(View.GONE);
					ivPayAli1.setVisibility(View.VISIBLE);
					ivPayAli2.setVisibility(View.GONE);
				}

				if (view.getId() == R.id.rlAliPay2) {
					payType = 2;
					isOldMethod = true;
					ivPayWx1.setVisibility(View.GONE);
					ivPayWx2.setVisibility(View.GONE);
					ivPayAli1.setVisibility(View.GONE);
					ivPayAli2.setVisibility(View.VISIBLE);
				}

				findViewById(R.id.rlPayAli1).setBackgroundResource(view.getId() == R.id.rlPayAli1
						? R.drawable.pay_gridview_item_selected_bg : R.drawable.pay_gridview_item_unselected_bg);
				findViewById(R.id.rlAliPay2).setBackgroundResource(view.getId() == R.id.rlAliPay2
						? R.drawable.pay_gridview_item_selected_bg : R.drawable.pay_gridview_item_unselected_bg);
				findViewById(R.id.rlWxPay2).setBackgroundResource(R.drawable.pay_gridview_item_unselected_bg);
				findViewById(R.id.rlPayWx1).setBackgroundResource(R.drawable.pay_gridview_item_unselected_bg);

				break;
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Asks for the recharge list with type "1".
		HashMap<String, Object> params = new HashMap<>();
		params.put("type", "1");
		OkHttpHelper.getInstance(this).post(OkHttpHelper.getRechargeList, params, GetRechargeListResponse.class, new OkHttpHelper.CallBack() {

			@Override
			public void success(Object response) {
				GetRechargeListResponse getRechargeListResponse = (GetRechargeListResponse) response;
				rechargeList = getRechargeListResponse.getResult();
				// Preselects the first item so the charge button works without a tap; an empty
				// list leaves the selection null.
				lastChooseBean = rechargeList.isEmpty() ? null : rechargeList.get(0);
				// The adapter's callback also writes lastChooseBean, so the selection can come
				// from the adapter or from the grid's click listener.
				GetRechargeAdapter adapter = new GetRechargeAdapter(PayActivity.this, rechargeList, item -> lastChooseBean = item);
				pay_gridView.setAdapter(adapter);
			}

			@Override
			public void error(int error, String errorStr) {
				// On failure rechargeList stays null and the grid gets no adapter, so no item can
				// be chosen.
				ToastUtil.ShowMsg(PayActivity.this, "获取账户信息失败");
			}
		});
	}

	/**
	 * Fetches the user's balance and replaces the label only when chatCoin is non-empty, so an
	 * empty value keeps the passed-in text. Errors are ignored, leaving whatever is already shown.
	 */
	private void getCountMoney() {
		HashMap<String, Object> params = new HashMap<>();
		params.put("uid", MySelfInfo.getInstance().getId());
		OkHttpHelper.getInstance(this).post(OkHttpHelper.accountInfo, params, UserCountMoneyResponse.class, new OkHttpHelper.CallBack() {

			@Override
			public void success(Object response) {
				UserCountMoneyResponse userCountMoneyResponse = (UserCountMoneyResponse) response;
				if (!TextUtils.isEmpty(userCountMoneyResponse.getResult().getChatCoin())) {
					pay_yue.setText(userCountMoneyResponse.getResult().getChatCoin());
				}
			}

			@Override
			public void error(int error, String errorStr) {

			}
		});
	}

}
