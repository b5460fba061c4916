// Stand-in for the Tencent IM SDK (V2 API) and its cloud.
package com.tencent.imsdk.v2;

/** One entry per user of addToBlackList / deleteFromBlackList. */
public class V2TIMFriendOperationResult {
}
