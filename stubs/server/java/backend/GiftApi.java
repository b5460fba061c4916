// Part of the stand-in for the app's backend server: gifts.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend.ApiError;

/** The gift catalogue (configuration), sending a gift (coins to the receiver's charm), who sent me gifts. */
final class GiftApi {
    /** The chat screen's "not enough coins" answer to a gift. */
    static final int NO_COINS = 3001;

    private GiftApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.route("gift/getGiftList", call -> {
            JSONObject result = new JSONObject();
            result.put("giftList", s.images("gifts"));
            result.put("barList", s.config.getJSONArray("bars"));
            return result;
        });
        b.route("gift/sendGift", call -> {
            Account me = UserApi.own(call);
            Account to = call.user(s, "touid");
            if (to == me) throw new ApiError(1601, "不能给自己送礼物");
            JSONObject gift = ProfileApi.gift(s, call.integer("gid"));
            if (gift == null) throw new ApiError(1602, "礼物不存在");
            int count = call.integer("gNum");
            if (count < 1) throw new ApiError(1000, "参数错误gNum");
            int cost = gift.getIntValue("price") * count;
            if (me.chatCoin < cost) throw new ApiError(NO_COINS, "金币不足，请先充值");
            s.book(me, -cost, 0, "送出礼物" + gift.getString("name"));
            s.book(to, 0, cost, "收到礼物" + gift.getString("name"));
            Store.Gift g = new Store.Gift();
            g.from = me.uid;
            g.to = to.uid;
            g.giftId = gift.getIntValue("id");
            g.count = count;
            s.gifts.add(g);
            JSONObject u = new JSONObject();
            u.put("uid", me.uid);
            u.put("tCoin", String.valueOf(me.chatCoin));
            JSONObject t = new JSONObject();
            t.put("uid", to.uid);
            t.put("rTicket", cost);
            t.put("tTicket", String.valueOf(to.ticket));
            t.put("giftName", gift.getString("name"));
            t.put("giftNum", String.valueOf(count));
            JSONObject result = new JSONObject();
            result.put("uAccount", u);
            result.put("tAccount", t);
            return result;
        });
        b.route("user/getGiftUserList", call -> {
            Account a = call.user(s, "uid");
            Map<String, Integer> sent = new LinkedHashMap<>();
            for (int i = s.gifts.size() - 1; i >= 0; i--) {
                Store.Gift g = s.gifts.get(i);
                if (g.to.equals(a.uid)) sent.merge(g.from, g.count, Integer::sum);
            }
            List<Account> senders = new ArrayList<>();
            for (String uid : sent.keySet()) senders.add(s.byUid(uid));
            List<JSONObject> page = s.page(senders, call, a);
            for (JSONObject u : page) u.put("sendGiftNum", String.valueOf(sent.get(u.getString("uid"))));
            return page;
        });
    }
}
