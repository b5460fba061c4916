/*
 * Forwards lifecycle start and stop to the IMSdkManager singleton as doForeground and
 * doBackground; it acts only once registered on a lifecycle.
 */
package ll.lib.im

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 进程前后台切换时通知IM SDK
 */
class ProcessLifecycleObserver : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        IMSdkManager.getInstance().doForeground()
    }

    override fun onStop(owner: LifecycleOwner) {
        IMSdkManager.getInstance().doBackground()
    }
}
