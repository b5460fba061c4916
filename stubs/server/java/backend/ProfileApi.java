// Part of the stand-in for the app's backend server: follows and other profile endpoints.
package backend;

import com.alibaba.fastjson.JSONObject;

import backend.Backend.ApiError;

/** Following and unfollowing users. */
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
    }
}
