/*
 * Runs the account registration screen. Text watchers copy the four input fields into properties
 * and toggle the two buttons. The SMS button posts a signed code request and starts a 60-second
 * countdown. The confirm button validates the password and consent, then posts the registration. A
 * successful response is copied into the application and MySelfInfo before an IM login starts, and
 * the IM callback `onLoginResult` finishes the flow by opening PerfectInfoActivity. `initView`
 * registers this activity as an IM listener and sets `btnSendSms`, `initData` creates the timer,
 * and `onDestroy` cancels the timer and unregisters the listener.
 */
package com.welvodor.fujin.refactor.login

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.widget.Button
import androidx.databinding.DataBindingUtil
import com.alibaba.fastjson.JSON
import com.welvodor.fujin.LLApplication
import com.welvodor.fujin.R
import com.welvodor.fujin.activity.PerfectInfoActivity
import com.welvodor.fujin.activity.WebActivity
import com.welvodor.fujin.databinding.ActivityRegisterBinding
import com.welvodor.fujin.refactor.base.AppBaseActivity
import com.welvodor.fujin.refactor.utils.AppUtil
import com.welvodor.fujin.response.BaseResponse
import com.welvodor.fujin.response.LoginResponse
import com.welvodor.fujin.utils.TelephoneUtil
import java.util.HashMap
import java.util.UUID
import ll.lib.im.IMLoginResultListener
import ll.lib.im.IMSdkManager
import ll.lib.live.MySelfInfo
import ll.lib.rsa.RSAUtil
import ll.lib.util.OkHttpHelper
import ll.lib.util.Util
import ukulele.util.ktx.ext.listener.textWatcher

class RegisterActivity : AppBaseActivity(), IMLoginResultListener {

    private var uid: String? = null
    /**
     * These fields hold the latest text from their watchers and stay null until the field is first
     * edited; the enable checks and the click handler read them instead of the views.
     */
    var phone: String? = null
    var code: String? = null
    var pwd: String? = null
    var rePwd: String? = null

    /**
     * The first access, in `initView`, inflates the layout and makes it the content view, so
     * nothing should touch `binding` before that call.
     */
    private val binding by lazy {
        DataBindingUtil.setContentView<ActivityRegisterBinding>(this, R.layout.activity_register).apply {
            lifecycleOwner = this@RegisterActivity
        }
    }

    override fun initView() {
        binding.apply {
            initTitle()
            // Editing the phone affects both buttons, because `enableConfirmBtn` includes the
            // phone check; the other three watchers refresh only the confirm button.
            registerEtPhone.textWatcher {
                afterTextChanged { editable ->
                    phone = editable?.toString()
                    registerBtnSendSms.isEnabled = enableSendSmsBtn()
                    registerBtn.isEnabled = enableConfirmBtn()
                }
            }
            registerEtCode.textWatcher {
                afterTextChanged { editable ->
                    code = editable?.toString()
                    registerBtn.isEnabled = enableConfirmBtn()
                }
            }
            registerEtPwd.textWatcher {
                afterTextChanged { editable ->
                    pwd = editable?.toString()
                    registerBtn.isEnabled = enableConfirmBtn()
                }
            }
            registerEtRePwd.textWatcher {
                afterTextChanged { editable ->
                    rePwd = editable?.toString()
                    registerBtn.isEnabled = enableConfirmBtn()
                }
            }
            // The countdown callbacks reach the button through this field, so it must be set
            // before the timer can first start.
            btnSendSms = registerBtnSendSms
            registerBtnSendSms.setOnClickListener {
                sendCode(phone ?: "")
            }
            registerBtn.setOnClickListener {
                // A null password counts as length 0 and is rejected; "abc" (3) fails, while 4 to
                // 20 characters pass.
                if ((pwd?.length ?: 0) < 4 || (pwd?.length ?: 0) > 20) {
                    onError("请输入长度为4-20字符的密码")
                    return@setOnClickListener
                }
                if (pwd != rePwd) {
                    onError("两次输入密码不一致")
                    return@setOnClickListener
                }
                // The keyboard is hidden before the consent check, so it closes even when that
                // check then stops the click.
                AppUtil.hideSoftInput(this@RegisterActivity)
                if (!loginCbxReadProtocol.isChecked) {
                    onError("请先同意《隐私政策》和《服务协议》");
                    return@setOnClickListener
                }
                // The empty-string fallbacks only matter if a field is null, which the button's
                // enabled state normally rules out.
                register(phone ?: "", code ?: "", pwd ?: "")
            }
        }
        //IM 登录结果回调
        IMSdkManager.getInstance().addLoginResultListener(this)
    }

    private fun enableSendSmsBtn(): Boolean {
        // Any non-empty phone enables sending; no format or length check is done here.
        return (phone?.length ?: 0) > 0
    }

    private fun enableConfirmBtn(): Boolean {
        return enableSendSmsBtn() && (code?.length ?: 0) > 0 && (pwd?.length ?: 0) > 0 && (rePwd?.length ?: 0) > 0
    }

    override fun initData() {
        // The countdown lasts 60,000 ms and ticks every 1,000 ms. A tick with 59,500 ms left shows
        // "59S" through integer division. `onFinish` restores the label and clickability.
        timer = object : CountDownTimer(1 * 60 * 1000L, 1000) {
            override fun onTick(l: Long) {
                btnSendSms?.setText("${l / 1000}S")
            }

            override fun onFinish() {
                btnSendSms?.setText("获取验证码")
                btnSendSms?.isClickable = true
            }
        }
    }

