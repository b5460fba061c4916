// Stand-in for the Tencent IM SDK (V2 API) and its cloud.
package com.tencent.imsdk.v2;

/** No push service exists here: the calls are accepted. */
public class V2TIMOfflinePushManager {
    static final V2TIMOfflinePushManager instance = new V2TIMOfflinePushManager();

    public void setOfflinePushConfig(V2TIMOfflinePushConfig config, V2TIMCallback callback) {
        IMCloud.post(callback::onSuccess);
    }

    public void doBackground(int unreadCount, V2TIMCallback callback) {
        IMCloud.post(callback::onSuccess);
    }

    public void doForeground(V2TIMCallback callback) {
        IMCloud.post(callback::onSuccess);
    }
}
