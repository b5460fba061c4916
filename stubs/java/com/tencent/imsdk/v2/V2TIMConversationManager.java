// Stand-in for the Tencent IM SDK (V2 API) and its cloud.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The logged-in user's conversations ("c2c_" + the other user's ID), newest message first. */
public class V2TIMConversationManager {
    static final V2TIMConversationManager instance = new V2TIMConversationManager();
    final List<V2TIMConversationListener> listeners = new CopyOnWriteArrayList<>();

    public void addConversationListener(V2TIMConversationListener listener) {
        listeners.add(listener);
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        listeners.remove(listener);
    }

    /** A conversation not yet in the list comes back empty. */
    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        IMCloud.post(() -> {
            if (IMCloud.offline(callback)) return;
            String peer = IMCloud.peerOf(conversationID);
            IMCloud.Conv c = IMCloud.box(IMCloud.loginUser()).get(peer);
            callback.onSuccess(new V2TIMConversation(c != null ? c : new IMCloud.Conv(peer)));
        });
    }

    /** nextSeq is the position in the list where the page starts. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        IMCloud.post(() -> {
            if (IMCloud.offline(callback)) return;
            List<IMCloud.Conv> all = new ArrayList<>(IMCloud.box(IMCloud.loginUser()).values());
            all.sort((a, b) -> Long.compare(b.order, a.order));
            int end = (int) Math.min(all.size(), nextSeq + count);
            List<V2TIMConversation> page = new ArrayList<>();
            for (int i = (int) nextSeq; i < end; i++) page.add(new V2TIMConversation(all.get(i)));
            callback.onSuccess(new V2TIMConversationResult(page, end, end >= all.size()));
        });
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        IMCloud.post(() -> {
            if (IMCloud.offline(callback)) return;
            callback.onSuccess(IMCloud.total(IMCloud.loginUser()));
        });
    }

    /** cleanTimestamp 0 marks everything read; otherwise the messages up to that second. */
    public void cleanConversationUnreadMessageCount(String conversationID, long cleanTimestamp, long cleanSequence, V2TIMCallback callback) {
        // cleanSequence is ignored here. In the Tencent IM SDK it counts only for group
        // conversations, and this stub keeps only one-to-one conversations, so cleanTimestamp
        // alone decides what is marked read.
        IMCloud.post(() -> {
            if (IMCloud.offline(callback)) return;
            String me = IMCloud.loginUser();
            IMCloud.Conv c = IMCloud.box(me).get(IMCloud.peerOf(conversationID));
            if (c != null) {
                int unread = 0;
                if (cleanTimestamp > 0) {
                    for (V2TIMMessage m : c.messages) if (!me.equals(m.sender) && m.timestamp > cleanTimestamp) unread++;
                }
                c.readTimestamp = cleanTimestamp > 0 ? cleanTimestamp : IMCloud.now();
                if (unread < c.unread) {
                    c.unread = unread;
                    IMCloud.changed(me, c, false);
                }
            }
            IMCloud.ok(callback);
        });
    }

    /** A null draft clears it; it does not open a conversation that is not in the list. */
    public void setConversationDraft(String conversationID, String draftText, V2TIMCallback callback) {
        IMCloud.post(() -> {
            if (IMCloud.offline(callback)) return;
            String me = IMCloud.loginUser();
            String peer = IMCloud.peerOf(conversationID);
            Map<String, IMCloud.Conv> box = IMCloud.box(me);
            IMCloud.Conv c = box.get(peer);
            if (c != null || draftText != null) {
                boolean isNew = c == null;
                if (isNew) box.put(peer, c = new IMCloud.Conv(peer));
                c.draft = draftText;
                IMCloud.changed(me, c, isNew);
            }
            IMCloud.ok(callback);
        });
    }

    /** Deletes the conversation with its messages from the logged-in user's side. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        IMCloud.post(() -> {
            if (IMCloud.offline(callback)) return;
            String me = IMCloud.loginUser();
            if (IMCloud.box(me).remove(IMCloud.peerOf(conversationID)) != null) {
                IMCloud.deleted(me, Collections.singletonList(conversationID));
            }
            IMCloud.ok(callback);
        });
    }

    /** Messages always go with their conversation here, whatever clearMessage says. */
    public void deleteConversationList(List<String> conversationIDList, boolean clearMessage,
                                       V2TIMValueCallback<List<V2TIMConversationOperationResult>> callback) {
        IMCloud.post(() -> {
            if (IMCloud.offline(callback)) return;
            String me = IMCloud.loginUser();
            List<String> deleted = new ArrayList<>();
            List<V2TIMConversationOperationResult> results = new ArrayList<>();
            for (String id : conversationIDList) {
                if (IMCloud.box(me).remove(IMCloud.peerOf(id)) != null) deleted.add(id);
                // Each result is empty in this stub. The SDK's result carries a conversation ID
                // and a result code, but here an ID that was not found gets the same entry as one
                // that was deleted.
                results.add(new V2TIMConversationOperationResult());
            }
            if (!deleted.isEmpty()) IMCloud.deleted(me, deleted);
            callback.onSuccess(results);
        });
    }
}
