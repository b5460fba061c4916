/*
 * Matches the device maker by Build.MANUFACTURER or Build.BRAND, ignoring case; each helper
 * accepts any of its listed names.
 */
package ll.lib.ext

import android.os.Build

private fun isBrand(vararg names: String): Boolean =
    names.any { Build.MANUFACTURER.equals(it, true) || Build.BRAND.equals(it, true) }

fun isBrandXiaoMi(): Boolean = isBrand("xiaomi", "redmi")

fun isBrandHuawei(): Boolean = isBrand("huawei", "honor")

fun isBrandMeizu(): Boolean = isBrand("meizu")

fun isBrandOppo(): Boolean = isBrand("oppo")

fun isBrandVivo(): Boolean = isBrand("vivo")
