// Part of the stand-in for the app's backend server: one user's server-side record.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** A user as the server keeps it; {@link #user()} and {@link #account()} are what the app reads. */
final class Account {
    final String uid;
    String phone;
    String password;
    String nickname;
    String faceUrl = "";
    /** "1" male, "0" female, as the app reads User.sex. */
    String sex = "0";
    String birthday = "";
    String address = "";
    int job;
    String jobDesc = "";
    String introduction = "";
    final List<Integer> tags = new ArrayList<>();
    /** Coins: the one spending balance. */
    int chatCoin;
    /** Charm earned from calls and gifts. */
    int ticket;
    boolean vip;
    boolean anchor;
    /** Real-name review: "-1" none, "0" pending, "1" passed, "2" rejected, "3" refused for good. */
    String realNameState = "-1";
    String videoPrice = "20";
    String voicePrice = "10";
    String chatPrice = "1";
    int isVideo = 1;
    int isVoice = 1;
    /** Online state shown as a badge: 1 online, 2 busy, 0 offline. */
    int state = 1;
    String token;
    String tokenSecret;
    String sig;
    String thirdId;
    final Set<String> follows = new LinkedHashSet<>();

    Account(String uid) {
        this.uid = uid;
        this.nickname = "用户" + uid;
    }

    String age() {
        try {
            return String.valueOf(Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The User bean: profile plus, for the owner, the session fields. */
    JSONObject user() {
        JSONObject u = new JSONObject();
        u.put("uid", uid);
        u.put("nickname", nickname);
        u.put("face_url", faceUrl);
        u.put("sex", sex);
        u.put("age", age());
        u.put("birthday", birthday);
        u.put("address", address);
        u.put("introduction", introduction);
        u.put("jobDesc", jobDesc);
        u.put("state", state);
        u.put("level", "1");
        return u;
    }

    JSONObject session() {
        JSONObject u = user();
        u.put("phone", phone);
        u.put("accessToken", token);
        u.put("tokenSecret", tokenSecret);
        u.put("sig", sig);
        return u;
    }

    /** The AccountEntity bean. */
    JSONObject account() {
        JSONObject a = new JSONObject();
        a.put("uid", uid);
        a.put("chatCoin", String.valueOf(chatCoin));
        a.put("chatTicket", String.valueOf(ticket));
        a.put("balance_ticket", String.valueOf(ticket));
        a.put("isVip", vip ? "1" : "0");
        a.put("videoPrice", videoPrice);
        a.put("voicePrice", voicePrice);
        a.put("chatPrice", chatPrice);
        a.put("is_video", isVideo);
        a.put("is_voice", isVoice);
        return a;
    }
}
