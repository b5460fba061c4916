// Part of the stand-in for the app's backend server: the sys/ endpoints.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mob.secverify.SecVerify;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import backend.Backend.ApiError;

/** Sign-in, registration, SMS codes, password reset and the splash ads. */
final class SysApi {
    /** third_type of sys/login. */
    private static final int PHONE = 4;
    private static final int REGISTER = 6;
    private static final int ONE_TAP = 8;

    private SysApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.route("sys/getValidCode", call -> {
            String phone = call.str("phone");
            int type = call.integer("type");
            checkSign(call, phone, type);
            Account a = s.byPhone(phone);
            if (type == REGISTER && a != null) throw new ApiError(1101, "该手机号已注册");
            if (type == 7 && a == null) throw new ApiError(1102, "该手机号未注册");
            if (type == 8 && a != null && a != call.caller) throw new ApiError(1101, "该手机号已被绑定");
            s.issueCode(phone, type);
            return "";
        });
        b.route("sys/login", call -> {
            int thirdType = call.integer("third_type");
            Account a;
            boolean created = false;
            if (thirdType == PHONE) {
                a = s.byPhone(call.str("phone"));
                if (a == null || !call.str("password").equals(a.password)) {
                    throw new ApiError(1103, "手机号或密码错误");
                }
            } else if (thirdType == REGISTER) {
                String phone = call.str("phone");
                String password = call.str("password");
                if (s.byPhone(phone) != null) throw new ApiError(1101, "该手机号已注册");
                if (!s.useCode(phone, REGISTER, call.str("code"))) throw new ApiError(1104, "验证码错误");
                a = s.create(phone, password);
                created = true;
            } else if (thirdType == ONE_TAP) {
                String phone = SecVerify.phoneOf(call.str("token"));
                if (phone == null) throw new ApiError(1106, "一键登录校验失败");
                a = s.byPhone(phone);
                if (a == null) {
                    a = s.create(phone, null);
                    created = true;
                }
            } else {
                String id = call.opt(thirdType == 1 ? "third_wx" : thirdType == 2 ? "third_qq" : "third_wb");
                if (id == null || id.isEmpty()) throw new ApiError(1000, "缺少第三方账号");
                a = null;
                for (Account u : s.users.values()) {
                    if ((thirdType + ":" + id).equals(u.thirdId)) a = u;
                }
                if (a == null) {
                    a = s.create(null, null);
                    a.thirdId = thirdType + ":" + id;
                    if (call.opt("nickname") != null) a.nickname = call.opt("nickname");
                    if (call.opt("face_url") != null) a.faceUrl = call.opt("face_url");
                    s.publishProfile(a);
                    created = true;
                }
            }
            s.signIn(a);
            JSONObject user = a.session();
            user.put("third_type", thirdType);
            user.put("is_register", created ? 1 : 0);
            return user;
        });
        b.route("sys/forgetChange", call -> {
            String phone = call.str("phone");
            Account a = s.byPhone(phone);
            if (a == null) throw new ApiError(1102, "该手机号未注册");
            String password = call.str("newPwd");
            if (!password.equals(call.str("confimPwd"))) throw new ApiError(1105, "两次输入的密码不一致");
            if (!s.useCode(phone, 7, call.str("code"))) throw new ApiError(1104, "验证码错误");
            a.password = password;
            s.signOut(a);
            return "";
        });
        b.route("sys/getDisplayImg", call -> s.images("splash"));
    }

    /** sign is RSA(JSON of phone, type, timeStamp) with the app's public key; it must match the form. */
    private static void checkSign(Call call, String phone, int type) throws ApiError {
        try {
            String pem = new String(Files.readAllBytes(new File("stubs/server/rsa_private_key.pem").toPath()), StandardCharsets.US_ASCII)
                    .replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            JSONObject signed = JSON.parseObject(new String(cipher.doFinal(Base64.getDecoder().decode(call.str("sign"))), StandardCharsets.UTF_8));
            long timeStamp = Long.parseLong(call.str("timeStamp"));
            if (phone.equals(signed.getString("phone")) && type == signed.getIntValue("type")
                    && timeStamp == signed.getLongValue("timeStamp")
                    && Math.abs(System.currentTimeMillis() / 1000 - timeStamp) < 300) {
                return;
            }
        } catch (ApiError e) {
            throw e;
        } catch (Exception e) {
            Backend.log("bad sign: " + e);
        }
        throw new ApiError(1003, "签名错误");
    }
}
