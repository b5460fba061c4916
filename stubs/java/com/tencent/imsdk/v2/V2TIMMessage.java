// Stand-in for the Tencent IM SDK (V2 API) and its cloud.
package com.tencent.imsdk.v2;

import java.util.UUID;

/** A one-to-one message: its first element decides the type, further ones follow through getNextElem. */
public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;
    public static final int V2TIM_ELEM_TYPE_VIDEO = 5;
    public static final int V2TIM_ELEM_TYPE_FILE = 6;
    public static final int V2TIM_ELEM_TYPE_LOCATION = 7;
    public static final int V2TIM_ELEM_TYPE_FACE = 8;

    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;
    /**
     * Package-private here, while the real SDK exposes V2TIM_MSG_STATUS_LOCAL_IMPORTED as a public
     * constant.
     */
    static final int V2TIM_MSG_STATUS_LOCAL_IMPORTED = 5;
    public static final int V2TIM_MSG_STATUS_LOCAL_REVOKED = 6;

    private final String msgID = UUID.randomUUID().toString();
    final int elemType;
    final V2TIMElem elem;
    long timestamp = IMCloud.now();
    String sender = IMCloud.loginUser();
    String receiver;
    String nickName;
    int status = V2TIM_MSG_STATUS_SENDING;

    public V2TIMMessage() {
        this(V2TIM_ELEM_TYPE_NONE, null);
    }

    V2TIMMessage(int elemType, V2TIMElem elem) {
        this.elemType = elemType;
        this.elem = elem;
    }

    public String getMsgID() {
        return msgID;
    }

    /** Seconds. */
    public long getTimestamp() {
        return timestamp;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return nickName;
    }

    /** The other user of the conversation, seen from the logged-in user. */
    public String getUserID() {
        return isSelf() ? receiver : sender;
    }

    public boolean isSelf() {
        return sender != null && sender.equals(IMCloud.loginUser());
    }

    public int getStatus() {
        return status;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return (V2TIMTextElem) first(V2TIM_ELEM_TYPE_TEXT);
    }

    public V2TIMCustomElem getCustomElem() {
        return (V2TIMCustomElem) first(V2TIM_ELEM_TYPE_CUSTOM);
    }

    public V2TIMImageElem getImageElem() {
        return (V2TIMImageElem) first(V2TIM_ELEM_TYPE_IMAGE);
    }

    public V2TIMSoundElem getSoundElem() {
        return (V2TIMSoundElem) first(V2TIM_ELEM_TYPE_SOUND);
    }

    public V2TIMVideoElem getVideoElem() {
        return (V2TIMVideoElem) first(V2TIM_ELEM_TYPE_VIDEO);
    }

    public V2TIMFaceElem getFaceElem() {
        return (V2TIMFaceElem) first(V2TIM_ELEM_TYPE_FACE);
    }

    private V2TIMElem first(int type) {
        return elemType == type ? elem : null;
    }
}
