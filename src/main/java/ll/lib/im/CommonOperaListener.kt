/*
 * Host hooks giving the IM code a Context and the signed-in uid.
 */
package ll.lib.im

import android.content.Context

/**
 * 宿主提供给IMSdkManager的公共能力
 */
interface CommonOperaListener {
    fun getContext(): Context?

    fun getSelfUid(): String?
}
