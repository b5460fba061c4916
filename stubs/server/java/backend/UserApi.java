// Part of the stand-in for the app's backend server: the user/ endpoints.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import backend.Backend.ApiError;

/** Profiles: reading one, editing one's own, the avatar and file uploads, the greeting templates. */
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
            user.put("followCount", String.valueOf(a.follows.size()));
            user.put("fanCount", String.valueOf(ProfileApi.fans(s, a).size()));
            user.put("fromGiftNum", String.valueOf(ProfileApi.giftSenders(s, a)));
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
            if ((v = call.opt("voP")) != null) a.videoPrice = price(s, "videoPrice", v);
            if ((v = call.opt("vcP")) != null) a.voicePrice = price(s, "voicePrice", v);
            if (call.opt("is_video") != null) a.isVideo = call.integer("is_video");
            if (call.opt("is_voice") != null) a.isVoice = call.integer("is_voice");
            s.publishProfile(a);
            return "";
        });
        b.route("user/updateUserPic", call -> {
            Account a = own(call);
            Call.Upload file = call.files.get("_ef1");
            if (file == null || file.content.length == 0) throw new ApiError(1204, "请选择图片");
            a.faceUrl = s.save(file.filename, file.content);
            s.publishProfile(a);
            return a.session();
        });
        b.route("user/uploadFile", call -> {
            own(call);
            Call.Upload file = call.files.get("user_file");
            if (file == null || file.content.length == 0) throw new ApiError(1207, "请选择文件");
            return s.save(file.filename, file.content);
        });
        b.route("user/getUserDashan", call -> {
            JSONArray list = new JSONArray();
            for (JSONObject g : own(call).greetings) {
                JSONObject item = (JSONObject) g.clone();
                item.put("uid", call.caller.uid);
                list.add(item);
            }
            return list;
        });
        b.route("user/addUserDashan", call -> {
            Account a = own(call);
            int type = call.integer("type");
            if (type < 0 || type > 2) throw new ApiError(1208, "搭讪类型错误");
            if (greeting(a, type) != null) throw new ApiError(1209, "已有该类搭讪内容，请先删除");
            JSONObject g = new JSONObject();
            g.put("type", type);
            g.put("content", call.str("content"));
            g.put("duration", type == 2 ? call.integer("second") : 0);
            if (type == 2 && (g.getIntValue("duration") < 1 || g.getIntValue("duration") > 15)) {
                throw new ApiError(1210, "语音时长需在1到15秒之间");
            }
            g.put("state", 0);
            g.put("is_review", 0);
            a.greetings.add(g);
            return "提交成功，等待审核";
        });
        b.route("user/modifyUserDashanContent", call -> {
            JSONObject g = greeting(own(call), call.integer("type"));
            if (g == null) throw new ApiError(1211, "请先添加搭讪内容");
            g.put("content", call.str("content"));
            g.put("is_review", 0);
            return "修改成功，等待审核";
        });
        b.route("user/delUserDashan", call -> {
            int type = call.integer("type");
            if (!own(call).greetings.removeIf(g -> g.getIntValue("type") == type)) throw new ApiError(1211, "没有可删除的搭讪内容");
            return "删除成功";
        });
    }

    /** The user's greeting template of a type (0 text, 1 image, 2 voice): one of each at most. */
    private static JSONObject greeting(Account a, int type) {
        for (JSONObject g : a.greetings) {
            if (g.getIntValue("type") == type) return g;
        }
        return null;
    }

    /** Edits are for one's own profile only. */
    static Account own(Call call) throws ApiError {
        Account me = call.me();
        if (!me.uid.equals(call.str("uid"))) throw new ApiError(1205, "无权修改他人资料");
        return me;
    }

    /** A price as the profile screen sends it: one of the configured choices (sys/getPrices). */
    private static String price(Store s, String list, String value) throws ApiError {
        if (!s.config.getJSONObject("prices").getJSONArray(list).contains(value)) throw new ApiError(1206, "价格不在可选范围内");
        return value;
    }
}
