/*
 * Bottom dialog for picking a gift from a paged grid and sending it to the host, and for charging
 * for bullet-comment messages. The constructor loads the gift list and the two bullet-comment
 * prices, putting eight gifts on each ViewPager page with one indicator dot per page. A
 * "selectedGift" broadcast sets the current gift fields; it is registered in show() and
 * unregistered on dismiss. Each send checks the cached balance kb_count, deducts it locally, posts
 * to the server, refunds on error, and on success hands a built message to the SendGiftListener.
 * The listener must be set before show() or dismiss(), since both call it.
 */
package com.welvodor.fujin.dialog.gift;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.os.Build;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.welvodor.fujin.R;
import com.welvodor.fujin.activity.PayActivity;
import com.welvodor.fujin.dialog.BottomDialog;
import com.welvodor.fujin.response.AccountResponse;
import com.welvodor.fujin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ll.lib.entity.MessageEntity;
import ll.lib.im.IMSdkManager;
import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;

public class GiftDialog extends BottomDialog {
    Activity activity;
    ViewPager viewPager;
    LinearLayout dots;
    List<List<GiftListEntity>> gift_list;
    /**
     * Balance kept as a decimal string and parsed with Long on every check; it starts at "0" until
     * setBalance, a send response or an account fetch replaces it.
     */
    String kb_count="0";
    TextView gift_send;
    LinearLayout gift_time_l;
    /**
     * Two-second combo window opened after a single-gift send; while it runs, tapping gift_time_l
     * repeats the send.
     */
    CountDownTimer timer;
    private String hostID;
    /**
     * 0 means no gift is selected, and both send paths refuse to send until the receiver sets a
     * non-zero id.
     */
    int gift_id;
    String gift_img;
    String gift_price;
    String gift_name;
    int gift_type;
    /**
     * Quantity from the last selection broadcast, defaulting to 1 when the intent has no "count"
     * extra.
     */
    private int giftCount = 1;
    private List<View> dotItems = new ArrayList<View>();
    TextView gift_money;
    SendGiftListener sendGiftlistener;
    /**
     * Count written into the outgoing gift message. A normal send sets it to giftCount, each combo
     * tap adds 1, and the timer finish resets it to 1. Example: select 1 and send (1), then tap
     * combo twice (2, then 3).
     */
    int giftSendMsgCount;
    //弹幕
    int danmu_id;
    /**
     * Text stored by sendDanMuMsg so the type 2 branch of sendGiftMessage can relay it once the
     * charge succeeds.
     */
    String danmu_msg;
    String danmu_name;
    /**
     * Filled from the first bar-list entry; stays 0 if the list is empty.
     */
    int danmu_price;
    // 全站弹幕
    int all_station_danmu_id;
    String all_station_danmu_msg;
    String all_station_danmu_name;
    /**
     * Filled from the second bar-list entry; stays 0 if the list has fewer than two entries.
     */
    int all_station_danmu_price;
    /**
     * A non-zero value makes sendGiftMessage override the message gift type with 101.
     */
    int gift_is_effect;
    private TextView luck_tv;
    /**
     * True while the gift-list request is in flight, so show() does not start a second request;
     * success and error both clear it.
     */
    private boolean giftListLoading;


    public String getDanMuPrice() {
        return danmu_price + "";
    }

    public String getAllStationDanMuPrice() {
        return all_station_danmu_price + "";
    }

    /**
     * Callbacks to the hosting screen: dialogShow and dialogDismiss follow the dialog lifecycle,
     * kbIsEmpty fires when the balance cannot cover a send, and onError fires after a failed send
     * has been refunded.
     */
    public interface SendGiftListener {
        void sendMessage(MessageEntity entity);

        void kbIsEmpty();

        void dialogDismiss();

        void dialogShow();

        void sendDanMu(String msg);

        void onError(int code, String msg);
    }


