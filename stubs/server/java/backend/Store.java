// Part of the stand-in for the app's backend server: its state.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.IMCloud;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Everything the server knows, in memory: accounts, sessions, issued SMS codes, uploaded files, and
 * the configuration read from stubs/server/config.json (seed users, gifts, cards, prices, tags, jobs,
 * splash and banner images). Image paths in the configuration are served from stubs/server/files.
 */
public final class Store {
    private static final File CONFIG = new File("stubs/server/config.json");
    private static final File SEED_FILES = new File("stubs/server/files");

    final String url;
    public final JSONObject config;
    private final File uploads;
    private final SecureRandom random = new SecureRandom();

    final Map<String, Account> users = new LinkedHashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    /** Every change of a balance: coins spent or received, charm earned. */
    public final List<Entry> ledger = new ArrayList<>();
    /** Gifts sent, for the gift lists, counts and rankings. */
    public final List<Gift> gifts = new ArrayList<>();
    /** Voice and video calls, asked for and held. */
    public final List<CallRecord> calls = new ArrayList<>();
    /** Short videos users posted. */
    public final List<Video> videos = new ArrayList<>();
    /** Tokens video/getFileToken issued; uploads need one. */
    final Set<String> uploadTokens = new HashSet<>();
    /** "phone/type" -> the last SMS code issued. */
    private final Map<String, String> codes = new HashMap<>();
    private int nextUid;

