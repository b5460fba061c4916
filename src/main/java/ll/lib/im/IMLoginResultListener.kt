/*
 * Single callback reporting whether an IM login succeeded, with code and message.
 */
package ll.lib.im

/**
 * IM登录结果回调
 */
interface IMLoginResultListener {
    fun onLoginResult(isSuccess: Boolean, code: Int, message: String?)
}
