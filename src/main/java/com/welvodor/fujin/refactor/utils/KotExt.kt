/*
 * Adds a toast extension to any Context that shows the message as a long toast.
 */
package com.welvodor.fujin.refactor.utils

import android.content.Context
import android.widget.Toast

fun Context.toast(msg: String, length: Int = 1000) {
    Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
}
