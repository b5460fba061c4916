/*
 * Runs a one-to-one chat with one peer id through the IM SDK. start registers the message
 * listener, loads the newest history page and restores the saved draft; stop removes the listener,
 * so calls are meant to come in start, stop pairs. imMessageList is the state shared by every
 * path. Sent and received messages are appended after a time marker is set against the last entry,
 * while history pages are converted on a worker thread and prepended on the main thread. Sending
 * shows the message at once and shows it again when the SDK reports success or an error.
 */
package ll.lib.im.presenter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ll.lib.R;
import ll.lib.entity.IMCustomMessageEntity;
import ll.lib.im.IMSdkManager;
import ll.lib.im.model.IMMessage;
import ll.lib.im.model.MessageFactory;
import ll.lib.im.viewfeatures.ChatView;
import ll.lib.live.MySelfInfo;

public class ChatPresenter {
    private final ChatView view;
    //当前聊天用户的id
    private String currChatUserId = null;
    /**
     * Lets only one history request run at a time; both callbacks clear it, so a failed load can
     * be retried.
     */
    private boolean isGettingMessage = false;
    /**
     * Kept oldest first: history pages are inserted at index 0 and new messages are appended at
     * the end.
     */
    public final List<IMMessage> imMessageList = new ArrayList<>();

    public ChatPresenter(ChatView view, String currChatUserId) {
        this.view = view;
        this.currChatUserId = currChatUserId;
    }

