// Stand-in for the Tencent IM SDK (V2 API) and its cloud.
package com.tencent.imsdk.v2;

/** A snapshot of one of the logged-in user's one-to-one conversations. */
public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;

    private final String userID;
    private final String showName;
    private final String faceUrl;
    private final int unreadCount;
    private final V2TIMMessage lastMessage;
    private final long c2cReadTimestamp;
    private final String draftText;

    V2TIMConversation(IMCloud.Conv c) {
        V2TIMUserFullInfo profile = IMCloud.profile(c.userID);
        userID = c.userID;
        showName = profile.getNickName() == null || profile.getNickName().isEmpty() ? c.userID : profile.getNickName();
        faceUrl = profile.getFaceUrl();
        unreadCount = c.unread;
        lastMessage = c.messages.isEmpty() ? null : c.messages.get(c.messages.size() - 1);
        c2cReadTimestamp = c.readTimestamp;
        draftText = c.draft;
    }

    public String getConversationID() {
        return "c2c_" + userID;
    }

    public String getUserID() {
        return userID;
    }

    public String getShowName() {
        return showName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    /** Seconds; when the logged-in user last marked the conversation read. */
    public long getC2CReadTimestamp() {
        return c2cReadTimestamp;
    }

    public String getDraftText() {
        return draftText;
    }
}
