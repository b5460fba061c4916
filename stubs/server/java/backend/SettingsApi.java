// Part of the stand-in for the app's backend server: settings, account safety, real-name verification.
package backend;

import com.alibaba.fastjson.JSONObject;

import backend.Backend.ApiError;

/**
 * Binding a phone, real-name verification (name and ID number, then the uploaded ID photos and
 * selfie video; the review itself happens outside the app) and closing an account.
 */
final class SettingsApi {
    private SettingsApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.route("user/bindPhone", call -> {
            Account a = UserApi.own(call);
            String phone = call.str("phone");
            Account holder = s.byPhone(phone);
            if (holder != null && holder != a) throw new ApiError(1101, "该手机号已被绑定");
            String password = call.str("password");
            if (!s.useCode(phone, 8, call.str("code"))) throw new ApiError(1104, "验证码错误");
            a.phone = phone;
            a.password = password;
            return "";
        });
        b.route("sys/realName", call -> {
            Account a = open(call);
            if (!"-1".equals(a.realNameState)) throw new ApiError(1301, "请勿重复提交认证");
            name(call, a);
            return "";
        });
        b.route("sys/updateRealName", call -> {
            Account a = open(call);
            name(call, a);
            if (call.opt("_ef1") != null || call.opt("_ef2") != null || call.opt("_ef3") != null) {
                a.idFront = uploaded(s, call, "_ef1", "请上传身份证正面照片");
                a.idBack = uploaded(s, call, "_ef2", "请上传身份证背面照片");
                a.selfie = uploaded(s, call, "_ef3", "请上传自拍视频");
                a.realNameState = "0";
            }
            return "";
        });
        b.route("sys/getRealName", call -> {
            Account a = UserApi.own(call);
            if (a.realName == null) return null;
            JSONObject result = new JSONObject();
            result.put("real_name", a.realName);
            result.put("id_card", a.idCard);
            return result;
        });
        b.route("sys/closeAccount", call -> {
            Account a = call.me();
            if (!a.uid.equals(call.str("id"))) throw new ApiError(1205, "无权注销他人账号");
            s.close(a);
            return "";
        });
    }

    /** The caller's own record, while a (new) submission is allowed: none yet, or rejected. */
    private static Account open(Call call) throws ApiError {
        Account a = UserApi.own(call);
        switch (a.realNameState) {
            case "0":
                throw new ApiError(1302, "认证审核中，请耐心等待");
            case "1":
                throw new ApiError(1303, "您已通过认证");
            case "3":
                throw new ApiError(1304, "对不起，您已被永久驳回，不能进行认证！");
            default:
                return a;
        }
    }

    private static void name(Call call, Account a) throws ApiError {
        String idCard = call.str("id_card");
        if (!idCard.matches("\\d{17}[\\dXx]")) throw new ApiError(1305, "身份证为空或者格式错误！");
        a.realName = call.str("real_name");
        a.idCard = idCard;
    }

    /** A file the upload service holds, named by the last part of the URL the app sends. */
    private static String uploaded(Store s, Call call, String name, String missing) throws ApiError {
        String url = call.opt(name);
        if (url == null || s.file(url.substring(url.lastIndexOf('/') + 1)) == null) throw new ApiError(1306, missing);
        return url;
    }
}