    override fun setStatusBar() {

    }

    override fun startObserve() {

    }

    private fun initTitle() {
        binding.iTitleBar.apply {
            titleBackLayout.setOnClickListener { finish() }
            titleCenterTitle.text = "注册"
        }
        binding.loginTvPrivacyProtocol.setOnClickListener {
            val intent = Intent()
            intent.setClass(this, WebActivity::class.java)
            intent.putExtra("url", "http://web.app.example/yinsi.html")
            intent.putExtra("content", "示例隐私政策")
            startActivity(intent)
        }
        binding.loginTvUserProtocol.setOnClickListener {
            val intent = Intent()
            intent.setClass(this, WebActivity::class.java)
            intent.putExtra("url", "http://web.app.example/xieyi.html")
            intent.putExtra("content", "示例用户服务协议")
            startActivity(intent)
        }
    }

    private var timer: CountDownTimer? = null
    private var btnSendSms: Button? = null

    private fun sendCode(phoneNumber: String) {
        showLoadingDialog()
        val hashMap = HashMap<String, Any>()
        hashMap["phone"] = phoneNumber
        hashMap["type"] = 6
        // The timestamp is in whole seconds, e.g. 1,700,000,000,123 ms becomes 1,700,000,000.
        hashMap["timeStamp"] = System.currentTimeMillis() / 1000L
        // 签名覆盖此前已放入的参数
        hashMap["sign"] = RSAUtil.enc(JSON.toJSONString(hashMap))
        // Because this entry is added after signing, it is sent but is not part of the signed
        // JSON.
        hashMap["frontFlatform"] = "1"
        OkHttpHelper.getInstance(this).post(OkHttpHelper.getSimCode, hashMap, BaseResponse::class.java, object : OkHttpHelper.CallBack {
            override fun success(result: Any) {
                // Only clickability is turned off, and `onFinish` turns it back on; the button
                // stays enabled.
                btnSendSms?.isClickable = false
                hideLoadingDialog()
                timer?.start()
                onError("发送成功")
            }

            // On failure no countdown starts and the button stays clickable, so the user can retry
            // at once.
            override fun error(code: Int, msg: String) {
                hideLoadingDialog()
            }
        })
    }

    private fun register(phoneNumber: String, simCode: String, password: String) {
        // The loading dialog stays up after a successful response and is hidden only in
        // `onLoginResult`.
        showLoadingDialog(null)
        val hashMap = HashMap<String, Any>()
        hashMap["phone"] = phoneNumber
        hashMap["code"] = simCode
        hashMap["password"] = password
        hashMap["third_type"] = "6"
        hashMap["channel"] = Util.getManifestsValue(this)
        // A new random UUID is made on every attempt, so `device_code` differs between
        // registrations from the same device.
        hashMap["device_code"] = UUID.randomUUID().toString()
        hashMap["imei"] = TelephoneUtil.getIMEI(this)
        hashMap["oaid"] = TelephoneUtil.getOAID(this)
        OkHttpHelper.getInstance(this).post(OkHttpHelper.register, hashMap, LoginResponse::class.java, object : OkHttpHelper.CallBack {
            override fun success(result: Any) {
                // The cast relies on the helper building `LoginResponse`, the class passed to
                // `post`.
                val data = result as LoginResponse
                uid = data.result.uid
                LLApplication.getApplication().saveUserResult(data.result)
                MySelfInfo.getInstance().accessToken = data.result.accessToken
                MySelfInfo.getInstance().id = data.result.uid
                MySelfInfo.getInstance().phone = data.result.phone
                MySelfInfo.getInstance().faceUrl = data.result.face_url
                MySelfInfo.getInstance().nickName = data.result.nickname
                MySelfInfo.getInstance().sign = data.result.sig
                MySelfInfo.getInstance().tokenSecret = data.result.tokenSecret
                // The IM login uses the id and signature just stored, falling back to empty
                // strings if the response left them null.
                IMSdkManager.getInstance().login(MySelfInfo.getInstance().id ?: "",
                        MySelfInfo.getInstance().sign ?: "", data.result.nickname, data.result.face_url)
            }

            override fun error(code: Int, msg: String) {
                hideLoadingDialog()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops ticks from updating the button after the screen is gone.
        timer?.cancel()
        timer = null
        // This pairs with `addLoginResultListener` in `initView`, so the IM manager keeps no
        // reference to a destroyed activity.
        IMSdkManager.getInstance().removeLoginResultListener(this)
    }

    override fun onLoginResult(isSuccess: Boolean, loginState: Int, stateMessage: String?) {
        if (isSuccess) {
            hideLoadingDialog()
            // The UI work runs through `runOnUiThread`, so it lands on the main thread whichever
            // thread delivers the result. The profile cache is written before PerfectInfoActivity
            // is opened.
            runOnUiThread {
                MySelfInfo.getInstance().writeToCache(this)
                startActivity(Intent(this, PerfectInfoActivity::class.java))
                finish()
                onError("注册成功")
            }
        } else {
            hideLoadingDialog()
            runOnUiThread {
                onError("注册失败")
            }
        }
    }

    companion object {
        fun startIntent(ctx: Context) {
            val intent = Intent()
            // With SINGLE_TOP, starting this screen while it is already on top of the task reuses
            // that instance instead of stacking a second one.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.setClass(ctx, RegisterActivity::class.java)
            ctx.startActivity(intent)
        }
    }

}
