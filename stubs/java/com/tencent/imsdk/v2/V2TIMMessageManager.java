// Stand-in for the Tencent IM SDK (V2 API) and its cloud.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Creates, sends and reads one-to-one messages of the logged-in user; group IDs are not served. */
public class V2TIMMessageManager {
    static final V2TIMMessageManager instance = new V2TIMMessageManager();
    final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMTextElem elem = new V2TIMTextElem();
        elem.setText(text);
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, elem);
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, new V2TIMCustomElem(data));
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, new V2TIMImageElem(imagePath));
    }

    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND, new V2TIMSoundElem(soundPath, duration));
    }

    public V2TIMMessage createVideoMessage(String videoFilePath, String type, int duration, String snapshotPath) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO, new V2TIMVideoElem(videoFilePath, snapshotPath));
    }

    public V2TIMMessage createFaceMessage(int index, byte[] data) {
        V2TIMFaceElem elem = new V2TIMFaceElem();
        elem.setIndex(index);
        elem.setData(data);
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_FACE, elem);
    }

    /** A new message with the same elements. */
    public V2TIMMessage createForwardMessage(V2TIMMessage message) {
        return new V2TIMMessage(message.elemType, message.elem);
    }

    /** The callback gets message itself, stamped by the cloud; onlineUserOnly keeps it out of both histories. */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        message.status = V2TIMMessage.V2TIM_MSG_STATUS_SENDING;
        IMCloud.post(() -> {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            if (IMCloud.offline(callback)) return;
            if (IMCloud.store(IMCloud.loginUser(), receiver, message, onlineUserOnly)) callback.onSuccess(message);
            else callback.onError(20007, "the receiver has blocked the sender");
        });
        return message.getMsgID();
    }

    /** Up to count messages older than lastMsg (or the newest when it is null), newest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        IMCloud.post(() -> {
            if (IMCloud.offline(callback)) return;
            IMCloud.Conv c = IMCloud.box(IMCloud.loginUser()).get(userID);
            List<V2TIMMessage> page = new ArrayList<>();
            if (c != null) {
                int end = lastMsg == null ? c.messages.size() : c.messages.indexOf(lastMsg);
                for (int i = end - 1; i >= 0 && page.size() < count; i--) page.add(c.messages.get(i));
            }
            callback.onSuccess(page);
        });
    }

    /** Removes the messages from the logged-in user's history only. */
    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        IMCloud.post(() -> {
            if (IMCloud.offline(callback)) return;
            String me = IMCloud.loginUser();
            for (IMCloud.Conv c : IMCloud.box(me).values()) {
                if (c.messages.removeAll(messages)) IMCloud.changed(me, c, false);
            }
            IMCloud.ok(callback);
        });
    }

    /** Puts a message from sender to userID into the logged-in user's history only; it is not sent. */
    public String insertC2CMessageToLocalStorage(V2TIMMessage message, String userID, String sender, V2TIMValueCallback<V2TIMMessage> callback) {
        IMCloud.post(() -> {
            if (IMCloud.offline(callback)) return;
            String me = IMCloud.loginUser();
            IMCloud.stamp(message, sender, userID, V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_IMPORTED);
            IMCloud.add(me, me.equals(sender) ? userID : sender, message, false);
            callback.onSuccess(message);
        });
        return message.getMsgID();
    }
}
