package ll.lib.im.listener

import com.tencent.imsdk.v2.V2TIMMessage

/**
 * Lets the host track which messages are selected and restore each item's state.
 */
interface OnChatMessageForwardListener {
    // called when a message's select-status changes
    fun onMessageSelectStatusChanged(position: Int, message: V2TIMMessage,isSelected:Boolean);

    // when this adapterItem will show -- card-modle
    fun checkMessageIsSelected(message: V2TIMMessage): Boolean;
}
