/*
 * Runs the login screen, which signs a user in either by phone and password or through a WeChat,
 * QQ or Weibo account via UMShareAPI. Both paths end in a POST whose LoginResponse is copied into
 * the MySelfInfo singleton and then used to log in to the IM SDK. The IM outcome comes back
 * through onLoginResult, which hands it to a main-looper Handler. That Handler opens MainActivity
 * only once loginInterfaceSuccess and loginIMSuccess are both true. Phone login also requires the
 * protocol checkbox to be ticked and the privacy dialog to be accepted before any request is sent.
 */
package com.welvodor.fujin.refactor.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.alibaba.fastjson.JSON
import com.orhanobut.hawk.Hawk
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.welvodor.fujin.R
import com.welvodor.fujin.activity.LoginChooseActivity
import com.welvodor.fujin.activity.MainActivity
import com.welvodor.fujin.activity.WebActivity
import com.welvodor.fujin.databinding.ActivityLoginNewBinding
import com.welvodor.fujin.refactor.base.AppBaseActivity
import com.welvodor.fujin.refactor.utils.AppUtil
import com.welvodor.fujin.response.LoginResponse
import com.welvodor.fujin.utils.TelephoneUtil
import com.welvodor.fujin.utils.ToastUtil
import com.welvodor.fujin.view.CustomDialog

import ll.lib.im.IMLoginResultListener
import ll.lib.im.IMSdkManager
import ll.lib.live.MySelfInfo
import ll.lib.util.OkHttpHelper
import ll.lib.util.Util

import ukulele.util.ktx.ext.listener.textWatcher

class LoginActivity : AppBaseActivity(), View.OnClickListener, IMLoginResultListener {

    private var phone: String? = null
    private var pwd: String? = null
    /**
     * Filled by the first QQ authorization step and read later by getQQOauth; it stays null for
     * the other platforms.
     */
    private var qqAccessToken: String? = null
    private var uid: String? = null
    private var cbxReadProtocol: CheckBox? = null
    private var mPrivacyDialog: CustomDialog? = null
    private var mShareAPI: UMShareAPI? = null

    private var binding : ActivityLoginNewBinding? = null

    /**
     * Both flags must be true before LoginFinish moves on to MainActivity: this one is set by a
     * successful server login, the other by a successful IM login.
     */
    private var loginInterfaceSuccess = false
    private var loginIMSuccess = false

