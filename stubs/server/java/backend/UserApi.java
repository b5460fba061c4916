// Part of the stand-in for the app's backend server: the user/ endpoints.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import backend.Backend.ApiError;

/** Profiles: reading one, editing one's own, the avatar upload. */
final class UserApi {
    private UserApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.route("user/getUserInfo", call -> {
            Account a = call.user(s, "uid");
            JSONObject user = a == call.caller ? a.session() : a.user();
            JSONArray tags = new JSONArray();
            for (int code : a.tags) {
                JSONObject tag = new JSONObject();
                tag.put("code", code);
                tag.put("name", s.name("tags", code));
                tags.add(tag);
            }
            user.put("tagsList", tags);
            JSONObject account = a.account();
            account.put("channel_version", s.config.getString("channel_version"));
            account.put("channel_state", s.config.getString("channel_state"));
            JSONObject result = new JSONObject();
            result.put("userInfo", user);
            result.put("accountInfo", account);
            result.put("levelInfo", new JSONObject());
            result.put("isAnchor", a.realNameState);
            result.put("is_anchor", a.anchor ? "1" : "0");
            result.put("Contact", s.config.getString("contact"));
            result.put("is_new", "0");
            return result;
        });
        b.route("user/updateUserInfo", call -> {
            Account a = own(call);
            String v;
            if ((v = call.opt("nickname")) != null) {
                if (v.trim().isEmpty()) throw new ApiError(1201, "昵称不能为空");
                a.nickname = v.trim();
            }
            if ((v = call.opt("birthday")) != null) a.birthday = v;
            if ((v = call.opt("address")) != null) a.address = v;
            if ((v = call.opt("introduction")) != null) a.introduction = v;
            if ((v = call.opt("sex")) != null) a.sex = "1".equals(v) ? "1" : "0";
            if (call.opt("job") != null) {
                int job = call.integer("job");
                String name = s.name("jobs", job);
                if (name == null) throw new ApiError(1202, "职业不存在");
                a.job = job;
                a.jobDesc = name;
            }
            if ((v = call.opt("tags")) != null) {
                a.tags.clear();
                for (String code : v.split(",")) {
                    if (code.isEmpty()) continue;
                    if (s.name("tags", Integer.parseInt(code.trim())) == null) throw new ApiError(1203, "标签不存在");
                    a.tags.add(Integer.parseInt(code.trim()));
                }
            }
            if ((v = call.opt("voP")) != null) a.videoPrice = price(v);
            if ((v = call.opt("vcP")) != null) a.voicePrice = price(v);
            if (call.opt("is_video") != null) a.isVideo = call.integer("is_video");
            if (call.opt("is_voice") != null) a.isVoice = call.integer("is_voice");
            return "";
        });
        b.route("user/updateUserPic", call -> {
            Account a = own(call);
            Call.Upload file = call.files.get("_ef1");
            if (file == null || file.content.length == 0) throw new ApiError(1204, "请选择图片");
            a.faceUrl = s.save(file.filename, file.content);
            return a.session();
        });
    }

    /** Edits are for one's own profile only. */
    static Account own(Call call) throws ApiError {
        Account me = call.me();
        if (!me.uid.equals(call.str("uid"))) throw new ApiError(1205, "无权修改他人资料");
        return me;
    }

    /** A price as the profile screen sends it ("20" or "20币/分钟"): its leading digits. */
    private static String price(String text) throws ApiError {
        String digits = text.replaceAll("^(\\d+).*$", "$1");
        if (!digits.matches("\\d+")) throw new ApiError(1206, "价格错误");
        return digits;
    }
}
