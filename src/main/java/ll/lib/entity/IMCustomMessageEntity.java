package ll.lib.entity;

/**
 * Payload of a custom IM message, sent as JSON. type is "gift", "apply", "reply", "summon",
 * "shortVideo", "onlineTip", or "200"/"203" from the server.
 */
public class IMCustomMessageEntity {
    public String type;
    public String content;
    /**
     * Gift: MessageEntity JSON; apply: "video"/"audio"; reply: true/false.
     */
    public Object value;
    public String url;
    /**
     * Short-video cover.
     */
    public String faceUrl;
    public String face_url;
    public String nickname;
    public String from_nickname;
    public String from_face_url;
    public String to_nickname;
    public String to_face_url;
    public String lid;
    public String roomToken;
    public String mid;
    public String live_token;
    public String live_mid;
    public String uid;
    public String price;
}