    /**
     * init() must run before initData(), because the list callback writes into viewPager and dots,
     * which init() looks up.
     */
    public GiftDialog(Activity context, String hostID) {
        super(context);
        activity = context;
        this.hostID = hostID;
        init();
        initData();
        MySelfInfo.getInstance().getCache(context);
    }

    private RelativeLayout ll_luck_text;

    private void init() {
        setContentView(R.layout.live_gift);
        // Pairs with registerReceiver() in show(), so each show is matched by one unregister.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                unRegisterReceiver();
                sendGiftlistener.dialogDismiss();
            }
        });

        Display d = activity.getWindowManager().getDefaultDisplay();//得到屏幕处理对象
        Window dialogWindow = getWindow();//获取窗口对象
        WindowManager.LayoutParams p = dialogWindow.getAttributes();//得到对话框的参数的设置对象
        dialogWindow.setGravity(Gravity.BOTTOM);
        p.width = d.getWidth(); //宽度设置为全屏
        // Example: on a display 1920 px tall, the dialog is 1920 / 2 - 100 = 860 px high.
        p.height = d.getHeight() / 2 - 100;//对话框的高为屏幕的一半减100
        getWindow().setAttributes(p); //设置生效

        setCanceledOnTouchOutside(true);

        viewPager = (ViewPager) this.findViewById(R.id.gift_viewpager);
        dots = (LinearLayout) this.findViewById(R.id.gift_dots_layout);
        gift_send = (TextView) findViewById(R.id.gift_send);
        gift_time_l = (LinearLayout) findViewById(R.id.gift_time_l);
        viewPager.addOnPageChangeListener(GiftOnPageChangeListener);

        gift_money = (TextView) findViewById(R.id.gift_money);

        TextView gift_time = (TextView) findViewById(R.id.gift_time_tv);

        LinearLayout gift_to_pay = (LinearLayout) findViewById(R.id.gift_to_pay);

        ll_luck_text = findViewById(R.id.ll_luck_text);
        luck_tv = findViewById(R.id.luck_tv);

        findViewById(R.id.gift_layout).setOnClickListener(v -> {
            dismiss();
        });

        gift_to_pay.setOnClickListener(onClick);

        // Counts down 2000 ms in 100 ms ticks. Each tick shows the remaining time in tenths of a
        // second (1500 ms left shows 15) and keeps the normal send button hidden. The finish step
        // restores that button and resets the combo count to 1.
        timer = new CountDownTimer(2 * 1000, 100) {
            @Override
            public void onTick(long arg0) {
                gift_time.setText(arg0 / 100 + "");
                gift_send.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                gift_time_l.setVisibility(View.GONE);
                gift_send.setVisibility(View.VISIBLE);
                giftSendMsgCount = 1;
            }
        };
        gift_time_l.setOnClickListener(onClick);
        gift_send.setOnClickListener(onClick);
    }

    /**
     * Updates both the display and kb_count, so later affordability checks use the new value.
     */
    public void setBalance(int balance) {
        gift_money.setText(String.valueOf(balance));
        kb_count = String.valueOf(balance);
    }

    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.gift_send:
                    sendGift();
                    break;
                case R.id.gift_time_l:
                    sendGiftLink();
                    break;
                case R.id.gift_to_pay:
                    Intent intent = new Intent();
                    intent.setClass(activity, PayActivity.class);
                    // hostID must be a decimal integer string here, or Integer.valueOf throws.
                    intent.putExtra("fromUid", Integer.valueOf(hostID));
                    activity.startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Combo repeat: re-sends the same gift and quantity, bumps the message count, and restarts the
     * two-second window.
     */
    private void sendGiftLink() {
        if (gift_id == 0) {
            ToastUtil.ShowMsg(activity, "请选择礼物");
            return;
        }
        // Total cost is quantity times unit price; for example 10 gifts priced "5" cost 50.
        // gift_price must be numeric.
        int sum = giftCount * Integer.valueOf(gift_price);
        if (kb_count != null) {
            if (Long.parseLong(kb_count) >= sum) {
                giftSendMsgCount += 1;
                // Server-call type 4 is kept for gift_type 4 and everything else goes as 1;
                // sendGiftMessage turns these into message gift types 103 and 100.
                if (gift_type == 4) {
                    SendGiftUPService(4, hostID, hostID, MySelfInfo.getInstance().getId(), gift_id, giftCount, gift_name, sum);
                } else {
                    SendGiftUPService(1, hostID, hostID, MySelfInfo.getInstance().getId(), gift_id, giftCount, gift_name, sum);
                }
                timer.start();
                gift_send.setVisibility(View.GONE);
                gift_time_l.setVisibility(View.VISIBLE);
            } else {
                sendGiftlistener.kbIsEmpty();
            }
        } else {
            sendGiftlistener.kbIsEmpty();
        }
    }

    /**
     * Main send button. It resets the message count to the chosen quantity and opens the combo
     * window only when exactly one gift is sent.
     */
    private void sendGift() {
        if (gift_id == 0) {
            ToastUtil.ShowMsg(activity, "请选择礼物");
            return;
        }
        int sum = giftCount * Integer.valueOf(gift_price);
        if (kb_count != null) {
            if (Long.valueOf(kb_count) >= sum) {
                giftSendMsgCount = giftCount;
                if (gift_type == 4) {
                    SendGiftUPService(4, hostID, hostID, MySelfInfo.getInstance().getId(), gift_id, giftSendMsgCount, gift_name, sum);
                } else {
                    SendGiftUPService(1, hostID, hostID, MySelfInfo.getInstance().getId(), gift_id, giftSendMsgCount, gift_name, sum);
                }
                // Multi-quantity sends open no combo window, so the send button stays visible.
                if (giftCount == 1) {
                    timer.start();
                    gift_send.setVisibility(View.GONE);
                    gift_time_l.setVisibility(View.VISIBLE);
                }
            } else {
                sendGiftlistener.kbIsEmpty();
            }
        } else {
            sendGiftlistener.kbIsEmpty();
        }
    }

    /**
     * Moves the focused dot from the previous page to the new one; dotItems must hold one view per
     * page, in page order, as initData builds it.
     */
    ViewPager.OnPageChangeListener GiftOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        private int oldPosition = 0;

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            dotItems.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
            dotItems.get(position).setBackgroundResource(R.drawable.dot_focused);
            oldPosition = position;
        }

    };

    /**
     * Fetches gifts and bullet-comment entries. Bar entry 0 prices the room bullet comment and
     * entry 1 the site-wide one. Gifts are split into pages of eight for the ViewPager. An empty
     * gift list leaves gift_list null, so the next show() asks again.
     */
    private void initData() {
        giftListLoading = true;
        OkHttpHelper.getInstance(activity).post(OkHttpHelper.getGiftList, null, GiftListResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object data) {
                giftListLoading = false;
                GiftListResponse response = (GiftListResponse) data;

                IMSdkManager.Companion.getInstance().logD("弹幕列表" + JSON.toJSONString(response.getResult().getBarList()));
                if (response.getResult().getBarList().size() > 0) {
                    danmu_id = response.getResult().getBarList().get(0).getId();
                    danmu_name = response.getResult().getBarList().get(0).getName();
                    // Price arrives as a string and must parse as an int, or the rest of this
                    // callback is skipped by the exception.
                    danmu_price = Integer.parseInt(response.getResult().getBarList().get(0).getPrice());
                }
                if (response.getResult().getBarList().size() > 1) {
                    all_station_danmu_id = response.getResult().getBarList().get(1).getId();
                    all_station_danmu_name = response.getResult().getBarList().get(1).getName();
                    all_station_danmu_price = Integer.parseInt(response.getResult().getBarList().get(1).getPrice());

                }
                if (response.getResult().getGiftList().size() > 0) {
                    gift_list = new ArrayList<List<GiftListEntity>>();
                    List<GiftListEntity> liveGiftEntities = response.getResult().getGiftList();
                    int dianshu;
                    // The page count is the ceiling of size / 8: 16 gifts give 2 pages and 17 give
                    // 16 / 8 + 1 = 3.
                    if (liveGiftEntities.size() % 8 == 0) {
                        dianshu = liveGiftEntities.size() / 8;
                    } else {
                        dianshu = liveGiftEntities.size() / 8 + 1;
                    }
                    for (int j = 0; j < dianshu; j++) {
                        List<GiftListEntity> entities = new ArrayList<>();
                        // Indices run from j*8 to j*8+7 and skip any past the end; with 17 gifts,
                        // page index 2 holds only gift 16.
                        for (int i = j * 8; i <= j * 8 + 8 - 1; i++) {
                            if (i <= liveGiftEntities.size() - 1) {
                                entities.add(liveGiftEntities.get(i));
                            }
                        }
                        gift_list.add(entities);
                    }
                    viewPager.setAdapter(new LiveGiftViewPagerAdaptr(activity, gift_list));
                    // One dot is added per page, and only the first starts focused to match the
                    // initial page; dotItems indices line up with page indices for the change
                    // listener.
                    for (int i = 0; i < gift_list.size(); i++) {
                        LayoutInflater inflater = LayoutInflater.from(activity);
                        View view = inflater.inflate(R.layout.dot, null);
                        View imageView = view.findViewById(R.id.dot_item);
                        if (i == 0) {
                            //默认 第一个页面
                            imageView.setBackgroundResource(R.drawable.dot_focused);
                        }
                        dotItems.add(imageView);
                        dots.addView(view);
                        dots.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void error(int code, String msg) {
                // Clearing the flag lets the next show() retry the load.
                giftListLoading = false;
                ToastUtil.ShowMsg(activity, "礼物列表加载失败");
            }
        });
    }

    /**
     * Fetches the current user's account and, when chatCoin is present, replaces both the shown
     * balance and kb_count.
     */
    private void getKanB(String kanBCont) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", MySelfInfo.getInstance().getId());

        OkHttpHelper.getInstance(getContext()).post(OkHttpHelper.accountInfo, map, AccountResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object data) {
                AccountResponse response = (AccountResponse) data;
                if (response.getResult().getChatCoin() != null) {
                    gift_money.setText(response.getResult().getChatCoin() + "");
                    kb_count = response.getResult().getChatCoin();
                }
            }

            @Override
            public void error(int code, String msg) {

            }
        });
    }


    /**
     * Called on every show(). From API 26 on, RECEIVER_NOT_EXPORTED keeps other apps' broadcasts
     * from reaching this receiver.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("selectedGift");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    private void unRegisterReceiver() {
        activity.unregisterReceiver(broadcastReceiver);
    }

    /**
     * Stores the gift picked in the grid and decides whether the running combo window should end
     * before the fields change.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("selectedGift")) {
                // The quantity is overwritten even when the same gift is reselected, so the next
                // send uses the new count.
                giftCount = intent.getIntExtra("count", 1);
                //取消和归0
                if (gift_id != intent.getIntExtra("id", 0)) {
                    //礼物不同
                    if (timer != null) {
                        timer.cancel();
                        timer.onFinish();
                    }
                } else {
                    //礼物相同
                    if (giftCount > 1) {
                        //超过一个进行连送
                        timer.cancel();
                        timer.onFinish();
                    }
                }
                // Price stays a string here and is parsed at send time.
                gift_id = intent.getIntExtra("id", 0);
                gift_name = intent.getStringExtra("name");
                gift_img = intent.getStringExtra("img");
                gift_price = intent.getStringExtra("price");
                gift_type = intent.getIntExtra("type", 0);
                gift_is_effect = intent.getIntExtra("is_effect", 0);
            }
        }
    };


    /**
     * Charges price optimistically. Example: a balance of 100 and a price of 30 show 70 at once;
     * if the request fails, 30 is added back to 100 and onError fires. If the balance is missing
     * or too low here, nothing is sent and no callback fires.
     */
    public void SendGiftUPService(final int type, final String room_id, final String host_id, final String user_id, final int gift_id, final int giftCount, final String gift_name, final int price) {

        if (kb_count != null) {
            if (Long.valueOf(kb_count) >= price) {
                kb_count = (Long.valueOf(kb_count) - (long) price) + "";
                gift_money.setText(kb_count);

                HashMap<String, Object> map = new HashMap<>();
                map.put("uid", user_id);
                map.put("touid", host_id);
                map.put("gid", gift_id + "");
                map.put("gNum", giftCount + "");

                OkHttpHelper.getInstance(activity).post(OkHttpHelper.sendGift, map, SendGiftResponse.class, new OkHttpHelper.CallBack() {

                    @Override
                    public void success(Object data) {
                        SendGiftResponse response = (SendGiftResponse) data;
                        // On success, the original type and arguments are forwarded so the right
                        // message kind is built.
                        sendGiftMessage(type, room_id, host_id, user_id, gift_id, giftCount, gift_name, price, response);
                    }

                    @Override
                    public void error(int code, String msg) {
                        if (kb_count != null) {
                            kb_count = (Long.valueOf(kb_count) + (long) price) + "";
                            gift_money.setText(kb_count);
                        }
                        sendGiftlistener.onError(code, msg);
                    }
                });
            }
        }
    }

    /**
     * 礼物发送完毕后，通过监听发送相应消息
     *
     * @param type
     * @param roomId
     * @param hostId
     * @param userId
     * @param gift_id
     * @param giftCount
     * @param gift_name
     */

    private void sendGiftMessage(int type, String roomId, String hostId, String userId, int gift_id, int giftCount, String gift_name, int price, SendGiftResponse giftResponse) {
        // The server's balance after the send, when present, replaces the locally computed
        // kb_count.
        if (giftResponse != null && giftResponse.result.uAccount != null && giftResponse.result.uAccount.tCoin != null) {
            kb_count = giftResponse.result.uAccount.tCoin;
        }
        // Stays 0 when the response carries no recipient account.
        int gift_ticket = 0;
        if (giftResponse != null && giftResponse.result.tAccount != null) {
            gift_ticket = giftResponse.result.tAccount.rTicket;
            IMSdkManager.Companion.getInstance().logD("送礼返回结果魅力值" + "  " + gift_ticket);
        }
        // Type 1 and 4 build a gift chat message, type 2 relays the stored bullet-comment text,
        // and type 3 only logs.
        if (type == 1) {
            //type100,交互型消息   type101,动效型消息
            MessageEntity messageEntity = new MessageEntity();
            // Message type 11 is used for gift messages in both gift branches.
            messageEntity.setType(11);
            messageEntity.setUid(MySelfInfo.getInstance().getId());
            messageEntity.setName(MySelfInfo.getInstance().getNickName());
            messageEntity.setFace(MySelfInfo.getInstance().getFaceUrl());
            messageEntity.setGift_name(gift_name);
            messageEntity.setGift_image(gift_img);
            // Reads the field rather than the giftCount parameter, so a combo message carries the
            // running count at the moment the response arrives.
            messageEntity.setGift_count(giftSendMsgCount);
            messageEntity.setGift_ticket(gift_ticket);
            messageEntity.setGift_type(100);
            if (giftResponse == null) {
                messageEntity.setGift_multiple(0);
            } else {
                messageEntity.setGift_multiple(giftResponse.result.multiple);
            }
            // The effect flag overrides the base type: 101 replaces 100 here.
            if (gift_is_effect != 0) {
                messageEntity.setGift_type(101);
            }
            // A level that fails to parse leaves the level unset, and the message is still sent.
            try {
                messageEntity.setLevel(Integer.parseInt(MySelfInfo.getInstance().getLevel()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            sendGiftlistener.sendMessage(messageEntity);
        } else if (type == 2) {
            IMSdkManager.Companion.getInstance().logD("弹幕发送完成执行发送弹幕效果消息");
            // Nothing is relayed if no text was stored before the charge went through.
            if (danmu_msg != null) {
                IMSdkManager.Companion.getInstance().logD("弹幕发送完成执行发送弹幕效果消息msg!=null");
                sendGiftlistener.sendDanMu(danmu_msg);
            }
        } else if (type == 3) {
            //全站弹幕
            sendAllStationDanMuComplete();
        } else if (type == 4) {
            // Same message as type 1 except for a base gift type of 103, which the effect flag can
            // still override with 101.
            MessageEntity messageEntity = new MessageEntity();
            messageEntity.setType(11);
            messageEntity.setUid(MySelfInfo.getInstance().getId());
            messageEntity.setName(MySelfInfo.getInstance().getNickName());
            messageEntity.setFace(MySelfInfo.getInstance().getFaceUrl());
            messageEntity.setGift_name(gift_name);
            messageEntity.setGift_image(gift_img);
            messageEntity.setGift_count(giftSendMsgCount);
            messageEntity.setGift_ticket(gift_ticket);
            messageEntity.setGift_type(103);
            if (giftResponse == null) {
                messageEntity.setGift_multiple(0);
            } else {
                messageEntity.setGift_multiple(giftResponse.result.multiple);
            }
            if (gift_is_effect != 0) {
                messageEntity.setGift_type(101);
            }
            try {
                messageEntity.setLevel(Integer.parseInt(MySelfInfo.getInstance().getLevel()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            sendGiftlistener.sendMessage(messageEntity);
        }
    }


    /**
     * 发送弹幕
     *
     * @param msg
     */
    public void sendDanMuMsg(String msg) {
        // Stored before the charge so the success path can relay it; one unit of the first bar
        // entry is charged at danmu_price.
        danmu_msg = msg;
        int sum = danmu_price;
        if (kb_count != null) {
            if (Long.valueOf(kb_count) >= sum) {
                SendGiftUPService(2, hostID, hostID, MySelfInfo.getInstance().getId(), danmu_id, 1, danmu_name, sum);
            } else {
                sendGiftlistener.kbIsEmpty();
            }
        } else {
            sendGiftlistener.kbIsEmpty();
        }
    }

    /**
     * 全站弹幕发送完成
     */

    private void sendAllStationDanMuComplete() {
        IMSdkManager.Companion.getInstance().logD("全站弹幕");
    }

    /**
     * 发送全站弹幕
     *
     * @param msg
     */
    public void sendAllStationDanMuMsg(String msg) {
        // Charges one unit of the second bar entry at all_station_danmu_price. Its success path
        // only logs, so the stored text is not relayed from here.
        all_station_danmu_msg = msg;
        int sum = all_station_danmu_price;
        if (kb_count != null) {
            if (Long.valueOf(kb_count) >= sum) {
                SendGiftUPService(3, hostID, hostID, MySelfInfo.getInstance().getId(), all_station_danmu_id, 1, all_station_danmu_name, sum);
            } else {
                sendGiftlistener.kbIsEmpty();
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // Reloads only when no pages exist and no request is pending, so a failed or empty first
        // load is retried on the next show.
        if (gift_list == null && !giftListLoading) {
            initData();
        }
        // Registered on every show; the dismiss listener unregisters it.
        registerReceiver();
        sendGiftlistener.dialogShow();
    }

    public void setSendGiftListener(SendGiftListener sendGiftlistener) {
        this.sendGiftlistener = sendGiftlistener;
    }
}
