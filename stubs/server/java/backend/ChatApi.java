// Part of the stand-in for the app's backend server: paid private messages and videos sent in chat.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

import backend.Backend.ApiError;

/**
 * Private messages: VIPs and anchors write free; others have a daily quota of short free letters to a
 * few anchors (configuration "letters"), then pay coins per letter. Paying to watch a video received
 * in chat.
 */
final class ChatApi {
    /** The chat screen's "not enough coins" answer. */
    static final int NO_COINS = 3001;

    private ChatApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        JSONObject rules = s.config.getJSONObject("letters");
        b.route("account/getLetterState", call -> {
            Account me = UserApi.own(call);
            Account to = call.user(s, "touid");
            boolean fits = call.integer("letterLength") <= rules.getIntValue("freeLength");
            JSONObject state = new JSONObject();
            if (!me.lettersExplained) {
                // The first letter only shows the rules; the app sends nothing this time.
                me.lettersExplained = true;
                state.put("first_send", 1);
                return state;
            }
            state.put("first_send", 0);
            state.put("is_free", me.vip || me.anchor ? 1 : 0);
            state.put("letterSizeFlag", fits);
            state.put("blance_coin", me.chatCoin);
            state.put("reduceNum", rules.getIntValue("price"));
            boolean free = me.vip || me.anchor || fits && quotaLeft(s, rules, me, to);
            // The app sends a free letter right after this answer, so it is counted here.
            if (free) s.letters.add(new Store.Letter(me.uid, to.uid, false));
            state.put("result", free);
            return state;
        });
        b.route("account/messageRestrict", call -> {
            Account me = UserApi.own(call);
            Account to = call.user(s, "touid");
            int price = me.vip || me.anchor ? 0 : rules.getIntValue("price");
            if (me.chatCoin < price) throw new ApiError(NO_COINS, "金币不足，请先充值");
            if (price > 0) s.book(me, -price, 0, "私信 " + to.nickname);
            s.letters.add(new Store.Letter(me.uid, to.uid, price > 0));
            return "";
        });
        b.route("video/showMsgVideo", call -> {
            Account me = UserApi.own(call);
            Account from = call.user(s, "touid");
            int price = call.integer("price");
            if (price < 0) throw new ApiError(1000, "参数错误price");
            if (me.chatCoin < price) throw new ApiError(NO_COINS, "金币不足，请先充值");
            if (price > 0) s.book(me, -price, 0, "观看视频 " + from.nickname);
            return "";
        });
    }

    /** Free letters today: to at most freeAnchors anchors, freeTimes each. */
    private static boolean quotaLeft(Store s, JSONObject rules, Account me, Account to) {
        if (!to.anchor) return false;
        Set<String> anchors = new HashSet<>();
        int toThis = 0;
        for (Store.Letter l : s.letters) {
            if (l.paid || !l.from.equals(me.uid) || !l.day.equals(LocalDate.now())) continue;
            anchors.add(l.to);
            if (l.to.equals(to.uid)) toThis++;
        }
        return toThis < rules.getIntValue("freeTimes")
                && (anchors.contains(to.uid) || anchors.size() < rules.getIntValue("freeAnchors"));
    }
}
