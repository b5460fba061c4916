/*
 * Single callback for login state changes, with a numeric state and optional text.
 */
package ll.lib.im

/**
 * IM登录状态变化回调: -1 被踢下线, -2 UserSig过期
 */
interface IMLoginStateChangeListener {
    fun onLoginStateChanged(loginState: Int, stateMessage: String?)
}
