/*
 * Common activity base that implements BaseView. It provides a single reusable XPopup loading
 * dialog, toast error reporting, a back key routed through handBack, and resources reset to the
 * default configuration. showLoadingDialog and hideLoadingDialog share mLoadingDialog, which is
 * dropped each time a visible dialog is dismissed, so the next show builds a new one.
 */
package com.welvodor.fujin.refactor.base

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.view.KeyEvent

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.welvodor.fujin.refactor.utils.toast

import ukulele.util.ktx.base.BaseVMActivity

abstract class AppBaseActivity : BaseVMActivity(), BaseView {
    private var mLoadingDialog: LoadingPopupView? = null
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the newest one, for example when
        // a single-top activity is reused.
        setIntent(intent)
    }

    override fun showLoadingDialog(msg: String?) {
        var tipMessage = msg
        if (tipMessage.isNullOrEmpty()) {
            tipMessage = "请求中..."
        }
        // Dismisses and clears a dialog that is still showing, so the block below builds a fresh
        // one; a hidden leftover dialog is reused with the new title.
        hideLoadingDialog()
        if (mLoadingDialog == null) {
            mLoadingDialog = XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(true)
                .asLoading(tipMessage)
        }
        mLoadingDialog?.title = tipMessage
        mLoadingDialog?.show()
    }

    override fun hideLoadingDialog() {
        if (mLoadingDialog?.isShow == true) {
            mLoadingDialog?.dismiss()
            mLoadingDialog = null
        }
    }

    override fun onError(error: String?) {
        if (error != null) {
            toast(error)
        }
    }

    override fun setStatusBar() {

    }

    /**
     * 恢复系统默认大小
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        try {
            val config = Configuration()
            // Resets the configuration, font scale included, to system defaults on every call, so
            // user font size settings do not resize the layout; any failure is only logged and the
            // resources are returned unchanged.
            config.setToDefaults()
            createConfigurationContext(config)
            res.updateConfiguration(config, res.displayMetrics)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return res
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Back is always consumed here; a subclass returns true from handBack to keep the
                // activity open, otherwise it finishes.
                if (!handBack()) {
                    finish()
                }
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    open fun handBack(): Boolean {
        return false
    }
}