    /**
     * Message codes for handler; only LoginIMFail and LoginFinish are posted, both from
     * onLoginResult.
     */
    private val LoginIMSuccess = 105
    private val LoginIMFail = 106
    private val LoginFinish = 107
    /**
     * Platform code for third-party login (1 WeChat, 2 QQ, 3 Weibo), set in loginListener and read
     * by loginPost; it is 0 until a profile arrives.
     */
    private var whichClient = 0

    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                LoginIMSuccess -> {
                    ToastUtil.ShowMsg(this@LoginActivity, "登录IM成功")
                }
                LoginIMFail -> {
                    hideLoadingDialog()
                    onError("登录IM失败")
                }
                LoginFinish -> {
                    // Ignores LoginFinish unless both the server login and the IM login have
                    // succeeded.
                    if (!loginInterfaceSuccess || !loginIMSuccess) return
                    hideLoadingDialog()
                    // Persists the user fields that the login success callbacks stored in
                    // MySelfInfo, then closes this screen so Back does not return to it.
                    MySelfInfo.getInstance().writeToCache(this@LoginActivity)
                    onError("登录成功")
                    val intent = Intent(this@LoginActivity, MainActivity::class.java)
                    startActivity(intent)
                    finish()
                }
                else -> {
                }
            }
        }
    }

    /**
     * requestWindowFeature only takes effect before a content view is set, so this has to run
     * before initView calls setContentView.
     */
    override fun startObserve() {
        //去掉系统自带的titlebar
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        //全屏标志
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun initView() {
        binding = DataBindingUtil.setContentView(
                this,
                R.layout.activity_login_new
        )
        binding?.lifecycleOwner = this
        cbxReadProtocol = binding!!.loginCbxReadProtocol
        // Keeps phone in sync with the field; this alone does not re-evaluate the login button.
        binding?.loginEtPhone?.textWatcher {
            afterTextChanged {
                phone = it?.toString()
            }
        }

        binding?.loginEtPwd?.textWatcher {
            afterTextChanged {
                pwd = it?.toString()
                // The button is enabled only when both fields are non-empty, and this is
                // recomputed only on password edits. For example, clearing the phone after typing
                // a password leaves the button enabled until the password changes again.
                binding?.loginBtn?.isEnabled = ((phone?.length ?: 0) > 0 && (pwd?.length ?: 0) > 0)
            }
        }

        binding!!.loginBtn.setOnClickListener(this)
        binding!!.loginTvForgetPwd.setOnClickListener(this)
        binding!!.loginQqButton.setOnClickListener(this)
        binding!!.loginWxButton.setOnClickListener(this)
        binding!!.loginWbButton.setOnClickListener(this)
        binding!!.loginTvPrivacyProtocol.setOnClickListener(this)
        binding!!.loginTvUserProtocol.setOnClickListener(this)
        binding!!.loginTvRegister.setOnClickListener(this)
        mShareAPI = UMShareAPI.get(this)
        binding!!.tvOther.setOnClickListener(this)
        // Registers for IM login results delivered to onLoginResult; onDestroy removes the
        // registration.
        IMSdkManager.getInstance().addLoginResultListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        IMSdkManager.getInstance().removeLoginResultListener(this)
    }

    override fun initData() {

    }

    private fun loginIn() {
        // The elvis binds tighter than the comparison, so a null phone counts as length 0; any
        // phone under 11 characters is rejected, e.g. a 10-digit number.
        if (TextUtils.isEmpty(phone) || phone?.length ?: 0 < 11) {
            onError(getString(R.string.phone_error))
            return
        }
        if (TextUtils.isEmpty(pwd)) {
            onError("请输入密码")
            return
        }
        // Accepts password lengths 4 through 20 inclusive; a 3 or a 21 character password stops
        // here.
        if (pwd?.length ?: 0 < 4 || pwd?.length ?: 0 > 20) {
            onError("请输入长度为4-20字符的密码")
            return
        }
        // Only a present, unchecked box blocks; a null checkbox gives null == false, which is
        // false, so the check passes.
        if (cbxReadProtocol?.isChecked == false) {
            onError("请先同意《隐私政策》和《服务协议》")
            return
        }
        // No request is sent here; the network login starts only from the dialog's agree button.
        showPrivacyPolicy()
    }


    /**
     * Sends the phone login. The success callback fills MySelfInfo and starts the IM login, whose
     * result finishes the flow through onLoginResult. On failure the loading dialog is hidden.
     */
    private fun login(phoneNumber: String, password: String) {
        showLoadingDialog()
        val map = HashMap<String, Any?>()
        map["phone"] = phoneNumber
        map["password"] = password
        // Phone login is sent as third_type 4 (an Int), while loginPost sends 1, 2 or 3 as a
        // string.
        map["third_type"] = 4
        map["channel"] = Util.getManifestsValue(this)
        var imei: String? = TelephoneUtil.getIMEI(this)
        // When the IMEI lookup returns "unknown", the OAID is used as device_code instead; the raw
        // IMEI and OAID are also sent as separate fields.
        if ("unknown" == imei) {
            imei = TelephoneUtil.getOAID(this)
        }
        map["device_code"] = imei!!
        map["imei"] = TelephoneUtil.getIMEI(this)
        map["oaid"] = TelephoneUtil.getOAID(this)
        OkHttpHelper.getInstance(this).post(
                OkHttpHelper.register,
                map,
                LoginResponse::class.java,
                object : OkHttpHelper.CallBack {
                    override fun success(result: Any) {
                        // Set before the IM login starts, so the flag is already true when
                        // onLoginResult posts LoginFinish.
                        loginInterfaceSuccess = true
                        val loginResponse = result as LoginResponse
                        uid = loginResponse.result.uid
                        MySelfInfo.getInstance().setAccessToken(loginResponse.result.accessToken)
                        MySelfInfo.getInstance().setId(uid)
                        MySelfInfo.getInstance().setPhone(loginResponse.result.phone)
                        MySelfInfo.getInstance().setFaceUrl(loginResponse.result.face_url)
                        MySelfInfo.getInstance().setNickName(loginResponse.result.nickname)
                        MySelfInfo.getInstance().setSign(loginResponse.result.sig)
                        MySelfInfo.getInstance().setTokenSecret(loginResponse.result.tokenSecret)
                        val identifier = MySelfInfo.getInstance().getId()
                        val userSig = MySelfInfo.getInstance().getSign()
                        IMSdkManager.getInstance().logD("登录接口成功-1 identifier:$identifier")
                        // Null id or sig become empty strings; the result arrives asynchronously
                        // in onLoginResult.
                        IMSdkManager.getInstance().login(
                                identifier ?: "",
                                userSig ?: "",
                                loginResponse.result.nickname,
                                loginResponse.result.face_url
                        )
                    }

                    override fun error(code: Int, msg: String) {
                        IMSdkManager.getInstance()
                                .logD("登录接口失败 code:$code  msg:$msg")
                        hideLoadingDialog()
                        // A generic failure message is shown only when the server message is
                        // empty.
                        if (msg.isEmpty()) onError("登录失败")
                    }
                })
    }

    private fun loginWechat() {
        if (cbxReadProtocol?.isChecked == false) {
            onError("请先同意《隐私政策》和《服务协议》")
            return
        }
        // The != true test also treats a null mShareAPI as not installed.
        if (mShareAPI?.isInstall(this, SHARE_MEDIA.WEIXIN) != true) {
            onError("未装微信客户端")
            return
        }
        // WeChat and QQ start with getPlatformInfo and Weibo with doOauthVerify; all three report
        // to umAuthListener, which then asks for the profile through loginListener.
        mShareAPI?.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener)
    }

    private fun loginQQ() {
        if (cbxReadProtocol?.isChecked == false) {
            onError("请先同意《隐私政策》和《服务协议》")
            return
        }
        if (mShareAPI?.isInstall(this, SHARE_MEDIA.QQ) != true) {
            onError("未安装QQ客户端")
            return
        }
        mShareAPI?.getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener)
    }

    private fun loginWeibo() {
        if (cbxReadProtocol?.isChecked == false) {
            onError("请先同意《隐私政策》和《服务协议》")
            return
        }
        if (mShareAPI?.isInstall(this, SHARE_MEDIA.SINA) != true) {
            onError("未安装新浪微博客户端")
            return
        }
        mShareAPI?.doOauthVerify(this, SHARE_MEDIA.SINA, umAuthListener)
    }

    override fun onClick(v: View) {
        var intent: Intent
        when (v.id) {
            // Validates the inputs, then shows the privacy dialog that triggers the actual login.
            R.id.login_btn -> loginIn()
            R.id.login_tv_register -> RegisterActivity.startIntent(this)
            R.id.login_tv_user_protocol -> {
                // Opens WebActivity on the service agreement page; the same url and title extras
                // are used by the clickable span in dialogContent.
                intent = Intent()
                intent.setClass(this, WebActivity::class.java)
                intent.putExtra("url", "http://www.app.example/xieyi.html")
                intent.putExtra("content", "示例用户服务协议")
                startActivity(intent)
            }
            R.id.login_tv_privacy_protocol -> {
                intent = Intent()
                intent.setClass(this, WebActivity::class.java)
                intent.putExtra("url", "http://www.app.example/yinsi.html")
                intent.putExtra("content", "示例隐私政策")
                startActivity(intent)
            }
            R.id.login_qq_button -> loginQQ()
            R.id.login_wx_button -> loginWechat()
            R.id.login_wb_button -> loginWeibo()
            R.id.login_tv_forget_pwd -> ForgetPwdActivity.startIntent(this)
            // Switches to the other login chooser and closes this screen.
            R.id.tv_other -> {
                intent = Intent()
                intent.setClass(this, LoginChooseActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
    }

    /**
     * 第三方登录返回的回调
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        IMSdkManager.getInstance().logD("onActivityResult ", "第三方登陆返回")
        // Hands the third-party result back to UMShareAPI so it can call umAuthListener or
        // loginListener.
        mShareAPI?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * First stage of third-party login. On completion it remembers the QQ token and requests the
     * user profile with loginListener for the three supported platforms; any other platform is
     * reported as an authorization failure.
     */
    private val umAuthListener: UMAuthListener = object : UMAuthListener {
        override fun onStart(share_media: SHARE_MEDIA) {
            hideLoadingDialog()
            IMSdkManager.getInstance().logD("第三方登录", "登陆开始")
        }

        override fun onComplete(platform: SHARE_MEDIA, i: Int, map: Map<String, String>) {
            IMSdkManager.getInstance().logD("登录返回信息", map.keys.toString())
            if (SHARE_MEDIA.QQ.name == platform.name) {
                IMSdkManager.getInstance().logD("第三方登录", "QQ登陆成功")
                // Saved for getQQOauth, which needs it to fetch the QQ unionid.
                qqAccessToken = map["access_token"]
                mShareAPI?.getPlatformInfo(this@LoginActivity, platform, loginListener)
            } else if (SHARE_MEDIA.WEIXIN.name == platform.name) {
                IMSdkManager.getInstance().logD("第三方登录", "微信登陆成功")
                mShareAPI?.getPlatformInfo(this@LoginActivity, platform, loginListener)
            } else if (SHARE_MEDIA.SINA.name == platform.name) {
                IMSdkManager.getInstance().logD("第三方登录", "微博登陆成功")
                mShareAPI?.getPlatformInfo(this@LoginActivity, platform, loginListener)
            } else {
                onError("登陆授权失败")
                hideLoadingDialog()
            }
        }

        override fun onError(platform: SHARE_MEDIA, i: Int, throwable: Throwable) {
            onError("登陆授权失败")
            hideLoadingDialog()
        }

        override fun onCancel(platform: SHARE_MEDIA, i: Int) {
            hideLoadingDialog()
            onError("取消登陆")
        }
    }
    /**
     * Second stage of third-party login. It turns the profile map into a sex code and a platform
     * id, records the platform in whichClient and calls loginPost. QQ goes through getQQOauth
     * first, because its profile does not supply the id used here.
     */
    private val loginListener: UMAuthListener = object : UMAuthListener {
        override fun onStart(platform: SHARE_MEDIA) {}
        override fun onComplete(platform: SHARE_MEDIA, i: Int, map: Map<String, String>) {
            IMSdkManager.getInstance().logD("权限授权返回信息", map.keys.toString())
            if (SHARE_MEDIA.QQ.name == platform.name) {
                whichClient = 2
                // sex defaults to 2 and becomes 0 only when the gender field equals the compared
                // value; a missing or different value keeps 2.
                var sex = 2
                if (map["gender"] != null && map["gender"] == "女") {
                    sex = 0
                }
                // Without the token saved by umAuthListener the unionid request cannot be made, so
                // the flow stops with an error.
                if (qqAccessToken != null) {
                    getQQOauth(map["screen_name"], sex, map["profile_image_url"])
                } else {
                    onError("授权失败")
                }
            } else if (SHARE_MEDIA.WEIXIN.name == platform.name) {
                whichClient = 1
                var sex = 2
                if (map["gender"] != null && map["gender"] == "0") {
                    sex = 0
                }
                // WeChat sends unionid as the third-party id, while Weibo sends id and takes its
                // avatar from iconurl.
                loginPost(map["screen_name"], sex, map["profile_image_url"], map["unionid"])
            } else if (SHARE_MEDIA.SINA.name == platform.name) {
                whichClient = 3
                var sex = 2
                var gender = map["gender"]
                // A missing gender becomes "" so logD receives a non-null string; after this the
                // null check below always passes.
                if (gender == null) {
                    gender = ""
                }
                IMSdkManager.getInstance().logD("第三方登陆", gender)
                if (gender != null && gender == "女") {
                    sex = 0
                }
                loginPost(map["screen_name"], sex, map["iconurl"], map["id"])
            }
        }

        override fun onError(platform: SHARE_MEDIA, i: Int, throwable: Throwable) {
            onError("授权失败")
            hideLoadingDialog()
        }

        override fun onCancel(platform: SHARE_MEDIA, i: Int) {
            onError("取消登陆")
            hideLoadingDialog()
        }
    }

    /**
     * Asks the QQ graph host for the caller's identity using the saved token, extracts unionid
     * from the response and passes it with the profile data to loginPost.
     */
    private fun getQQOauth(screen_name: String?, sex: Int, profile_image_url: String?) {
        val url = "${OkHttpHelper.getQQGraphHost()}/oauth2.0/me?access_token=$qqAccessToken&unionid=1"
        // The request is started before the callback is set; the result is delivered through the
        // helper's GetCallBack.
        OkHttpHelper.getInstance(this).get(url)
        OkHttpHelper.getInstance(this).setGetCallBack(object : OkHttpHelper.GetCallBack {
            override fun success(result: String) {
                var result = result
                //去掉返回内容外层的callback(...)
                result = result.replace("callback(", "").replace(");", "")
                IMSdkManager.getInstance().logD("！！QQQQQQ", result)
                val jsonObject = JSON.parseObject(result)
                // A reply without unionid yields null, which is still passed on as the third-party
                // id.
                val unionid = jsonObject["unionid"] as String?
                loginPost(screen_name, sex, profile_image_url, unionid)
            }

            override fun error() {
                hideLoadingDialog()
                onError("授权失败")
            }
        })
    }

    /**
     * Posts a third-party login to loginUrl. The success path mirrors login: it fills MySelfInfo,
     * sets loginInterfaceSuccess and starts the IM login.
     */
    private fun loginPost(nickname: String?, sex: Int, face_url: String?, thirdId: String?) {
        val map = HashMap<String, Any?>()
        map["nickname"] = nickname
        map["password"] = "123456"
        map["face_url"] = face_url
        // The id key depends on whichClient, e.g. 2 stores it under third_qq; with any other value
        // no id key is added.
        when (whichClient) {
            1 -> map["third_wx"] = thirdId
            2 -> map["third_qq"] = thirdId
            3 -> map["third_wb"] = thirdId
        }
        // whichClient is sent as a string here, e.g. "1" for WeChat.
        map["third_type"] = whichClient.toString()
        map["sex"] = "$sex"
        map["channel"] = Util.getManifestsValue(this)
        var imei: String? = TelephoneUtil.getIMEI(this)
        if ("unknown" == imei) {
            imei = TelephoneUtil.getOAID(this)
        }
        map["device_code"] = imei!!
        map["imei"] = TelephoneUtil.getIMEI(this)
        map["oaid"] = TelephoneUtil.getOAID(this)
        OkHttpHelper.getInstance(this).post(
                OkHttpHelper.loginUrl,
                map,
                LoginResponse::class.java,
                object : OkHttpHelper.CallBack {
                    override fun success(result: Any) {
                        loginInterfaceSuccess = true
                        val loginResponse = result as LoginResponse
                        uid = loginResponse.result.uid
                        MySelfInfo.getInstance().setAccessToken(loginResponse.result.accessToken)
                        MySelfInfo.getInstance().setId(uid)
                        MySelfInfo.getInstance().setPhone(loginResponse.result.phone)
                        MySelfInfo.getInstance().setFaceUrl(loginResponse.result.face_url)
                        MySelfInfo.getInstance().setNickName(loginResponse.result.nickname)
                        MySelfInfo.getInstance().setSign(loginResponse.result.sig)
                        MySelfInfo.getInstance().setTokenSecret(loginResponse.result.tokenSecret)
                        val identifier = MySelfInfo.getInstance().getId()
                        val userSig = MySelfInfo.getInstance().getSign()
                        IMSdkManager.getInstance().login(
                                identifier ?: "",
                                userSig ?: "", loginResponse.result.nickname, loginResponse.result.face_url
                        )
                    }

                    override fun error(code: Int, msg: String) {
                        hideLoadingDialog()
                        onError("登录失败")
                    }
                })
    }

    /**
     * Builds the privacy dialog once and caches it in mPrivacyDialog, so the button listeners are
     * attached only on the first call; each later call just shows it again.
     */
    private fun showPrivacyPolicy() {
        val builder = CustomDialog.Builder(this@LoginActivity)
        if (mPrivacyDialog == null) {
            mPrivacyDialog =
                    builder.setContentView(R.layout.dialog_privacy_policy)
                            .setGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL)
                            .style(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar)
                            .widthpx(ViewGroup.LayoutParams.MATCH_PARENT)
                            .heightpx(ViewGroup.LayoutParams.WRAP_CONTENT)
                            .cancelable(false)
                            .cancelTouchout(false)
                            .build()
            // LinkMovementMethod is needed for the ClickableSpans in dialogContent to respond to
            // taps.
            val tvPrivacyPolicyContent: TextView =
                    mPrivacyDialog?.getView(R.id.content) as TextView
            tvPrivacyPolicyContent.movementMethod = LinkMovementMethod.getInstance()
            tvPrivacyPolicyContent.text = dialogContent
            mPrivacyDialog?.getTextView(R.id.disagree)?.text = "不同意"
            mPrivacyDialog?.getTextView(R.id.disagree)?.setOnClickListener {
                mPrivacyDialog?.dismiss()
                // Records the user's choice under the Hawk key and mirrors it on the checkbox, so
                // declining also unticks the protocol box.
                Hawk.put("agree_privacy_policy_key", false)
                //checkbox取消
                cbxReadProtocol?.isChecked = false
            }
            mPrivacyDialog?.getTextView(R.id.agree)?.text = "同意"
            mPrivacyDialog?.getTextView(R.id.agree)?.setOnClickListener {
                mPrivacyDialog?.dismiss()
                Hawk.put("agree_privacy_policy_key", true)
                //checkbox勾选
                cbxReadProtocol?.isChecked = true
                AppUtil.hideSoftInput(this@LoginActivity)
                // Uses the phone and password held at the moment of agreeing; null values become
                // empty strings.
                login(phone ?: "", pwd ?: "")
            }
        }
        // Avoids calling show again on a dialog that is already open.
        if (mPrivacyDialog?.isShowing == false) {
            mPrivacyDialog?.show()
        }
    }

    /**
     * Each read builds a new SpannableStringBuilder from the string resource. It makes the two
     * bracketed titles tappable and colored, and each title opens its page in WebActivity.
     */
    private val dialogContent: SpannableStringBuilder
        private get() {
            val string = getString(R.string.privacy_policy_dialog_content)
            // The resource must contain both titles; indexOf returns -1 otherwise and setSpan
            // rejects a negative start.
            val indexPrivacyStart = string.indexOf("《隐私政策》")
            val indexAgreementStart = string.indexOf("《用户协议》")
            val spannableStringBuilder = SpannableStringBuilder(string)
            // The span covers the whole title, brackets included, e.g. a title starting at 10
            // spans 10 to 16 because it is six characters long.
            spannableStringBuilder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent()
                    intent.setClass(this@LoginActivity, WebActivity::class.java)
                    intent.putExtra("url", "http://www.app.example/yinsi.html")
                    intent.putExtra("content", "示例隐私政策")
                    startActivity(intent)
                }

                // Turns off the default link underline; the visible link color comes from the
                // ForegroundColorSpan that follows.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }, indexPrivacyStart, indexPrivacyStart + "《隐私政策》".length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            spannableStringBuilder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#EF7E30")),
                    indexPrivacyStart,
                    indexPrivacyStart + "《隐私政策》".length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )

            spannableStringBuilder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent()
                    intent.setClass(this@LoginActivity, WebActivity::class.java)
                    intent.putExtra("url", "http://www.app.example/xieyi.html")
                    intent.putExtra("content", "示例用户服务协议")
                    startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }, indexAgreementStart, indexAgreementStart + "《用户协议》".length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            spannableStringBuilder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#EF7E30")),
                    indexAgreementStart,
                    indexAgreementStart + "《用户协议》".length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            return spannableStringBuilder
        }

    /**
     * Called by IMSdkManager after the login started in either success callback. It only sets the
     * IM flag and posts to handler, which does the UI work on the main thread.
     */
    override fun onLoginResult(isSuccess: Boolean, loginState: Int, stateMessage: String?) {
        if (isSuccess) {
            loginIMSuccess = true
            handler.sendEmptyMessage(LoginFinish)
        } else {
            handler.sendEmptyMessage(LoginIMFail)
        }
    }

    companion object {
        fun startIntent(ctx: Context) {
            val intent = Intent()
            // With SINGLE_TOP, an existing LoginActivity already on top of the task is reused
            // instead of stacking a second one.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.setClass(ctx, LoginActivity::class.java)
            ctx.startActivity(intent)
        }
    }
}
