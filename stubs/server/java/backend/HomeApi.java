// Part of the stand-in for the app's backend server: the home screens' endpoints.
package backend;

import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.IMCloud;
import com.tencent.imsdk.v2.V2TIMManager;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend.ApiError;

/**
 * Feeds, follows, users of my city, greeting in one tap, the account figures of the Mine tab,
 * follow suggestions, call history, search, rankings and the heartbeat.
 */
final class HomeApi {
    private HomeApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        // The two-per-row feeds ask for more once 25 rows are shown: a page fills them.
        int feedPage = s.config.getIntValue("feedPageSize");
        b.route("account/accountInfo", call -> WalletApi.account(s, UserApi.own(call)));
        b.route("sys/getAdConfigImg", call -> s.images("banners"));
        b.route("live/getActiveRoomList", call -> {
            Account me = UserApi.own(call);
            return s.page(others(s, me, false), call, me, feedPage);
        });
        b.route("user/getFollowUserList", call -> {
            Account a = call.user(s, "uid");
            List<Account> followed = new ArrayList<>();
            for (String uid : a.follows) followed.add(s.byUid(uid));
            return s.page(followed, call, a, feedPage);
        });
        b.route("live/getLocalRoomList", call -> {
            Account me = UserApi.own(call);
            List<Account> sameCity = new ArrayList<>();
            for (Account a : others(s, me, false)) {
                if (a.address.equals(me.address)) sameCity.add(a);
            }
            return s.page(sameCity, call, me);
        });
        b.route("user/daShanUserFast", call -> {
            Account me = UserApi.own(call);
            Account to = call.user(s, "tid");
            if (me.greeted.contains(to.uid)) throw new ApiError(1301, "已经打过招呼了");
            JSONObject text = null;
            for (JSONObject g : me.greetings) {
                if (g.getIntValue("type") == 0 && g.getIntValue("is_review") >= 0) text = g;
            }
            if (text == null) throw new ApiError(4, "请先设置打招呼内容");
            int price = s.config.getIntValue("greetCoins");
            if (me.chatCoin < price) throw new ApiError(2, "金币不足，请先充值");
            if (price > 0) s.book(me, -price, 0, "打招呼");
            me.greeted.add(to.uid);
            IMCloud.deliver(me.uid, to.uid, V2TIMManager.getMessageManager().createTextMessage(text.getString("content")));
            return "";
        });
        b.route("live/getUserIsShowAttentionList", call -> UserApi.own(call).suggest ? "1" : "0");
        b.route("live/getAttentionList", call -> {
            Account me = UserApi.own(call);
            me.suggest = false;
            List<Account> suggested = others(s, me, true);
            List<JSONObject> list = new ArrayList<>();
            for (Account a : suggested.subList(0, Math.min(suggested.size(), s.config.getIntValue("suggestCount")))) {
                list.add(a.user());
            }
            JSONObject result = new JSONObject();
            result.put("listResult", list);
            return result;
        });
        b.route("live/batchAttention", call -> {
            Account me = UserApi.own(call);
            List<Account> chosen = new ArrayList<>();
            for (String uid : call.str("ids").split(",")) {
                Account a = s.byUid(uid.trim());
                if (a == null) throw new ApiError(1002, "用户不存在");
                if (a != me) chosen.add(a);
            }
            for (Account a : chosen) me.follows.add(a.uid);
            return "";
        });
        b.route("live/uLivRecord", call -> {
            Account me = UserApi.own(call);
            List<JSONObject> list = new ArrayList<>();
            for (int i = s.calls.size() - 1; i >= 0; i--) {
                Store.CallRecord c = s.calls.get(i);
                if (!involves(c, me) || c.deletedBy.contains(me.uid)) continue;
                Account other = s.byUid(me.uid.equals(c.caller) ? c.callee : c.caller);
                JSONObject row = new JSONObject();
                row.put("uid", other.uid);
                row.put("lid", c.lid);
                row.put("uFace_url", other.faceUrl);
                row.put("uNickname", other.nickname);
                list.add(row);
            }
            return s.page(list, call);
        });
        b.route("live/delLiv", call -> {
            Account me = UserApi.own(call);
            String lid = call.str("lid");
            for (Store.CallRecord c : s.calls) {
                if (c.lid.equals(lid) && involves(c, me) && c.deletedBy.add(me.uid)) return "";
            }
            throw new ApiError(1601, "记录不存在");
        });
        b.route("live/searchByKey", call -> {
            Account me = call.me();
            String key = call.opt("key");
            String sex = call.opt("sex");
            List<Account> found = new ArrayList<>();
            for (Account a : s.users.values()) {
                if (a != me && !a.service && (key == null || a.nickname.contains(key) || a.uid.equals(key))
                        && (sex == null || sex.equals("-1") || sex.equals(a.sex))) found.add(a);
            }
            return s.page(found, call, me);
        });
        for (String period : new String[]{"Day", "Week", "Month"}) {
            b.route("sys/getToticket" + period + "List", call -> rank(s, period, true));
            b.route("sys/getPayed" + period + "List", call -> rank(s, period, false));
        }
        b.route("user/heart", call -> {
            Account me = UserApi.own(call);
            if (me.state == 0) me.state = 1;
            JSONObject result = new JSONObject();
            result.put("auditing", s.config.getIntValue("auditing"));
            return result;
        });
    }

    /** Everyone but me, online users first; without the ones I follow if asked. */
    private static List<Account> others(Store s, Account me, boolean notFollowed) {
        List<Account> list = new ArrayList<>();
        for (Account a : s.users.values()) {
            if (a != me && !a.service && !(notFollowed && me.follows.contains(a.uid))) list.add(a);
        }
        list.sort(Comparator.comparing(a -> a.state == 0));
        return list;
    }

    private static boolean involves(Store.CallRecord c, Account a) {
        return a.uid.equals(c.caller) || a.uid.equals(c.callee);
    }

    /** Charm earned (ticket) or coins spent since the start of this day, week or month, highest first. */
    private static List<JSONObject> rank(Store s, String period, boolean charm) {
        LocalDate today = LocalDate.now();
        LocalDate from = period.equals("Day") ? today
                : period.equals("Week") ? today.with(DayOfWeek.MONDAY) : today.withDayOfMonth(1);
        long since = from.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        Map<String, Integer> totals = new LinkedHashMap<>();
        for (Store.Entry e : s.ledger) {
            int amount = charm ? e.ticket : -e.coins;
            if (e.time >= since && amount > 0 && s.byUid(e.uid) != null) totals.merge(e.uid, amount, Integer::sum);
        }
        List<Map.Entry<String, Integer>> order = new ArrayList<>(totals.entrySet());
        order.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<String, Integer> t : order.subList(0, Math.min(order.size(), s.config.getIntValue("rankSize")))) {
            Account a = s.byUid(t.getKey());
            JSONObject row = new JSONObject();
            row.put("uid", a.uid);
            row.put("nickname", a.nickname);
            row.put("face_url", a.faceUrl);
            row.put(charm ? "fromTotal" : "payTotal", String.valueOf(t.getValue()));
            list.add(row);
        }
        return list;
    }
}
