package com.welvodor.fujin.activity;

import android.content.Intent;
import android.os.Bundle;

import ll.lib.live.MySelfInfo;

/**
 * Base of the screens that host fragments. When the system brings one back after the process was
 * killed (saved state but nobody signed in in memory), protectApp restarts the app instead.
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && !MySelfInfo.getInstance().isUserLogin()) {
            protectApp();
        }
    }

    protected void protectApp() {
        startActivity(new Intent(this, LauncherActivity.class));
        finish();
    }
}
