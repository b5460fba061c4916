/*
 * Shows the signed-in user's follow, fan and gift counts, and opens the matching list, gift or
 * video screen when one of them is tapped. onCreate binds the views and registers this activity as
 * the click listener for the back button and each tappable layout. It then calls initData, which
 * posts the user's id to the user-info endpoint. The success callback writes the three counts into
 * their text views, and the error callback leaves them unchanged.
 */
package com.welvodor.fujin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.response.UserInfoResponse;

import java.util.HashMap;

import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;

public class MyFollowActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout followLayout;
	private RelativeLayout fansLayout;
	private RelativeLayout giftLayout;
	private TextView followCountText;
	private TextView fansCountText;
	private TextView giftCountText;
	private RelativeLayout videoLayout;
	private RelativeLayout followViewLayout;
	
	
	@Override
	protected boolean canHideTitleBar() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_follow);
		findViewById(R.id.title_back_layout).setOnClickListener(this);
		
		// These lookups only work after setContentView has inflated the layout, and they must come
		// before the listener registrations below, which would otherwise act on null fields.
		followLayout = (RelativeLayout) findViewById(R.id.my_follow_follow_layout);
		fansLayout = (RelativeLayout) findViewById(R.id.my_follow_fans_layout);
		giftLayout = (RelativeLayout) findViewById(R.id.my_follow_gift_layout);
		videoLayout = (RelativeLayout) findViewById(R.id.my_follow_video);
		followViewLayout = (RelativeLayout) findViewById(R.id.my_follow_follow_video);
		followCountText = (TextView) findViewById(R.id.my_follow_follow_count);
		fansCountText = (TextView) findViewById(R.id.my_follow_fans_count);
		giftCountText = (TextView) findViewById(R.id.my_follow_gift_count);
		
		followLayout.setOnClickListener(this);
		fansLayout.setOnClickListener(this);
		giftLayout.setOnClickListener(this);
		videoLayout.setOnClickListener(this);
		followViewLayout.setOnClickListener(this);
		
		
		
		// Runs after the count text views are assigned, because the asynchronous success callback
		// writes straight into those fields.
		initData();
		setTitle("我的关注");
		setViewTopSpace(findViewById(R.id.title_root));
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches on the tapped view's id; any id not listed here falls through and does
		// nothing.
		switch (v.getId()) {
		case R.id.my_follow_follow_layout://关注
			Intent followIntent = new Intent(this, ListActivity.class);
			// The follow and fan lists share ListActivity; only the "type" extra differs, 1 here
			// and 2 in the fans branch.
			followIntent.putExtra("type", 1);
			startActivity(followIntent);
			break;
		case R.id.my_follow_fans_layout://粉丝
			Intent fansIntent = new Intent(this, ListActivity.class);
			fansIntent.putExtra("type", 2);
			startActivity(fansIntent);
			break;
		case R.id.title_back_layout://返回
			finish();
			break;
		case R.id.my_follow_gift_layout://礼物
			startActivity(new Intent(this, MyGiftActivity.class));
			break;
		case R.id.my_follow_video://我的视频
			startActivity(new Intent(this, MyVideoActivity.class));
			break;
		case R.id.my_follow_follow_video://关注的人的视频
			startActivity(new Intent(this, MyFollowVideoActivity.class));
			break;
		}
	}
	
	
	private void initData() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("uid", MySelfInfo.getInstance().getId());
		map.put("version",2);
		OkHttpHelper.getInstance(this).post(OkHttpHelper.userInfo, map, UserInfoResponse.class, new OkHttpHelper.CallBack() {
			
			@Override
			public void success(Object obj) {
                // The cast holds because UserInfoResponse.class is passed to post as the expected
                // response type.
                UserInfoResponse userInfoResponse=(UserInfoResponse) obj;
                followCountText.setText(userInfoResponse.getResult().getUserInfo().getFollowCount());
                fansCountText.setText(userInfoResponse.getResult().getUserInfo().getFanCount());
                giftCountText.setText(userInfoResponse.getResult().getUserInfo().getFromGiftNum());
				
			}
			
			@Override
			public void error(int errno, String err) {
			}
		});
		
	}
}
