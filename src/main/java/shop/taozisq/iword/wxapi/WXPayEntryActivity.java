/*
 * Receives payment results from the WeChat SDK: each incoming intent goes to IWXAPI.handleIntent,
 * which calls back onResp. On success, onResp broadcasts an intent with action "WX" and shows a
 * success toast; otherwise it shows a failure toast, and it finishes the activity in both cases.
 */
package shop.taozisq.iword.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welvodor.fujin.utils.ToastUtil;

import ll.lib.im.IMSdkManager;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String		TAG = "WXPayEntryActivity";

	private IWXAPI		api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent keeps getIntent in step with the result delivered to an instance that is
		// already running.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		IMSdkManager.Companion.getInstance().logD("微信支付返回"+resp.errCode);
		IMSdkManager.Companion.getInstance().logD("微信支付返回", JSON.toJSONString(resp));
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			Intent intent=new Intent();  
			intent.setAction("WX");  
			sendBroadcast(intent); 
			ToastUtil.ShowMsg(this, "支付成功");
		} else {
			ToastUtil.ShowMsg(this, "支付失败");
		}
		// Finishing in both branches keeps this screen from staying open once the result is shown.
		finish();
		resp.getType();
	}

}
