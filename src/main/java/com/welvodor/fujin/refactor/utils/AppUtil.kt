/*
 * Stateless helpers for an Android app: formatting dates, hiding the soft keyboard, mapping file
 * extensions to MIME types, reading the version name, copying to the clipboard, showing XPopup
 * confirm dialogs, decoding base64 images and starting services. No function shares state with
 * another, so they can be called in any order. Most of them swallow exceptions and return a fixed
 * value instead: an empty string, "0.0.0", false or null.
 */
package com.welvodor.fujin.refactor.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Base64
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object AppUtil {

    /**
     * A null date gives an empty string. A new SimpleDateFormat is built on each call, using the
     * default locale.
     */
    fun getYmd(date: Date?):String {
        try {
            if (date != null)
            {
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                return sdf.format(date)
            }
        }catch (e:Exception)
        {

        }
        return ""
    }

    fun getY(date: Date?):String {
        try {
            if (date != null)
            {
                val sdf = SimpleDateFormat("yyyy")
                return sdf.format(date)
            }
        }catch (e:Exception)
        {

        }
        return ""
    }

    /**
     * Formats in 24-hour form with seconds. The parameter is non-null, so the empty-string
     * fallback is reached only if formatting throws.
     */
    fun getHmss(date: Date):String {
        try {
            val sdf = SimpleDateFormat("HH:mm:ss")
            return sdf.format(date)

        }catch (e:Exception)
        {

        }
        return ""
    }

    /**
     * 隐藏虚拟键盘
     */
    fun hideSoftInput(activity: Activity) {
        // When no view has focus, a new View created on the activity supplies the window token
        // instead.
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // 得到InputMethodManager的实例
        imm.hideSoftInputFromWindow(
            (activity.currentFocus
                ?: View(activity)).windowToken, 0
        )
    }


    /**
    根据文件后缀名获得对应的MIME类型。
     * @param filePath
     */
    private fun getFileType(filePath:String):String {
        var type = "*/*"
        val file = File(filePath)

        if(file.exists()) {
            // The extension is everything after the last dot, lowercased. With no dot, lastIndexOf
            // gives -1, so the whole name is used. For example, "Report.PDF" gives "pdf", which
            // maps to application/pdf.
            val fName= file.name
            /* 取得扩展名 */
            val end = fName.substring(fName.lastIndexOf(".") + 1, file.name.length).lowercase(
                Locale.getDefault()
            )

            /* 依扩展名的类型决定MimeType */
            when (end) {
                "m4a", "mp3", "mid", "xmf", "ogg", "wav" -> type = "audio/*"
                "3gp", "mp4" -> type = "video/*"
                "jpg", "gif", "png", "jpeg", "bmp" -> type = "image/*"
                "apk" -> type = "application/vnd.android.package-archive"
                "pdf" -> type = "application/pdf"
                "pptx", "ppt" -> type = "application/vnd.ms-powerpoint"
                "docx", "doc" -> type = "application/msword"
                "xlsx", "xls" -> type = "application/vnd.ms-excel"
                "chm" -> type = "application/x-chm"
                "txt" -> type = "text/plain"
                else -> type = "*/*"
            }

        }
        return type
    }



    /**
     * 获取版本号名称
     */
    fun getVersionName(context: Context?): String {
        // A null context returns "0.0.0". So does any failure below, including a null versionName
        // hitting the !! assertion.
        if (context == null)
        {
            return "0.0.0"
        }
        val manager: PackageManager = context.packageManager
        var name = "0.0.0"
        try {
            //参数2表示获取AndroidManifest.xml的很多数据
            val info: PackageInfo = manager.getPackageInfo(context.packageName, PackageManager.GET_CONFIGURATIONS)
            name = info.versionName!!
        } catch (ex:Exception) {
            ex.printStackTrace()
        }
        return name
    }

    /**
     * Returns true once the text is the primary clip under the label "Label". Returns false if
     * getting the service or setting the clip throws.
     */
    fun copyToClipBoard(context: Context,copyStr:String):Boolean{
        try {
            val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setPrimaryClip(ClipData.newPlainText("Label", copyStr))
            return true
        }catch (ex:Exception)
        {
            return false
        }
    }

    /**
     * Builds and shows the dialog at once and returns the popup so callers can dismiss it, or
     * returns null for a null context. Touching outside does not close the dialog, but the back
     * key does.
     */
    fun showConfirmDia(
        ctx: Context?,
        title: String? = "提示",
        content: String? = "",
        cancelBtnTxt: String? = "取消",
        confirmBtnTxt: String? = "确认",
        confirmListener: OnConfirmListener? = null,
        cancelListener: OnCancelListener? = null,
        isHideCancel: Boolean = false
    ): BasePopupView? {
        if (ctx == null) {
            return null
        }
        return XPopup.Builder(ctx)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(true)
            .asConfirm(
                title,
                content,
                cancelBtnTxt,
                confirmBtnTxt,
                confirmListener,
                cancelListener,
                isHideCancel
            )
            .show()
    }


    /**
     * Passes null explicitly for the title and the cancel text, so the first overload's "提示" and
     * "取消" defaults are not used. No cancel listener is attached.
     */
    fun showConfirmDia(
        ctx: Context?,
        content: String? = null,
        confirmBtnTxt: String? = null,
        confirmListener: OnConfirmListener?,
        isHideCancel: Boolean = false
    ): BasePopupView? {
        return showConfirmDia(
            ctx = ctx,
            title = null,
            content = content,
            cancelBtnTxt = null,
            confirmBtnTxt = confirmBtnTxt,
            confirmListener = confirmListener,
            cancelListener = null,
            isHideCancel = isHideCancel
        )
    }

    fun stringToBitmap(string: String): Bitmap? {
        // 将字符串转换成Bitmap类型
        var bitmap: Bitmap? = null
        try {
            // Only the text between the first and second comma is decoded, as in prefix,payload.
            // Input with no comma makes index 1 throw; the catch handles it and the result stays
            // null.
            val bitmapArray: ByteArray = Base64.decode(string.split(",".toRegex()).toTypedArray()[1], Base64.DEFAULT)
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.size)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }


    /**
     * Does nothing when either argument is null. A foreground request uses startForegroundService
     * only on API 26 and later; older releases and non-foreground requests use startService.
     */
    fun startService(ctx: Context?,service: Intent?,isForeground:Boolean = false){
        if (ctx != null && service != null)
        {
            if (isForeground)
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {
                    ctx.startForegroundService(service)
                }else{
                    ctx.startService(service)
                }
            }else{
                ctx.startService(service)
            }
        }
    }


}
