// Part of the stand-in for the app's backend server: short videos and the upload service.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import backend.Backend.ApiError;

/**
 * Short videos: the public feed (free videos), the VIP private zone (seeded private videos and
 * every paid one), videos of followed users, one's own (the cover video first); paid videos are
 * bought once through showVideo, the owner earning the price as charm. The upload service the app
 * reaches through the Qiniu stand-in takes files under the key the app picks, with a token from
 * video/getFileToken.
 */
final class VideoApi {
    static final String UPLOAD = "/suiliao-api/qiniu/upload";

    private VideoApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.route("video/getFileToken", call -> {
            UserApi.own(call);
            String token = s.randomHex(12);
            s.uploadTokens.add(token);
            return token;
        });
        b.route("video/getOwnList", call -> {
            Account owner = call.user(s, "uid");
            return list(s, call, v -> v.owner.equals(owner.uid), owner.headVideo);
        });
        b.route("video/getList", call -> list(s, call, v -> !v.privateZone, null));
        b.route("video/getPrivateList", call -> {
            if (!UserApi.own(call).vip) throw new ApiError(1601, "成为会员即可进入VIP视频专区");
            return list(s, call, v -> v.privateZone, null);
        });
        b.route("video/getFollowList", call -> {
            Account me = UserApi.own(call);
            return list(s, call, v -> me.follows.contains(v.owner), null);
        });
        b.route("video/showVideo", call -> {
            Account me = UserApi.own(call);
            Store.Video v = video(s, call.str("videoid"));
            if (v.price > 0 && !v.owner.equals(me.uid) && !v.buyers.contains(me.uid)) {
                if (me.chatCoin < v.price) throw new ApiError(CallApi.NO_COINS, "余额不足，请先充值");
                s.book(me, -v.price, 0, "观看付费视频");
                s.book(s.byUid(v.owner), 0, v.price, "视频收益");
                v.buyers.add(me.uid);
            }
            return json(s, v, me);
        });
        b.route("video/saveEntity", call -> {
            Account me = member(call);
            String url = call.str("url");
            String cover = call.str("faceUrl");
            if (s.file(url) == null) throw new ApiError(1603, "请上传视频");
            if (s.file(cover) == null) throw new ApiError(1603, "请上传封面");
            String price = call.str("price");
            Store.Video v = add(s, me.uid, url, cover, call.opt("title"),
                    "1".equals(call.opt("free")) || !price.matches("\\d+") ? 0 : Integer.parseInt(price));
            v.privateZone = v.price > 0;
            return "";
        });
        b.route("video/likeThis", call -> {
            if (!video(s, call.str("videoid")).likes.add(UserApi.own(call).uid)) throw new ApiError(1604, "已经赞过了");
            return "";
        });
        b.route("video/unlike", call -> {
            if (!video(s, call.str("videoid")).likes.remove(UserApi.own(call).uid)) throw new ApiError(1605, "还没有赞过");
            return "";
        });
        b.route("video/getComment", call -> s.page(video(s, call.str("videoid")).comments, call));
        b.route("video/publishComment", call -> {
            Account me = member(call);
            Store.Video v = video(s, call.str("videoid"));
            JSONObject c = new JSONObject();
            c.put("uid", me.uid);
            c.put("user_nickname", me.nickname);
            c.put("user_face_url", me.faceUrl);
            c.put("comment", call.str("comment"));
            c.put("create_time", String.valueOf(System.currentTimeMillis()));
            v.comments.add(0, c);
            return "";
        });
        b.route("video/del", call -> {
            Store.Video v = own(s, call, "id");
            s.videos.remove(v);
            return "";
        });
        b.route("video/setToHead", call -> {
            Store.Video v = own(s, call, "ids");
            s.byUid(v.owner).headVideo = v.id;
            return list(s, call, x -> x.owner.equals(v.owner), v.id);
        });
    }

    /** The seed videos of the configuration, on a fresh server. */
    static void seed(Store s) {
        for (Object o : s.config.getJSONArray("videos")) {
            JSONObject j = (JSONObject) o;
            Store.Video v = add(s, s.byPhone(j.getString("phone")).uid, j.getString("video"), j.getString("cover"),
                    j.getString("title"), j.getIntValue("price"));
            v.privateZone = j.getBooleanValue("private");
        }
    }

    private static Store.Video add(Store s, String owner, String url, String cover, String title, int price) {
        Store.Video v = new Store.Video();
        v.id = String.valueOf(s.videos.stream().mapToInt(x -> Integer.parseInt(x.id)).max().orElse(0) + 1);
        v.owner = owner;
        v.url = url;
        v.cover = cover;
        if (title != null) v.title = title;
        v.price = price;
        s.videos.add(v);
        return v;
    }

    /** Posting videos and comments is for members (VIP) and anchors. */
    private static Account member(Call call) throws ApiError {
        Account me = UserApi.own(call);
        if (!me.vip && !me.anchor) throw new ApiError(1602, "此功能为会员权限,请先办理会员");
        return me;
    }

    private static Store.Video video(Store s, String id) throws ApiError {
        for (Store.Video v : s.videos) {
            if (v.id.equals(id)) return v;
        }
        throw new ApiError(1606, "视频不存在");
    }

    /** The caller's own video named by the parameter. */
    private static Store.Video own(Store s, Call call, String name) throws ApiError {
        Store.Video v = video(s, call.str(name));
        if (!v.owner.equals(UserApi.own(call).uid)) throw new ApiError(1607, "只能操作自己的视频");
        return v;
    }

    /** A page of the videos that match, newest first (the one named first ahead of them). */
    private static List<JSONObject> list(Store s, Call call, Predicate<Store.Video> which, String first) throws ApiError {
        List<Store.Video> found = new ArrayList<>();
        for (Store.Video v : s.videos) {
            if (which.test(v)) found.add(0, v);
        }
        found.sort(Comparator.comparing(v -> !v.id.equals(first)));
        List<JSONObject> list = new ArrayList<>();
        for (Store.Video v : s.page(found, call)) list.add(json(s, v, call.caller));
        return list;
    }

    /** The upload service: multipart file, key and token; answers {key, hash} or {error}. */
    static JSONObject upload(Store s, Call call) {
        JSONObject answer = new JSONObject();
        String key = call.opt("key");
        Call.Upload file = call.files.get("file");
        if (!s.uploadTokens.contains(call.opt("token"))) {
            answer.put("error", "invalid upload token");
        } else if (key == null || file == null || !key.matches("[\\w.-]+")) {
            answer.put("error", "bad upload");
        } else {
            s.saveAs(key, file.content);
            answer.put("key", key);
            answer.put("hash", s.randomHex(8));
        }
        return answer;
    }

    /** The VideoEntity bean, seen by viewer: a paid video's address only for its owner and buyers. */
    static JSONObject json(Store s, Store.Video v, Account viewer) {
        Account owner = s.byUid(v.owner);
        boolean open = v.price == 0 || viewer == owner || viewer != null && v.buyers.contains(viewer.uid);
        JSONObject j = new JSONObject();
        j.put("id", v.id);
        j.put("user_id", v.owner);
        j.put("user_nickname", owner.nickname);
        j.put("user_face_url", owner.faceUrl);
        j.put("user_cp", String.valueOf(owner.ticket));
        j.put("photo_url", s.url + "/files/" + v.cover);
        if (open) j.put("video_url", s.url + "/files/" + v.url);
        j.put("title", v.title);
        j.put("price", String.valueOf(v.price));
        j.put("is_free", v.price == 0 ? "1" : "0");
        j.put("like_num", String.valueOf(v.likes.size()));
        j.put("isLike", viewer != null && v.likes.contains(viewer.uid) ? "1" : "0");
        j.put("comment_num", v.comments.size());
        return j;
    }
}
