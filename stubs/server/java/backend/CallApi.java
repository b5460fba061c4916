// Part of the stand-in for the app's backend server: voice and video calls.
package backend;

import com.alibaba.fastjson.JSONObject;

import backend.Backend.ApiError;

/** Asking for a call: the call id both sides use, the price per minute, who pays. */
final class CallApi {
    /** The app's "not enough coins" answer to a call request. */
    static final int NO_COINS = 8013;

    private CallApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.route("live/voRequest", call -> request(s, call, "video"));
        b.route("live/vcRequest", call -> request(s, call, "audio"));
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
}
