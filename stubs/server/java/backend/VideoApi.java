// Part of the stand-in for the app's backend server: short videos and the upload service.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import backend.Backend.ApiError;

/**
 * A user's videos, and the upload service the app reaches through the Qiniu stand-in: a token from
 * video/getFileToken allows one upload of a file under the key the app picks.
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
            List<Store.Video> own = new ArrayList<>();
            for (Store.Video v : s.videos) {
                if (v.owner.equals(owner.uid)) own.add(0, v);
            }
            List<JSONObject> list = new ArrayList<>();
            for (Store.Video v : s.page(own, call)) list.add(json(s, v, call.caller));
            return list;
        });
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

    /** The VideoEntity bean, seen by viewer. */
    static JSONObject json(Store s, Store.Video v, Account viewer) {
        Account owner = s.byUid(v.owner);
        JSONObject j = new JSONObject();
        j.put("id", v.id);
        j.put("user_id", v.owner);
        j.put("user_nickname", owner.nickname);
        j.put("user_face_url", owner.faceUrl);
        j.put("user_cp", String.valueOf(owner.ticket));
        j.put("photo_url", s.url + "/files/" + v.cover);
        j.put("video_url", s.url + "/files/" + v.url);
        j.put("title", v.title);
        j.put("price", String.valueOf(v.price));
        j.put("is_free", v.price == 0 ? "1" : "0");
        j.put("like_num", String.valueOf(v.likes.size()));
        j.put("isLike", viewer != null && v.likes.contains(viewer.uid) ? "1" : "0");
        j.put("comment_num", v.comments.size());
        return j;
    }
}
