// Stand-in for the Tencent IM SDK (V2 API) and its cloud.
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The SDK entry point; it acts for one logged-in user against {@link IMCloud}. */
public class V2TIMManager {
    private static final V2TIMManager instance = new V2TIMManager();
    final List<V2TIMSDKListener> listeners = new CopyOnWriteArrayList<>();
    boolean initialized;
    String loginUser;

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.instance;
    }

    public static V2TIMConversationManager getConversationManager() {
        return V2TIMConversationManager.instance;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return V2TIMFriendshipManager.instance;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return V2TIMOfflinePushManager.instance;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        listeners.add(listener);
    }

    /** The cloud is in this process, so connecting always succeeds. */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        // The context, sdkAppID and config are ignored here, unlike the real SDK, which ties the
        // session to the app with that sdkAppID.
        initialized = true;
        IMCloud.post(() -> {
            for (V2TIMSDKListener l : listeners) l.onConnecting();
            for (V2TIMSDKListener l : listeners) l.onConnectSuccess();
        });
        return true;
    }

    /** The userSig must be the one the account server issued for userID (IMCloud.setUserSig). */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        IMCloud.post(() -> {
            if (!initialized) {
                callback.onError(6013, "sdk not initialized");
                return;
            }
            String issued;
            synchronized (IMCloud.class) {
                issued = IMCloud.userSigs.get(userID);
            }
            // Only the exact string stored for userID passes here, while the real cloud accepts
            // any unexpired userSig signed with the app's key.
            if (issued == null || !issued.equals(userSig)) {
                callback.onError(70001, "userSig invalid");
                return;
            }
            loginUser = userID;
            IMCloud.reportedTotal = IMCloud.total(userID);
            callback.onSuccess();
        });
    }

    public void logout(V2TIMCallback callback) {
        IMCloud.post(() -> {
            loginUser = null;
            callback.onSuccess();
        });
    }

    /** Only the fields set on info change. */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        IMCloud.post(() -> {
            if (IMCloud.offline(callback)) return;
            V2TIMUserFullInfo self = IMCloud.profile(loginUser);
            if (info.getNickName() != null) self.setNickname(info.getNickName());
            if (info.getFaceUrl() != null) self.setFaceUrl(info.getFaceUrl());
            callback.onSuccess();
            for (V2TIMSDKListener l : listeners) l.onSelfInfoUpdated(self);
        });
    }
}
