/*
 * Registration screen that sets its title, adds a right-hand login link opening
 * LoginChooseActivity, and shows the base class's loadingDialog as soon as it is created.
 */
package com.welvodor.fujin.activity;

import android.os.Bundle;
import android.view.View;

import com.welvodor.fujin.R;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		setTitle(getString(R.string.register));

		setTitleRight(getString(R.string.login), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginChooseActivity.lunch(RegisterActivity.this);
			}
		});	
		loadingDialog.show();
	}
}
