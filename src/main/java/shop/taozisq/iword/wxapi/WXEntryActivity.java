package shop.taozisq.iword.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/* 微信回调入口，回调处理由WXCallbackActivity完成 */
public class WXEntryActivity extends WXCallbackActivity {

}
