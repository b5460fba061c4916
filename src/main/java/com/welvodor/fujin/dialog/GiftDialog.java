/*
 * Bottom dialog showing the gift list in a four-column grid; picking a gift opens a
 * SendGiftSureDialog for the target user id given to the constructor. The constructor only stores
 * its arguments, so init must be called to load the layout, create the confirm dialog and request
 * the list.
 */
package com.welvodor.fujin.dialog;

import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.adapter.RewardRecyclerAdapter;
import com.welvodor.fujin.dialog.gift.GiftListEntity;
import com.welvodor.fujin.dialog.gift.GiftListResponse;
import com.welvodor.fujin.listener.OnSendGiftMessageListener;

import java.util.List;

import ll.lib.util.OkHttpHelper;

public class GiftDialog extends BottomDialog {
    private Activity context;
    private RecyclerView recyclerView;
    private String touid;
    private SendGiftSureDialog sendGiftSureDialog;
    /**
     * Must be set before init, which copies the current value into the confirm dialog; an
     * assignment made later does not reach that dialog.
     */
    public OnSendGiftMessageListener listener = null;

    public GiftDialog(Activity context, String touid) {
        super(context);
        this.context = context;
        this.touid = touid;
    }

    public void init() {
        setContentView(R.layout.dialog_gift);
        sendGiftSureDialog = new SendGiftSureDialog(context, touid);
        sendGiftSureDialog.listener = listener;
        recyclerView = (RecyclerView) findViewById(R.id.gift_dialog_recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(layoutManager);
        initData();
    }

    private void initData() {
        // The list is requested with no parameters, and a failed request leaves the grid empty
        // without a message.
        OkHttpHelper.getInstance(context)
                .post(OkHttpHelper.getGiftList, null,
                        GiftListResponse.class, new OkHttpHelper.CallBack() {
                            @Override
                            public void success(Object obj) {
                                GiftListResponse giftResponse = (GiftListResponse) obj;
                                // A new adapter is built for each reply; each tap shows the chosen
                                // gift in the single confirm dialog created by init.
                                List<GiftListEntity> list = giftResponse.getResult().getGiftList();
                                RewardRecyclerAdapter adapter = new RewardRecyclerAdapter(context, recyclerView, list, R.layout.reward_gift_item);
                                recyclerView.setAdapter(adapter);
                                adapter.setOnItemClickListener(((item, object, position) -> {
                                    GiftListEntity entity = (GiftListEntity) object;
                                    sendGiftSureDialog.showGiftInfo(entity);
                                }));
                            }

                            @Override
                            public void error(int code, String msg) {

                            }
                        });
    }


}
