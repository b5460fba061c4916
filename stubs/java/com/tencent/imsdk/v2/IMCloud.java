// Stand-in for the Tencent IM SDK (V2 API) and its cloud.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in: the IM cloud, held in this process. It keeps every user's conversations,
 * profile and block list; V2TIMManager and its managers act for the user logged in there. Its state
 * is touched only on the main thread, where all SDK callbacks and listeners run, but for the
 * profiles, which the app's server also keeps ({@link #setProfile}). Tests and other stand-ins use
 * {@link #deliver} and {@link #reset}.
 */
public final class IMCloud {
    private static final Map<String, Map<String, Conv>> boxes = new HashMap<>();
    private static final Map<String, V2TIMUserFullInfo> profiles = new ConcurrentHashMap<>();
    private static final Map<String, Set<String>> blackLists = new HashMap<>();
    static final Map<String, String> userSigs = new HashMap<>();
    private static long order;
    static long reportedTotal;

    private IMCloud() {
    }

    /**
     * Routes msg from fromUserID to toUserID as the server does: it lands in both users' histories,
     * raises the receiver's unread count and, if the receiver is logged in, reaches its listeners.
     * A receiver who blocked the sender gets nothing.
     */
    public static void deliver(String fromUserID, String toUserID, V2TIMMessage msg) {
        post(() -> store(fromUserID, toUserID, msg, false));
    }

    /**
     * The account server issues each user's UserSig; login accepts only the last one issued. A new
     * one means the user signed in elsewhere: a login here is kicked offline.
     */
    public static synchronized void setUserSig(String userID, String userSig) {
        userSigs.put(userID, userSig);
        post(() -> {
            V2TIMManager manager = V2TIMManager.getInstance();
            if (!userID.equals(manager.loginUser)) return;
            manager.loginUser = null;
            for (V2TIMSDKListener l : manager.listeners) l.onKickedOffline();
        });
    }

    /** The app's server keeps each user's IM profile: nickname and face. */
    public static void setProfile(String userID, String nickName, String faceUrl) {
        V2TIMUserFullInfo profile = profile(userID);
        profile.setNickname(nickName);
        profile.setFaceUrl(faceUrl);
    }

    /** Forgets all users' data, the login and every registered listener. */
    public static void reset() {
        boxes.clear();
        profiles.clear();
        blackLists.clear();
        synchronized (IMCloud.class) {
            userSigs.clear();
        }
        order = 0;
        reportedTotal = 0;
        V2TIMManager manager = V2TIMManager.getInstance();
        manager.initialized = false;
        manager.loginUser = null;
        manager.listeners.clear();
        V2TIMManager.getMessageManager().listeners.clear();
        V2TIMManager.getConversationManager().listeners.clear();
    }

    static final class Conv {
        final String userID;
        final List<V2TIMMessage> messages = new ArrayList<>();
        int unread;
        long order;
        long readTimestamp;
        String draft;

        Conv(String userID) {
            this.userID = userID;
        }
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String loginUser() {
        return V2TIMManager.getInstance().loginUser;
    }

    static boolean offline(V2TIMCallback callback) {
        if (loginUser() != null) return false;
        if (callback != null) callback.onError(6014, "not logged in");
        return true;
    }

    static boolean offline(V2TIMValueCallback<?> callback) {
        if (loginUser() != null) return false;
        callback.onError(6014, "not logged in");
        return true;
    }

    static void ok(V2TIMCallback callback) {
        if (callback != null) callback.onSuccess();
    }

    static Map<String, Conv> box(String userID) {
        return boxes.computeIfAbsent(userID, k -> new HashMap<>());
    }

    static String peerOf(String conversationID) {
        return conversationID.replaceFirst("^c2c_", "");
    }

    static V2TIMUserFullInfo profile(String userID) {
        return profiles.computeIfAbsent(userID, k -> new V2TIMUserFullInfo());
    }

    static Set<String> blackList(String userID) {
        return blackLists.computeIfAbsent(userID, k -> new LinkedHashSet<>());
    }

    static long total(String userID) {
        long total = 0;
        for (Conv c : box(userID).values()) total += c.unread;
        return total;
    }

    static void stamp(V2TIMMessage msg, String from, String to, int status) {
        msg.sender = from;
        msg.receiver = to;
        msg.nickName = profile(from).getNickName();
        msg.timestamp = now();
        msg.status = status;
    }

    /** Returns false when the receiver has blocked the sender. */
    static boolean store(String from, String to, V2TIMMessage msg, boolean onlineUserOnly) {
        if (blackList(to).contains(from)) return false;
        stamp(msg, from, to, V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC);
        if (!onlineUserOnly) {
            add(from, to, msg, false);
            if (!to.equals(from)) add(to, from, msg, true);
        }
        if (to.equals(loginUser()) && !to.equals(from)) {
            for (V2TIMAdvancedMsgListener l : V2TIMManager.getMessageManager().listeners) l.onRecvNewMessage(msg);
        }
        return true;
    }

    static void add(String owner, String peer, V2TIMMessage msg, boolean unread) {
        Map<String, Conv> box = box(owner);
        Conv c = box.get(peer);
        boolean isNew = c == null;
        if (isNew) box.put(peer, c = new Conv(peer));
        c.messages.add(msg);
        c.order = ++order;
        if (unread) c.unread++;
        changed(owner, c, isNew);
    }

    /** Tells the logged-in owner's conversation listeners about c, and about the total unread count if it moved. */
    static void changed(String owner, Conv c, boolean isNew) {
        if (!owner.equals(loginUser())) return;
        List<V2TIMConversation> list = Collections.singletonList(new V2TIMConversation(c));
        for (V2TIMConversationListener l : V2TIMManager.getConversationManager().listeners) {
            if (isNew) l.onNewConversation(list);
            else l.onConversationChanged(list);
        }
        totalChanged(owner);
    }

    static void deleted(String owner, List<String> conversationIDs) {
        for (V2TIMConversationListener l : V2TIMManager.getConversationManager().listeners) {
            l.onConversationDeleted(conversationIDs);
        }
        totalChanged(owner);
    }

    private static void totalChanged(String owner) {
        long total = total(owner);
        if (total == reportedTotal) return;
        reportedTotal = total;
        for (V2TIMConversationListener l : V2TIMManager.getConversationManager().listeners) {
            l.onTotalUnreadMessageCountChanged(total);
        }
    }
}
