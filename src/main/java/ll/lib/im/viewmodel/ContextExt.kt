package ll.lib.im.viewmodel

import android.app.Activity
import android.content.Intent
import android.content.pm.ResolveInfo
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Runs the block in a new child coroutine each time the owner reaches RESUMED; it is cancelled when the owner leaves that state.
fun Fragment.singleLaunchOnResumeLifeScope(
    block: suspend CoroutineScope.() -> Unit
) {
    this.lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // The child is relaunched on every return to RESUMED, so the block must tolerate
            // running more than once.
            this.launch(block = block)
        }
    }
}

/**
 * Activity counterpart of the Fragment version, bound to the activity lifecycle.
 */
fun FragmentActivity.singleLaunchOnResumeLifeScope(
    block: suspend CoroutineScope.() -> Unit
) {
    this.lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.RESUMED) {
            this.launch(block = block)
        }
    }
}

// Same as singleLaunchOnResumeLifeScope, but launches each block in its own coroutine.
fun FragmentActivity.multiLaunchOnResumeLifeScope(
    vararg blocks: suspend CoroutineScope.() -> Unit
) {
    this.lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.RESUMED) {
            blocks.forEach {
                this.launch(block = it)
            }
        }
    }
}

// Errors thrown by the block are printed instead of propagated.
fun ViewModel.launchOnIO(block: suspend CoroutineScope.() -> Unit): Job {
    return viewModelScope.launch(context = Dispatchers.IO) {
        runCatching {
            block.invoke(this)
        }.getOrElse {
            // A null cause is skipped; the cause is printed before the throwable that wraps it.
            it.cause?.printStackTrace()
            it.printStackTrace()
        }
    }
}

fun ViewModel.launchOnMain(block: suspend CoroutineScope.() -> Unit): Job {
    return viewModelScope.launch(context = Dispatchers.Main) {
        runCatching {
            block.invoke(this)
        }.getOrElse {
            it.cause?.printStackTrace()
            it.printStackTrace()
        }
    }
}

/**
 * Any exception from cancel is printed, never thrown to the caller.
 */
fun Job.fixCancel() {
    runCatching {
        this.cancel()
    }.getOrElse {
        it.printStackTrace()
    }
}

// Lists the launcher activities declared by this app's own package.
fun Activity.getLauncherInfoList(): List<ResolveInfo> {
    val intent = Intent("android.intent.action.MAIN", null).apply {
        // Restricting to our package keeps other apps' launchers out of the result.
        this.setPackage(packageName)
        addCategory("android.intent.category.LAUNCHER")
    }
    // The int-flags overload is deprecated on newer API levels.
    @Suppress("DEPRECATION")
    return packageManager.queryIntentActivities(intent, 0)
}
