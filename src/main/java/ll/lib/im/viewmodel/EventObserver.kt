/*
 * Hands out its value once: the first getContentIfNotHandled returns it, and later calls return
 * null.
 */
package ll.lib.im.viewmodel

/**
 * LiveData中只消费一次的事件
 */
class EventObserver<T>(private val content: T) {
    private var hasBeenHandled = false

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }
}
