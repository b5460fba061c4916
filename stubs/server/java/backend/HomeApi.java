// Part of the stand-in for the app's backend server: the home screens' endpoints.
package backend;

import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.IMCloud;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;
import java.util.List;

import backend.Backend.ApiError;

/** Feeds, follows, greeting in one tap, the account figures of the Mine tab. */
final class HomeApi {
    private HomeApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.route("account/accountInfo", call -> WalletApi.account(s, UserApi.own(call)));
        b.route("user/getFollowUserList", call -> {
            Account a = call.user(s, "uid");
            List<Account> followed = new ArrayList<>();
            for (String uid : a.follows) followed.add(s.byUid(uid));
            return s.page(followed, call, a);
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
    }
}
