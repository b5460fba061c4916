// Stand-in for the Tencent IM SDK (V2 API) and its cloud.
package com.tencent.imsdk.v2;

/** One entry per conversation of deleteConversationList. */
public class V2TIMConversationOperationResult {
}