    Store(String url, File uploads) {
        this.url = url;
        this.uploads = uploads;
        try {
            config = JSON.parseObject(new String(Files.readAllBytes(CONFIG.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        reset();
    }

    synchronized void reset() {
        users.clear();
        tokens.clear();
        ledger.clear();
        gifts.clear();
        calls.clear();
        videos.clear();
        uploadTokens.clear();
        codes.clear();
        letters.clear();
        nextUid = 100001;
        for (Object o : config.getJSONArray("users")) {
            JSONObject seed = (JSONObject) o;
            Account a = seed.containsKey("uid") ? new Account(seed.getString("uid"))
                    : create(seed.getString("phone"), seed.getString("password"));
            users.put(a.uid, a);
            a.service = seed.getBooleanValue("service");
            a.nickname = seed.getString("nickname");
            a.faceUrl = absolute(seed.getString("face_url"));
            a.sex = seed.getString("sex");
            a.birthday = seed.getString("birthday");
            a.address = seed.getString("address");
            a.introduction = seed.getString("introduction");
            a.anchor = seed.getBooleanValue("anchor");
            a.chatCoin = seed.getIntValue("chatCoin");
            a.suggest = false;
            publishProfile(a);
        }
        VideoApi.seed(this);
    }

    /** A new account with the next uid. */
    public Account create(String phone, String password) {
        Account a = new Account(String.valueOf(nextUid++));
        a.phone = phone;
        a.password = password;
        users.put(a.uid, a);
        publishProfile(a);
        return a;
    }

    /** The server keeps the IM service's copy of each user's nickname and face. */
    void publishProfile(Account a) {
        IMCloud.setProfile(a.uid, a.nickname, a.faceUrl);
    }

    public synchronized Account byUid(String uid) {
        return uid == null ? null : users.get(uid);
    }

    public synchronized Account byPhone(String phone) {
        for (Account a : users.values()) {
            if (phone != null && phone.equals(a.phone)) return a;
        }
        return null;
    }

    Account byToken(String token) {
        return tokens.get(token);
    }

    /** Opens a session: new token and secret, and a UserSig that the IM cloud accepts. */
    void signIn(Account a) {
        if (a.token != null) tokens.remove(a.token);
        a.token = randomHex(16);
        a.tokenSecret = randomHex(16);
        a.sig = randomHex(24);
        tokens.put(a.token, a);
        IMCloud.setUserSig(a.uid, a.sig);
    }

    /** Opens a session for the user with this phone, as sys/login does, and returns what it answers. */
    public synchronized JSONObject session(String phone) {
        Account a = byPhone(phone);
        signIn(a);
        return a.session();
    }

    void signOut(Account a) {
        if (a.token != null) tokens.remove(a.token);
        a.token = null;
    }

    /** Issues a six-digit code for phone and purpose, printed since no SMS can be sent. */
    String issueCode(String phone, int type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "/" + type, code);
        Backend.log("SMS to " + phone + " (type " + type + "): " + code);
        return code;
    }

    /** A code is good once. */
    boolean useCode(String phone, int type, String code) {
        String issued = codes.get(phone + "/" + type);
        if (issued == null || !issued.equals(code)) return false;
        codes.remove(phone + "/" + type);
        return true;
    }

    /** Keeps an uploaded file and returns the URL it is served under. */
    String save(String name, byte[] content) {
        String stored = randomHex(8) + "_" + new File(name).getName();
        try {
            Files.write(new File(uploads, stored).toPath(), content);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return url + "/files/" + stored;
    }

    /** Keeps a file under the name the uploader chose (the upload service's key). */
    void saveAs(String key, byte[] content) {
        try {
            Files.write(new File(uploads, key).toPath(), content);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    File file(String name) {
        for (File dir : new File[]{uploads, SEED_FILES}) {
            File f = new File(dir, name);
            if (f.isFile() && f.getParentFile().equals(dir)) return f;
        }
        return null;
    }

    /** Configuration paths ("/files/x.png") as URLs of this server. */
    String absolute(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : url + path;
    }

    /** A configured list of {img_url, to_url} with absolute image URLs. */
    List<JSONObject> images(String key) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : config.getJSONArray(key)) {
            JSONObject item = (JSONObject) ((JSONObject) o).clone();
            item.put("img_url", absolute(item.getString("img_url")));
            list.add(item);
        }
        return list;
    }

    /** The name of a configured {code, name} item, e.g. a job or tag. */
    String name(String key, int code) {
        JSONArray list = config.getJSONArray(key);
        for (Object o : list) {
            JSONObject item = (JSONObject) o;
            if (item.getIntValue("code") == code) return item.getString("name");
        }
        return null;
    }

    /** One page (nextPage, 0-based) of a list, pageSize items from the configuration. */
    <T> List<T> page(List<T> list, Call call) throws Backend.ApiError {
        return page(list, call, config.getIntValue("pageSize"));
    }

    <T> List<T> page(List<T> list, Call call, int size) throws Backend.ApiError {
        int from = (call.opt("nextPage") == null ? 0 : call.integer("nextPage")) * size;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** A page of users as the lists show them, marked for the viewer (followed, greeted). */
    List<JSONObject> page(List<Account> users, Call call, Account viewer) throws Backend.ApiError {
        return page(users, call, viewer, config.getIntValue("pageSize"));
    }

    List<JSONObject> page(List<Account> users, Call call, Account viewer, int size) throws Backend.ApiError {
        List<JSONObject> list = new ArrayList<>();
        for (Account a : page(users, call, size)) {
            JSONObject u = a.user();
            u.put("is_follow", viewer != null && viewer.follows.contains(a.uid) ? 1 : 0);
            u.put("is_dashan", viewer != null && viewer.greeted.contains(a.uid) ? 1 : 0);
            list.add(u);
        }
        return list;
    }

    /** Changes a user's balances and writes it down; coins < 0 is spending. */
    public void book(Account a, int coins, int ticket, String des) {
        a.chatCoin += coins;
        a.ticket += ticket;
        ledger.add(new Entry(a.uid, coins, ticket, des));
    }

    public static final class Entry {
        public final String uid;
        public final int coins;
        public final int ticket;
        public final String des;
        public final long time = System.currentTimeMillis();

        Entry(String uid, int coins, int ticket, String des) {
            this.uid = uid;
            this.coins = coins;
            this.ticket = ticket;
            this.des = des;
        }
    }

    public static final class Gift {
        public String from;
        public String to;
        public int giftId;
        public int count;
        public long time = System.currentTimeMillis();
    }

    public static final class CallRecord {
        public String lid;
        public String caller;
        public String callee;
        /** "video" or "audio". */
        public String type;
        public int price;
        /** "asked", "talking", "refused", "ended". */
        public String state = "asked";
        public long start;
        public long end;
        public final Set<String> deletedBy = new HashSet<>();
        /** Minutes paid for, the first one on answering. */
        public int minutes;
        /** The caller's rating: done (or skipped), stars 1-5 (0 when skipped), comment. */
        public boolean rated;
        public int score;
        public String comment;
    }

    public static final class Video {
        public String id;
        public String owner;
        public String url;
        public String cover;
        public String title = "";
        public int price;
        public final Set<String> likes = new HashSet<>();
        public final Set<String> buyers = new HashSet<>();
        public final List<JSONObject> comments = new ArrayList<>();
        public long time = System.currentTimeMillis();
        // short videos: in the VIP private zone
        public boolean privateZone;
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // Settings area: closing an account ends its session and frees its phone and third-party login.
    public synchronized void close(Account a) {
        signOut(a);
        a.phone = null;
        a.password = null;
        a.thirdId = null;
    }

    /** The SMS code last sent to phone for type: what the user reads on the phone. */
    public synchronized String sms(String phone, int type) {
        return codes.get(phone + "/" + type);
    }

    // Chat area: the letters users sent, for the free quota and the paid-letter rules.
    /** Private messages sent, free or paid, for the daily free quota. */
    public final List<Letter> letters = new ArrayList<>();

    public static final class Letter {
        public final String from;
        public final String to;
        public final boolean paid;
        public final java.time.LocalDate day = java.time.LocalDate.now();

        Letter(String from, String to, boolean paid) {
            this.from = from;
            this.to = to;
            this.paid = paid;
        }
    }
}
