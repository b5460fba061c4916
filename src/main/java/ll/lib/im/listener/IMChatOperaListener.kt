/*
 * Callbacks a host implements for chat actions: bubble or avatar taps, opening chats, payment and
 * VIP.
 */
package ll.lib.im.listener

import android.content.Context
import com.tencent.imsdk.v2.V2TIMMessage

interface IMChatOperaListener {
    fun onMessageBubbleClick(message: V2TIMMessage): Boolean
    fun onAvatarClick(username: String)
    fun navToChat(context: Context, identify: String, nickname: String, type: Int)
    fun goToPay()
    fun becomeVip()
}