    public void start() {
        // Registering before the history load means messages that arrive during the load still
        // reach onRecvNewMessage.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(v2TIMAdvancedMsgListener);
        // A null cursor asks for the newest page of history.
        getMessage(null);
        //读取草稿
        IMSdkManager.Companion.getInstance().logD("-im", "getConversation...currChatUserId:" + currChatUserId);
        // Conversation ids are "c2c_" plus the peer id, so peer 1001 gives "c2c_1001"; saveDraft
        // and the unread clearing build the same id.
        V2TIMManager.getConversationManager().getConversation(String.format("c2c_%s", currChatUserId), new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation v2TIMConversation) {
                String draftText = v2TIMConversation.getDraftText();
                // A null or empty draft leaves the input untouched.
                if (!TextUtils.isEmpty(draftText)) {
                    V2TIMTextElem v2TIMTextElem = new V2TIMTextElem();
                    v2TIMTextElem.setText(draftText);
                    view.showDraft(v2TIMTextElem);
                }
                IMSdkManager.Companion.getInstance().logD("-im", "getConversation onSuccess,draftText:" + draftText
                        + ",currChatUserId:" + currChatUserId);
            }

            @Override
            public void onError(int i, String s) {
                IMSdkManager.Companion.getInstance().logD("-im", "ChatPresenter-getConversation errorCode:" + i + ",errorMessage:" + s +
                        ",currChatUserId:" + currChatUserId);
            }
        });
    }

    public void stop() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(v2TIMAdvancedMsgListener);
    }

    //发送自定义消息，内容为IMCustomMessageEntity的JSON
    public void sendCustomMessage(final IMCustomMessageEntity customMessageEntity, final Boolean onlineUserOnly) {
        // Sender nickname and avatar come from MySelfInfo and are written into the caller's entity
        // before it is serialized, so the receiver gets them inside the JSON.
        customMessageEntity.from_nickname = MySelfInfo.getInstance().getNickName();
        customMessageEntity.from_face_url = MySelfInfo.getInstance().getFace_url();
        IMSdkManager.Companion.getInstance().logD("sendCustomMessage receiverId:" + currChatUserId);
        byte[] b = JSON.toJSONString(customMessageEntity).getBytes(StandardCharsets.UTF_8);
        String description = "新消息";
        byte[] extension = null;
        // The payload is the entity's JSON as UTF-8 bytes, with a fixed description and no
        // extension data.
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(b, description, extension);
        sendMessage(message, onlineUserOnly);
    }

    public void sendMessage(final V2TIMMessage message, final Boolean onlineUserOnly) {
        IMSdkManager.Companion.getInstance().logD("-im", "sendMessage currChatUserId:" + currChatUserId);
        IMMessage mIMMessage = MessageFactory.getMessage(message);
        final List<IMMessage> list = new ArrayList<>();
        // If MessageFactory cannot convert the message, the view receives an empty list, but the
        // message is still sent.
        if (mIMMessage != null) {
            // The first message in an empty list is given null as its previous message; every
            // later one is compared with the current last entry.
            if (imMessageList.size() == 0) {
                mIMMessage.setHasTime(null);
            } else {
                mIMMessage.setHasTime(imMessageList.get(imMessageList.size() - 1).getMessage());
            }
            imMessageList.add(mIMMessage);
            list.add(mIMMessage);
        }
        view.showMessage(list);
        IMSdkManager.Companion.getInstance().logD("-im", "ChatPresenter-sendMessage currChatUserId:" + currChatUserId);
        // Sent to the peer with an empty group id, priority 0, the caller's onlineUserOnly flag
        // and empty offline push info.
        V2TIMManager.getMessageManager().sendMessage(message, currChatUserId, "", 0, onlineUserOnly, new V2TIMOfflinePushInfo(),
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        IMSdkManager.Companion.getInstance().logD("-im", "ChatPresenter-sendMessage,onSuccess currChatUserId:" + currChatUserId);
                        // The same one-item list is shown again once delivery is confirmed, so the
                        // view can redraw that entry.
                        view.showMessage(list);
                    }

                    @Override
                    public void onError(int i, String s) {
                        IMSdkManager.Companion.getInstance().logD("-im", "ChatPresenter-sendMessage,onError currChatUserId:" + currChatUserId
                                + ",errorCode:" + i + ",errorMessage:" + s);
                        Context context = IMSdkManager.Companion.getInstance().getContext();
                        // Without a context or a converted message there is nothing to update, so
                        // the entry is left as it is.
                        if (context == null || mIMMessage == null) {
                            return;
                        }
                        // Only error 80001 changes the entry's description; any other error just
                        // redraws it unchanged.
                        if (i == 80001) {
                            mIMMessage.setDesc(context.getString(R.string.chat_content_bad));//提示用户输入的内容中包含敏感词
                        }
                        view.showMessage(list);
                    }

                    @Override
                    public void onProgress(int i) {
                        IMSdkManager.Companion.getInstance().logD("-im", "ChatPresenter-sendMessage,onProgress currChatUserId:" + currChatUserId
                                + ",progress:" + i);
                    }
                });
    }

    /**
     * The message argument is the paging cursor: null loads the newest 20, while an older message
     * loads the 20 before it.
     */
    public void getMessage(V2TIMMessage message) {
        // A request made while one is still in flight is dropped, not queued.
        if (isGettingMessage) {
            return;
        }
        isGettingMessage = true;
        IMSdkManager.Companion.getInstance().logD("-im", "getHistoryMessageList currChatUserId:" + currChatUserId);
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(currChatUserId, 20, message, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                // Conversion runs on the worker executor; the list and the view are touched only
                // in the main-thread post below.
                IMSdkManager.Companion.getInstance().getWorkExService().execute(() -> {
                    final ArrayList<V2TIMMessage> arrayList = new ArrayList<>();
                    if (v2TIMMessages != null && !(v2TIMMessages.isEmpty())) {
                        arrayList.addAll(v2TIMMessages);
                    }

                    isGettingMessage = false;
                    // The page comes newest first: reversed, messages of one second keep their order.
                    Collections.reverse(arrayList);
                    //按时间戳升序排序
                    Collections.sort(arrayList, (o1, o2) -> Math.toIntExact(o1.getTimestamp() - o2.getTimestamp()));
                    // The comparator uses Math.toIntExact, which throws ArithmeticException if two
                    // timestamps differ by more than an int can hold.
                    IMSdkManager.Companion.getInstance().logD("-im", "getHistoryMessageList-onSuccess currChatUserId:"
                            + currChatUserId + ",size:" + arrayList.size());
                    // Messages that MessageFactory cannot convert are skipped. The rest are
                    // older than the list, so they go in front of whatever it already holds.
                    final List<IMMessage> page = new ArrayList<>();
                    for (V2TIMMessage v2TIMMessage : arrayList) {
                        IMMessage imMessage = MessageFactory.getMessage(v2TIMMessage);
                        if (imMessage == null) continue;
                        page.add(imMessage);
                    }
                    IMSdkManager.Companion.getInstance().getMainHandler().post(() -> {
                        // A page is prepended as a block, so a list holding m21 to m40 becomes m1
                        // to m40 after a page holding m1 to m20. History entries get no setHasTime
                        // call, and the whole list is passed to the view, unlike the send path,
                        // which passes only new items.
                        imMessageList.addAll(0, page);
                        view.showMessage(imMessageList);
                    });
                });

                //设置已读
                IMSdkManager.Companion.getInstance().logD("-im", "sendMessageReadReceipts currChatUserId:" + currChatUserId);
                // Runs as soon as the page arrives, without waiting for the worker, and again
                // after each successful page.
                V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount(String.format("c2c_%s", currChatUserId), 0, 0, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        IMSdkManager.Companion.getInstance().logD("-im", "cleanConversationUnreadMessageCount-onSuccess currChatUserId:" + currChatUserId);
                    }

                    @Override
                    public void onError(int i, String s) {
                        IMSdkManager.Companion.getInstance().logD("-im", "cleanConversationUnreadMessageCount-onSuccess currChatUserId:" + currChatUserId
                                + ",errorCode:" + i + ",errorMessage:" + s);
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                // Cleared here too, so a failed load does not block every later getMessage call.
                isGettingMessage = false;
                IMSdkManager.Companion.getInstance().logD("-im", "getHistoryMessageList-onError currChatUserId:" + currChatUserId
                        + ",errorCode:" + i + ",errorMessage:" + s);
            }
        });
    }

    //监听消息的回调函数
    private final V2TIMAdvancedMsgListener v2TIMAdvancedMsgListener = new V2TIMAdvancedMsgListener() {
        // Revocations only reach super; imMessageList is not changed.
        @Override
        public void onRecvMessageRevoked(String msgID) {
            super.onRecvMessageRevoked(msgID);
        }

        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            super.onRecvNewMessage(msg);
            // Posted to the main thread because it changes imMessageList and the view.
            IMSdkManager.Companion.getInstance().getMainHandler().post(() -> {
                IMSdkManager.Companion.getInstance().logD("onRecvNewMessage currChatUserId:" + currChatUserId + ",sender:" + msg.getSender());
                // Messages from any other sender are ignored; the view is not called for them.
                if (msg.getSender().equals(currChatUserId)) {
                    IMMessage mIMMessage = MessageFactory.getMessage(msg);
                    List<IMMessage> list = new ArrayList<>();
                    // The time marker and append follow the same rule as in sendMessage.
                    if (mIMMessage != null) {
                        if (imMessageList.size() == 0) {
                            mIMMessage.setHasTime(null);
                        } else {
                            mIMMessage.setHasTime(imMessageList.get(imMessageList.size() - 1).getMessage());
                        }
                        imMessageList.add(mIMMessage);
                        list.add(mIMMessage);
                        //设置已读
                        V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount(String.format("c2c_%s", currChatUserId), 0, 0, null);
                    }
                    // The view gets an empty list when the message could not be converted.
                    view.showMessage(list);
                }
            });
        }
    };

    public void saveDraft(Editable text) {
        String draft = null;
        // Null and empty text both store a null draft instead of an empty string.
        if (!TextUtils.isEmpty(text)) {
            draft = text.toString();
        }
        final String finalDraft = draft;
        // The callback only logs; a failure does not reach the view.
        V2TIMCallback callback = new V2TIMCallback() {
            @Override
            public void onSuccess() {
                IMSdkManager.Companion.getInstance().logD("-im", "setDraft-onSuccess draft:" + finalDraft);
            }

            @Override
            public void onError(int code, String desc) {
                IMSdkManager.Companion.getInstance().logD("-im", "setDraft-onSuccess draft:" + finalDraft
                        + ",errorCode:" + code + ",errorMessage:" + desc);
            }
        };
        IMSdkManager.Companion.getInstance().logD("-im", "setDraft draft:" + draft);
        V2TIMManager.getConversationManager().setConversationDraft(String.format("c2c_%s", currChatUserId), draft, callback);
    }
}
