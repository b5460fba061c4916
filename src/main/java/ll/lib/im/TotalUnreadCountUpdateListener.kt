/*
 * Single callback receiving the new total of unread messages across conversations.
 */
package ll.lib.im

/**
 * 会话未读总数变化回调
 */
interface TotalUnreadCountUpdateListener {
    fun onTotalUnreadCountUpdate(totalUnreadCount: Int)
}
