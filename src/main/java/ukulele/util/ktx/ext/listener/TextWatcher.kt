package ukulele.util.ktx.ext.listener

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/** What `textWatcher { }` can set: the callback after each change of the text. */
class TextWatcherDsl {
    internal var onAfterTextChanged: ((Editable?) -> Unit)? = null

    fun afterTextChanged(block: (Editable?) -> Unit) {
        onAfterTextChanged = block
    }
}

/** Adds a text watcher described by [init]. */
fun TextView.textWatcher(init: TextWatcherDsl.() -> Unit) {
    val dsl = TextWatcherDsl().apply(init)
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            dsl.onAfterTextChanged?.invoke(s)
        }
    })
}
