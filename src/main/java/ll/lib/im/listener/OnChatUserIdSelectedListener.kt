package ll.lib.im.listener

/**
 * ConversationShareAdapter passes the conversationID as userId to both methods.
 */
interface OnChatUserIdSelectedListener {
    // isSelect-status will change-call this
    fun onUserIdSelectStatusChanged(position: Int, userId: String,isSelected:Boolean)

    // when this adapterItem will show -- card-modle
    fun checkUserIdIsSelected(userId:String):Boolean;
}
