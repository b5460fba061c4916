// Stand-in for the Umeng share SDK (com.umeng.socialize.weixin.view): the activity the WeChat app
// calls back into after a share or sign-in. The stand-ins answer sign-in and share without
// waiting for WeChat's answer, so there is nothing to hand on and it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
