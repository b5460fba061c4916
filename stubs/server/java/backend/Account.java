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
public final class Account {
    public final String uid;
    public String phone;
    public String password;
    public String nickname;
    public String faceUrl = "";
    /** "1" male, "0" female, as the app reads User.sex. */
    public String sex = "0";
    public String birthday = "";
    public String address = "";
    public int job;
    public String jobDesc = "";
    public String introduction = "";
    public final List<Integer> tags = new ArrayList<>();
    /** Coins: the one spending balance. */
    public int chatCoin;
    /** Charm earned from calls and gifts. */
    public int ticket;
    public boolean vip;
    public boolean anchor;
    /** Real-name review: "-1" none, "0" pending, "1" passed, "2" rejected, "3" refused for good. */
    public String realNameState = "-1";
    public String videoPrice = "20";
    public String voicePrice = "10";
    public String chatPrice = "1";
    public int isVideo = 1;
    public int isVoice = 1;
    /** Online state shown as a badge: 1 online, 2 busy, 0 offline. */
    public int state = 1;
    public String token;
    public String tokenSecret;
    public String sig;
    public String thirdId;
    public final Set<String> follows = new LinkedHashSet<>();
    /** The customer-service account: it talks to users but is not listed among them. */
    public boolean service;
    /** Users this one greeted in one tap. */
    public final Set<String> greeted = new LinkedHashSet<>();
    /** Greeting templates: {type (0 text, 1 image, 2 voice), content, duration, state, is_review}. */
    public final List<JSONObject> greetings = new ArrayList<>();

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

    // wallet
    /** Withdrawal accounts as the withdraw screen reads them back (alipay, aliname, bank_card, ...). */
    public final JSONObject bank = new JSONObject();
    /** Withdrawals asked for: way, ticketNum or putForwardRMB, time. */
    public final List<JSONObject> withdrawals = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    /** The user whose share link this one registered through (the share page's sign-up, outside the app). */
    public String inviter;

    /** A pay order for a recharge or cash VIP card; paid only by the billing service's report, never here. */
    public static final class Order {
        public final String no;
        public final String cardId;
        public final double price;
        public boolean paid;
        public final long time = System.currentTimeMillis();

        Order(String no, String cardId, double price) {
            this.no = no;
            this.cardId = cardId;
            this.price = price;
        }
    }

    // Settings area: the real-name submission (URLs of the uploaded ID photos and selfie video).
    public String realName;
    public String idCard;
    public String idFront;
    public String idBack;
    public String selfie;

    // short videos: the video shown first on the profile (video/setToHead)
    public String headVideo;

    // home area
    /** The follow suggestions are still to be offered (a new account's first start). */
    public boolean suggest = true;

    // chat area
    /** The paid-letter rules were shown (first_send) on this user's first letter. */
    public boolean lettersExplained;
}
