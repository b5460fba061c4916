/*
 * Holds the signed-in user's account and profile fields in one shared instance and copies them to
 * and from a private preferences file. writeToCache saves the current fields. getCache loads them
 * back, but only when a user id is stored. clearCache wipes both the file and the instance, after
 * which getInstance builds an empty one. isUserLogin judges sign-in by the id and access token
 * alone, and most fields are strings, even flags and prices.
 */
package ll.lib.live;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The signed-in user's profile, kept in memory and cached in the "myself_info" preferences file.
 */
public class MySelfInfo {

    /**
     * The same file name is used by writeToCache, getCache and clearCache, so changing it stops
     * already saved profiles from being read.
     */
    private static final String SPName = "myself_info";

    /**
     * Created lazily by getInstance and set back to null by clearCache.
     */
    private static MySelfInfo instance;

    private String id;
    private String accessToken;
    private String tokenSecret;
    private String sign;
    private String nickName;
    private String faceUrl;
    private String phone;
    /**
     * Kept as text and defaults to "0", both here and when getCache finds no stored value.
     */
    private String is_vip = "0";
    private boolean anchor;
    /**
     * A separate field from anchor with its own key, so setting one leaves the other unchanged.
     */
    private String is_Anchor = "0";
    private boolean shouldGone;
    private boolean auditing;
    private String channelState;
    private String chatCoin;
    private String level;
    private String birth_day;
    private String contact;
    private String videoPrice;
    private String voicePrice;
    private String chatPrice;
    private String chatTicket;
    private int sex;
    private String address;
    private String job;
    private boolean bLiveAnimator;

    /**
     * Package-private, so code outside this package reaches the profile through getInstance.
     */
    MySelfInfo() {
    }

    /**
     * Returns the same object until clearCache nulls the reference; the next call then yields a
     * blank profile.
     */
    public static MySelfInfo getInstance() {
        if (instance == null) {
            instance = new MySelfInfo();
        }
        return instance;
    }

    /**
     * 写入SharePerefens
     */
    public void writeToCache(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SPName, Context.MODE_PRIVATE).edit();
        // Each key equals its field name, and getCache reads the same keys; address, job and
        // bLiveAnimator get no key, so only memory holds them.
        editor.putString("id", id);
        editor.putString("accessToken", accessToken);
        editor.putString("tokenSecret", tokenSecret);
        editor.putString("sign", sign);
        editor.putString("nickName", nickName);
        editor.putString("faceUrl", faceUrl);
        editor.putString("phone", phone);
        editor.putString("is_vip", is_vip);
        editor.putBoolean("anchor", anchor);
        editor.putString("is_Anchor", is_Anchor);
        editor.putBoolean("shouldGone", shouldGone);
        editor.putBoolean("auditing", auditing);
        editor.putString("channelState", channelState);
        editor.putString("chatCoin", chatCoin);
        editor.putString("level", level);
        editor.putString("birth_day", birth_day);
        editor.putString("contact", contact);
        editor.putString("videoPrice", videoPrice);
        editor.putString("voicePrice", voicePrice);
        editor.putString("chatPrice", chatPrice);
        editor.putString("chatTicket", chatTicket);
        editor.putInt("sex", sex);
        // commit writes synchronously, so the file is saved before this method returns.
        editor.commit();
    }

    /**
     * 读取数据. Only a stored user replaces what memory holds, so a sign-in that is not written
     * yet survives the read that precedes every request.
     */
    public void getCache(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SPName, Context.MODE_PRIVATE);
        // An absent or empty stored id means there is nothing to load, and returning here keeps
        // every in-memory field as it was.
        if (TextUtils.isEmpty(sp.getString("id", null))) {
            return;
        }
        // From here every field is overwritten; a key missing from the file yields null, "0",
        // false or 0, not the current value.
        id = sp.getString("id", null);
        accessToken = sp.getString("accessToken", null);
        tokenSecret = sp.getString("tokenSecret", null);
        sign = sp.getString("sign", null);
        nickName = sp.getString("nickName", null);
        faceUrl = sp.getString("faceUrl", null);
        phone = sp.getString("phone", null);
        is_vip = sp.getString("is_vip", "0");
        anchor = sp.getBoolean("anchor", false);
        is_Anchor = sp.getString("is_Anchor", "0");
        shouldGone = sp.getBoolean("shouldGone", false);
        auditing = sp.getBoolean("auditing", false);
        channelState = sp.getString("channelState", null);
        chatCoin = sp.getString("chatCoin", null);
        level = sp.getString("level", null);
        birth_day = sp.getString("birth_day", null);
        contact = sp.getString("contact", null);
        videoPrice = sp.getString("videoPrice", null);
        voicePrice = sp.getString("voicePrice", null);
        chatPrice = sp.getString("chatPrice", null);
        chatTicket = sp.getString("chatTicket", null);
        sex = sp.getInt("sex", 0);
    }

    /**
     * Forgets the signed-in user: the cached file and the instance in memory.
     */
    public void clearCache(Context context) {
        // Removes every key in the file, synchronously.
        context.getSharedPreferences(SPName, Context.MODE_PRIVATE).edit().clear().commit();
        // Only the static reference is dropped: callers still holding the old object keep its
        // values, while getInstance afterwards returns a new empty one.
        instance = null;
    }

    public boolean isUserLogin() {
        // Both must be non-empty; for example, an id with a null token counts as signed out.
        return !TextUtils.isEmpty(id) && !TextUtils.isEmpty(accessToken);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }

    public void setTokenSecret(String tokenSecret) {
        this.tokenSecret = tokenSecret;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /**
     * A second getter for faceUrl under an underscore name, returning the same field.
     */
    public String getFace_url() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public boolean isAnchor() {
        return anchor;
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }

    public String getIs_Anchor() {
        return is_Anchor;
    }

    public void setIs_Anchor(String is_Anchor) {
        this.is_Anchor = is_Anchor;
    }

    public boolean isShouldGone() {
        return shouldGone;
    }

    public void setShouldGone(boolean shouldGone) {
        this.shouldGone = shouldGone;
    }

    public boolean isAuditing() {
        return auditing;
    }

    /**
     * Takes an int: only 1 gives true, so 0, 2 or -1 all give false.
     */
    public void setAuditing(int auditing) {
        this.auditing = auditing == 1;
    }

    public String getChannelState() {
        return channelState;
    }

    public void setChannelState(String channelState) {
        this.channelState = channelState;
    }

    public String getChatCoin() {
        return chatCoin;
    }

    public void setChatCoin(String chatCoin) {
        this.chatCoin = chatCoin;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getBirth_day() {
        return birth_day;
    }

    public void setBirth_day(String birth_day) {
        this.birth_day = birth_day;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getVideoPrice() {
        return videoPrice;
    }

    public void setVideoPrice(String videoPrice) {
        this.videoPrice = videoPrice;
    }

    public String getVoicePrice() {
        return voicePrice;
    }

    public void setVoicePrice(String voicePrice) {
        this.voicePrice = voicePrice;
    }

    public void setChatPrice(String chatPrice) {
        this.chatPrice = chatPrice;
    }

    public void setChatTicket(String chatTicket) {
        this.chatTicket = chatTicket;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAddress() {
        return address;
    }

    public String getJob() {
        return job;
    }

    public boolean isbLiveAnimator() {
        return bLiveAnimator;
    }
}
