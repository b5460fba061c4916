/*
 * Shows a four-column grid of gifts from getGiftList, reloaded on pull-to-refresh. Tapping a gift
 * hands its GiftListEntity to one SendGiftSureDialog, which was built for the recipient id from
 * the "id" intent extra. Each successful load builds a new adapter and attaches the item-click
 * listener to it.
 */
package com.welvodor.fujin.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvodor.fujin.R;
import com.welvodor.fujin.adapter.BaseRecyclerViewAdapter;
import com.welvodor.fujin.adapter.RewardRecyclerAdapter;
import com.welvodor.fujin.dialog.SendGiftSureDialog;
import com.welvodor.fujin.dialog.gift.GiftListEntity;
import com.welvodor.fujin.dialog.gift.GiftListResponse;

import java.util.List;

import ll.lib.util.OkHttpHelper;

/**
 * 打赏
 */
public class RewardActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

	private SwipeRefreshLayout swipeRefreshLayout;
	private RecyclerView recyclerView;
	private SendGiftSureDialog sendGiftSureDialog;
	/**
	 * Taken from the "id" extra and may be null if the caller omitted it. It is passed to the
	 * dialog as is.
	 */
	private String uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reward);
		setTitle(getString(R.string.reward));
		boolean fromChat = getIntent().getBooleanExtra("fromChat",false);
		uid = getIntent().getStringExtra("id");

		// One dialog is built before loading starts and reused for every tap, so all gifts are
		// sent to the same uid.
		sendGiftSureDialog = new SendGiftSureDialog(this,uid);

		initView();
		onRefresh();
	}

	private void initView() {
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.reward_swipe);
		swipeRefreshLayout.setOnRefreshListener(this);

		recyclerView = (RecyclerView) findViewById(R.id.reward_recycler);
		recyclerView.setLayoutManager(new GridLayoutManager(this,4));

	}

	private void initData(){
		// The request sends no parameters, so the gift list does not depend on the user or
		// recipient.
		OkHttpHelper.getInstance(this).post(OkHttpHelper.getGiftList, null, GiftListResponse.class, new OkHttpHelper.CallBack() {
			@Override
			public void success(Object obj) {
				GiftListResponse response = (GiftListResponse) obj;
				List<GiftListEntity> giftListEntities = response.getResult().getGiftList();
				RewardRecyclerAdapter adapter = new RewardRecyclerAdapter(RewardActivity.this,recyclerView,giftListEntities,R.layout.reward_gift_item);
				recyclerView.setAdapter(adapter);
				// The listener is set on each new adapter, because a refresh replaces the previous
				// one.
				adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View view, Object data, int position) {
						GiftListEntity giftListEntity = (GiftListEntity)data;
						sendGiftSureDialog.showGiftInfo(giftListEntity);
					}
				});
				swipeRefreshLayout.setRefreshing(false);
			}

			@Override
			public void error(int code, String msg) {
				// On failure the previous grid stays in place.
				swipeRefreshLayout.setRefreshing(false);
			}
		});

	}

	@Override
	public void onRefresh() {
		initData();
	}
}
