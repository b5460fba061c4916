/*
 * Password reset screen: the user enters a phone number, requests an SMS code, then submits the
 * code with a new password entered twice. Text watchers copy each field into phone, code, pwd and
 * rePwd and re-evaluate which buttons are enabled. sendCode posts a signed request and, on
 * success, locks the send button and starts the 60-second countdown built in initData.
 * findPassword posts the reset and closes the screen on success. The timer is cancelled in
 * onDestroy.
 */
package com.welvodor.fujin.refactor.login

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.widget.Button

import androidx.databinding.DataBindingUtil

import com.alibaba.fastjson.JSON
import com.welvodor.fujin.R
import com.welvodor.fujin.databinding.ActivityForgetPwdBinding
import com.welvodor.fujin.refactor.base.AppBaseActivity
import com.welvodor.fujin.refactor.utils.AppUtil
import com.welvodor.fujin.response.BaseResponse

import ll.lib.rsa.RSAUtil
import ll.lib.util.OkHttpHelper

import ukulele.util.ktx.ext.listener.textWatcher

class ForgetPwdActivity : AppBaseActivity() {
    var phone: String? = null
    var code: String? = null
    var pwd: String? = null
    var rePwd: String? = null
    private var btnSendSms: Button? = null
    private var timer: CountDownTimer? = null
    /**
     * The first access inflates the layout and makes it the content view, so initView's first use
     * of binding is also what sets up the screen.
     */
    private val binding by lazy {
        DataBindingUtil.setContentView<ActivityForgetPwdBinding>(
            this,
            R.layout.activity_forget_pwd
        ).apply {
            lifecycleOwner = this@ForgetPwdActivity
        }
    }

    companion object {
        fun startIntent(ctx: Context) {
            val intent = Intent()
            // With single top, an instance already at the top of the task is reused and receives
            // the intent through onNewIntent instead of a new copy starting.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.setClass(ctx, ForgetPwdActivity::class.java)
            ctx.startActivity(intent)
        }
    }

    override fun startObserve() {

    }

    override fun setStatusBar() {

    }

    override fun initView() {
        binding.iTitleBar.titleBackLayout.setOnClickListener { finish() }
        binding.iTitleBar.titleCenterTitle.text = "忘记密码"
        // 加载文字变化监听
        binding.forgetPwdEtPhone.textWatcher {
            afterTextChanged {
                phone = it?.toString()
                // The send button depends only on a non-empty phone, while the confirm button
                // needs all four fields to be non-empty.
                binding.forgetPwdBtnSendSms.isEnabled = enableSendSmsBtn()
                binding.forgetPwdBtn.isEnabled = enableConfirmBtn()
            }
        }
        binding.forgetPwdEtCode.textWatcher {
            afterTextChanged {
                code = it?.toString()
                binding.forgetPwdBtn.isEnabled = enableConfirmBtn()
            }
        }
        binding.forgetPwdEtPwd.textWatcher {
            afterTextChanged {
                pwd = it?.toString()
                binding.forgetPwdBtn.isEnabled = enableConfirmBtn()
            }
        }
        binding.forgetPwdEtRePwd.textWatcher {
            afterTextChanged {
                rePwd = it?.toString()
                binding.forgetPwdBtn.isEnabled = enableConfirmBtn()
            }
        }
        btnSendSms = binding.forgetPwdBtnSendSms
        binding.forgetPwdBtnSendSms.setOnClickListener {
            sendCode(phone ?: "")
        }
        binding.forgetPwdBtn.setOnClickListener {
            // Elvis binds before the comparison, so a null password counts as length 0. For
            // example, lengths 3 or 21 are rejected, while 4 through 20 pass.
            if (pwd?.length ?: 0 < 4 || pwd?.length ?: 0 > 20) {
                onError("请输入长度为4-20字符的密码")
                return@setOnClickListener
            }
            if (pwd != rePwd) {
                onError("两次输入密码不一致")
                return@setOnClickListener
            }
            AppUtil.hideSoftInput(this@ForgetPwdActivity)
            findPassword(phone ?: "", code ?: "", pwd ?: "", rePwd ?: "")
        }
    }

    fun enableSendSmsBtn(): Boolean {
        return phone?.length ?: 0 > 0
    }

    fun enableConfirmBtn(): Boolean {
        return enableSendSmsBtn() && code?.length ?: 0 > 0
                && pwd?.length ?: 0 > 0 && rePwd?.length ?: 0 > 0
    }

    override fun initData() {
        // Counts down 60 seconds in 1-second steps; with 45000 ms left the button shows 45S, and
        // onFinish restores the label and clickability.
        timer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                btnSendSms?.text = "${millisUntilFinished / 1000}S"
            }

            override fun onFinish() {
                btnSendSms?.text = "获取验证码"
                btnSendSms?.isClickable = true
            }
        }
    }

    private fun sendCode(phone: String) {
        showLoadingDialog()
        val map: HashMap<String, Any> = HashMap()
        map["phone"] = phone
        map["type"] = 7
        map["timeStamp"] = System.currentTimeMillis() / 1000
        // The sign covers only phone, type and timeStamp, because frontFlatform is added after the
        // map is serialized.
        map["sign"] = RSAUtil.enc(JSON.toJSONString(map))
        map["frontFlatform"] = "1"
        OkHttpHelper.getInstance(this).post(
            OkHttpHelper.getSimCode,
            map,
            BaseResponse::class.java,
            object : OkHttpHelper.CallBack {
                override fun success(result: Any) {
                    hideLoadingDialog()
                    // Keeps the button unclickable until the countdown's onFinish restores it.
                    btnSendSms?.isClickable = false
                    timer?.start()
                    onError("发送成功")
                }

                override fun error(code: Int, msg: String) {
                    hideLoadingDialog()
                    // A non-empty msg produces no text here; only an empty one gets the fallback
                    // message.
                    if (msg.isEmpty()) onError("发送失败")
                }
            })
    }

    private fun findPassword(
        phone: String,
        code: String,
        newPwd: String,
        confimPwd: String
    ) {
        showLoadingDialog()
        val map = HashMap<String, Any>()
        map["phone"] = phone
        map["code"] = code
        map["newPwd"] = newPwd
        map["confimPwd"] = confimPwd
        OkHttpHelper.getInstance(this).post(
            OkHttpHelper.forgetChange,
            map,
            BaseResponse::class.java,
            object : OkHttpHelper.CallBack {
                override fun success(result: Any) {
                    // onError serves as a toast for the success message before the screen closes.
                    onError("密码已重置，请重新登录")
                    finish()
                }

                override fun error(code: Int, msg: String) {
                    hideLoadingDialog()
                    if (msg.isEmpty()) onError("重置失败")
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so no tick updates the button after the screen is gone.
        timer?.cancel()
        timer = null
    }

}
