/*
 * Shows the settings screen, whose only handled button logs the current user out through the
 * app-wide manager.
 */
package com.welvodor.fujin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.welvodor.fujin.AppManager;
import com.welvodor.fujin.R;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private Button logoutButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle(getString(R.string.setting));
        initView();
    }

    private void initView(){
        logoutButton = (Button) findViewById(R.id.setting_logout);
        logoutButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the logout button's id is matched; clicks from any other view do nothing.
        switch (v.getId()){
            case R.id.setting_logout:
                // The false flag is passed straight to AppManager.logout, which decides what it
                // means.
                AppManager.getAppManager().logout(SettingActivity.this,false);
                break;
        }
    }
}
