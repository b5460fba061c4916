// Part of the stand-in for the app's backend server: follows and other profile endpoints.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import backend.Backend.ApiError;

/** The profile page, following and unfollowing, fans, the option lists of the profile editor. */
final class ProfileApi {
    private ProfileApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.route("user/addFollow", call -> {
            Account me = UserApi.own(call);
            Account to = call.user(s, "touid");
            if (to == me) throw new ApiError(1401, "不能关注自己");
            me.follows.add(to.uid);
            return "";
        });
        b.route("user/delFollow", call -> {
            UserApi.own(call).follows.remove(call.user(s, "touid").uid);
            return "";
        });
        b.route("user/checkFollow", call -> {
            JSONObject result = new JSONObject();
            result.put("flag", UserApi.own(call).follows.contains(call.user(s, "touid").uid) ? 1 : 0);
            return result;
        });
        b.route("user/getFanUserList", call -> {
            Account a = call.user(s, "uid");
            return s.page(fans(s, a), call, a);
        });
        b.route("live/getUserInfoForDetailPage", call -> {
            Account me = UserApi.own(call);
            Account a = call.user(s, "touid");
            JSONObject u = a.user();
            u.put("video_price", a.videoPrice);
            u.put("voice_price", a.voicePrice);
            u.put("call_rate", callRate(s, a));
            u.put("score", score(s, a));
            u.put("is_follow", me.follows.contains(a.uid) ? "1" : "0");
            JSONArray tags = new JSONArray();
            for (int code : a.tags) tags.add(s.name("tags", code));
            u.put("tagList", tags);
            Map<Integer, Integer> received = new LinkedHashMap<>();
            int total = 0;
            for (Store.Gift g : s.gifts) {
                if (!g.to.equals(a.uid)) continue;
                received.merge(g.giftId, g.count, Integer::sum);
                total += g.count;
            }
            JSONArray userGift = new JSONArray();
            for (Map.Entry<Integer, Integer> e : received.entrySet()) {
                JSONObject item = new JSONObject();
                JSONObject gift = gift(s, e.getKey());
                if (gift != null) {
                    item.put("name", gift.getString("name"));
                    item.put("img_url", s.absolute(gift.getString("img_url")));
                }
                item.put("count", String.valueOf(e.getValue()));
                userGift.add(item);
            }
            u.put("giftCount", String.valueOf(total));
            u.put("userGift", userGift);
            JSONObject result = new JSONObject();
            result.put("userInfo", u);
            result.put("is_dashan", me.greeted.contains(a.uid) ? 1 : 0);
            return result;
        });
        b.route("sys/getPrices", call -> s.config.getJSONObject("prices"));
        b.route("sys/getJobs", call -> s.config.getJSONArray("jobs"));
        b.route("sys/getTags", call -> s.config.getJSONArray("tags"));
    }

    /** Users who follow a, in the order the accounts were made. */
    static List<Account> fans(Store s, Account a) {
        List<Account> fans = new ArrayList<>();
        for (Account u : s.users.values()) {
            if (u.follows.contains(a.uid)) fans.add(u);
        }
        return fans;
    }

    /** How many different users sent a gifts. */
    static int giftSenders(Store s, Account a) {
        Set<String> senders = new LinkedHashSet<>();
        for (Store.Gift g : s.gifts) {
            if (g.to.equals(a.uid)) senders.add(g.from);
        }
        return senders.size();
    }

    /** Share of the finished calls to a that a answered, "" before any. */
    private static String callRate(Store s, Account a) {
        int asked = 0;
        int answered = 0;
        for (Store.CallRecord c : s.calls) {
            if (!c.callee.equals(a.uid) || c.state.equals("asked")) continue;
            asked++;
            if (c.start > 0) answered++;
        }
        return asked == 0 ? "" : answered * 100 / asked + "%";
    }

    /** The average of the stars a user's callers gave, with one decimal; empty before the first rating. */
    private static String score(Store s, Account a) {
        int ratings = 0;
        int stars = 0;
        for (Store.CallRecord c : s.calls) {
            if (!c.callee.equals(a.uid) || c.score == 0) continue;
            ratings++;
            stars += c.score;
        }
        return ratings == 0 ? "" : String.format(Locale.ROOT, "%.1f", (double) stars / ratings);
    }

    /** A configured gift by id; the gift list is configuration of the gifts area. */
    static JSONObject gift(Store s, int id) {
        JSONArray gifts = s.config.getJSONArray("gifts");
        if (gifts == null) return null;
        for (Object o : gifts) {
            if (((JSONObject) o).getIntValue("id") == id) return (JSONObject) o;
        }
        return null;
    }
}
