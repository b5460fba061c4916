package ukulele.util.ktx.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Runs the screen's steps in order: status bar, observers (which may still request window
 * features), views (which set the content view themselves), then data.
 */
abstract class BaseVMActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBar()
        startObserve()
        initView()
        initData()
    }

    /** Hook for screens that style the status bar; the system default otherwise. */
    open fun setStatusBar() {
    }

    abstract fun startObserve()

    abstract fun initView()

    abstract fun initData()
}
