// Stand-in for the Tencent IM SDK (V2 API) and its cloud.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The logged-in user's block list; the cloud drops messages from users on it. */
public class V2TIMFriendshipManager {
    static final V2TIMFriendshipManager instance = new V2TIMFriendshipManager();

    public void getBlackList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        IMCloud.post(() -> {
            if (IMCloud.offline(callback)) return;
            List<V2TIMFriendInfo> list = new ArrayList<>();
            for (String userID : IMCloud.blackList(IMCloud.loginUser())) {
                list.add(new V2TIMFriendInfo(userID, IMCloud.profile(userID)));
            }
            callback.onSuccess(list);
        });
    }

    public void addToBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        edit(userIDList, true, callback);
    }

    public void deleteFromBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        edit(userIDList, false, callback);
    }

    private void edit(List<String> userIDList, boolean add, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        IMCloud.post(() -> {
            if (IMCloud.offline(callback)) return;
            Set<String> blackList = IMCloud.blackList(IMCloud.loginUser());
            List<V2TIMFriendOperationResult> results = new ArrayList<>();
            for (String userID : userIDList) {
                if (add) blackList.add(userID);
                else blackList.remove(userID);
                // Each result is empty here, unlike the real SDK, whose V2TIMFriendOperationResult
                // carries the user ID and a result code for that user.
                results.add(new V2TIMFriendOperationResult());
            }
            callback.onSuccess(results);
        });
    }
}
