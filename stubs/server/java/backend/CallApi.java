// Part of the stand-in for the app's backend server: voice and video calls.
package backend;

import com.alibaba.fastjson.JSONObject;

import backend.Backend.ApiError;

/**
 * Calls: asking (the call id both sides use, the price per minute, who pays), answering, refusing,
 * ending, the caller's per-minute charge and the rating. The first minute is charged when the
 * callee answers, each further one by uWatchT; the callee earns what the caller pays.
 */
final class CallApi {
    /** The app's "not enough coins" answer to a call request. */
    static final int NO_COINS = 8013;
    /** live/start's answer when the payer can't pay the first minute. */
    static final int NO_COINS_START = 8004;

    private CallApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.route("live/voRequest", call -> request(s, call, "video"));
        b.route("live/vcRequest", call -> request(s, call, "audio"));
        b.route("live/start", call -> {
            Store.CallRecord c = find(s, call);
            if (!c.callee.equals(call.me().uid)) throw new ApiError(1504, "只有被呼叫方可以接听");
            if (!c.state.equals("asked")) throw new ApiError(1505, "通话已结束");
            Account payer = s.byUid(c.caller);
            if (payer.chatCoin < c.price) throw new ApiError(NO_COINS_START, "对方余额不足");
            c.state = "talking";
            c.start = System.currentTimeMillis();
            charge(s, c, 1);
            JSONObject live = new JSONObject();
            live.put("lid", c.lid);
            live.put("price", String.valueOf(c.price));
            live.put("payId", c.caller);
            live.put("mid", "call_" + c.lid);
            live.put("sToken", s.randomHex(16));
            live.put("userRoomTocken", s.randomHex(16));
            JSONObject uAccount = new JSONObject();
            uAccount.put("uid", Long.parseLong(payer.uid));
            uAccount.put("chatCoin", payer.chatCoin);
            JSONObject result = new JSONObject();
            result.put("live", live);
            result.put("uAccount", uAccount);
            return result;
        });
        b.route("live/refuseChat", call -> {
            Store.CallRecord c = find(s, call);
            if (c.state.equals("asked")) close(c, "refused");
            return "";
        });
        b.route("live/endChat", call -> {
            Store.CallRecord c = find(s, call);
            if (c.state.equals("asked") || c.state.equals("talking")) close(c, "ended");
            JSONObject result = new JSONObject();
            result.put("diff", c.minutes);
            result.put("ticket", String.valueOf(c.minutes * c.price));
            return result;
        });
        b.route("live/uWatchT", call -> {
            Store.CallRecord c = find(s, call);
            Account payer = call.me();
            if (!c.caller.equals(payer.uid)) throw new ApiError(1504, "只有呼叫方付费");
            if (!c.state.equals("talking")) throw new ApiError(1505, "通话已结束");
            int minutes = call.integer("minute");
            if (minutes < 1) throw new ApiError(1000, "参数错误minute");
            if (payer.chatCoin < c.price * minutes) throw new ApiError(NO_COINS, "余额不足，通话已结束");
            charge(s, c, minutes);
            JSONObject result = new JSONObject();
            result.put("uid", Integer.parseInt(payer.uid));
            result.put("chatCoin", payer.chatCoin);
            return result;
        });
        b.route("live/apprChat", call -> {
            Store.CallRecord c = find(s, call);
            if (!c.caller.equals(call.me().uid)) throw new ApiError(1504, "只有呼叫方可以评价");
            if (c.rated) throw new ApiError(1506, "已经评价过了");
            if (!"2".equals(call.opt("isappr"))) {
                int score = call.integer("lscore");
                String comment = call.str("lcomment").trim();
                if (score < 1 || score > 5) throw new ApiError(1507, "请选择分数");
                if (comment.length() > 120) throw new ApiError(1508, "评价内容过长,120字以内");
                c.score = score;
                c.comment = comment;
            }
            c.rated = true;
            return "";
        });
    }

    private static JSONObject request(Store s, Call call, String type) throws ApiError {
        Account me = UserApi.own(call);
        Account to = call.user(s, "touid");
        if (to == me) throw new ApiError(1501, "不能呼叫自己");
        boolean video = type.equals("video");
        if ((video ? to.isVideo : to.isVoice) != 1) throw new ApiError(1502, video ? "对方未开启视频通话" : "对方未开启语音通话");
        int price = Integer.parseInt(video ? to.videoPrice : to.voicePrice);
        if (me.chatCoin < price) throw new ApiError(NO_COINS, "余额不足，请先充值");
        Store.CallRecord c = new Store.CallRecord();
        c.lid = s.randomHex(8);
        c.caller = me.uid;
        c.callee = to.uid;
        c.type = type;
        c.price = price;
        s.calls.add(c);
        JSONObject live = new JSONObject();
        live.put("lid", c.lid);
        live.put("price", String.valueOf(price));
        live.put("payId", me.uid);
        JSONObject result = new JSONObject();
        result.put("live", live);
        result.put("userAccount", me.account());
        return result;
    }

    /** The call named by lid, asked about by one of its two sides (as uid the caller, as touid the callee). */
    private static Store.CallRecord find(Store s, Call call) throws ApiError {
        String me = call.me().uid;
        String lid = call.str("lid");
        for (Store.CallRecord c : s.calls) {
            if (!c.lid.equals(lid)) continue;
            String side = call.opt("uid") != null ? call.opt("uid") : call.opt("touid");
            if (side != null && !side.equals(me) || !me.equals(c.caller) && !me.equals(c.callee)) {
                throw new ApiError(1503, "无权操作此通话");
            }
            return c;
        }
        throw new ApiError(1505, "通话不存在");
    }

    /** Minutes of talk: the caller pays them, the callee earns them. */
    private static void charge(Store s, Store.CallRecord c, int minutes) {
        String what = c.type.equals("video") ? "视频通话" : "语音通话";
        s.book(s.byUid(c.caller), -c.price * minutes, 0, what);
        s.book(s.byUid(c.callee), 0, c.price * minutes, what);
        c.minutes += minutes;
    }

    private static void close(Store.CallRecord c, String state) {
        c.state = state;
        c.end = System.currentTimeMillis();
    }
}
