/*
 * Base activity that routes a child activity's result back as a string plus the raw Intent.
 * onCreate registers a launcher with a custom contract. launchActivityForResult stores the target
 * Intent and request code, then launches. The contract's createIntent returns that stored Intent;
 * the string input is only logged. parseResult keeps the response Intent and reads its "data"
 * extra. The callback then hands the stored request code and that string to onResultCallback.
 * Launches must come after onCreate, since the launcher is null until then.
 */
package ll.lib.im.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.FragmentActivity
import ll.lib.im.IMSdkManager

abstract class CommonActivity : FragmentActivity() {
    protected val imSdkManager by lazy { IMSdkManager.getInstance() }
    private var resultCallbackLauncher: ActivityResultLauncher<String>? =
        null
    protected var currentResponseIntent: Intent? = null
    /**
     * A value of -1 means no request is pending; onResultCallback restores it after each result.
     */
    private var curRequestCode = -1
    private var currentRequestIntent: Intent? = null

    @SuppressLint("SuspiciousIndentation")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens in onCreate because androidx requires result launchers to be
        // registered before the activity reaches STARTED.
        resultCallbackLauncher =
            registerForActivityResult(object : ActivityResultContract<String, String?>() {
                override fun createIntent(context: Context, input: String): Intent {
                    imSdkManager.logD("createIntent input:$input")
                    // With no stored target, an empty Intent is launched instead.
                    return currentRequestIntent ?: Intent()
                }

                override fun parseResult(resultCode: Int, intent: Intent?): String? {
                    // The response Intent is kept for subclasses even when it carries no "data"
                    // extra and the returned string is null.
                    currentResponseIntent = intent
                    var result: String? = null
                    if (intent != null) {
                        result = intent.getStringExtra("data")
                    }
                    imSdkManager.logD("parseResult resultCode:$resultCode,result:result:$result")
                    return result
                }
            }) { result -> onResultCallback(curRequestCode, result) }
                }

    /**
     * need setResult in launcher-activity
     * curActivity must be FragmentActivity
     * onReceived-Callback return onActivityResult
     */
    open fun launchActivityForResult(requestCode: Int, targetIntent: Intent, inStr: String) {
        currentRequestIntent = targetIntent
        curRequestCode = requestCode
        // Before onCreate the launcher is still null, so the safe call skips the launch without
        // any error.
        resultCallbackLauncher?.launch(inStr)
    }

    /**
     * onActivityResult callback when launchActivityForResult success return;
     * if success need do something, do it in sub-class-code
     * @param requestCode   inputRequest
     * @param result       output-string
     */
    protected open fun onResultCallback(requestCode: Int, result: String?) {
        // Overrides that skip super leave the previous request Intent and code in place until the
        // next launch overwrites them.
        currentRequestIntent = null
        curRequestCode = -1
    }
}
