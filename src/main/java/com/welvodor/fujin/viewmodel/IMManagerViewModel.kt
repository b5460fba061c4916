/*
 * Connects the app to the Tencent IM SDK for the lifetime of an AndroidViewModel. initIMSdk must
 * run first. It registers this object for login-state changes, registers an anonymous message
 * listener, and then initialises the SDK. Incoming messages are logged. When the app is in the
 * background and the sender is someone else, they become system notifications. onCleared removes
 * both listeners.
 */
package com.welvodor.fujin.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import com.alibaba.fastjson.JSON
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageExtension
import com.tencent.imsdk.v2.V2TIMMessageReceipt
import com.welvodor.fujin.AppManager
import com.welvodor.fujin.utils.NotificationUtil
import ll.lib.entity.IMCustomMessageEntity
import ll.lib.im.viewmodel.launchOnIO
import ll.lib.im.CommonOperaListener
import ll.lib.im.IMLoginStateChangeListener
import ll.lib.im.IMSdkManager
import ll.lib.im.model.IMCustomMessage
import ll.lib.im.model.MessageFactory
import ll.lib.live.MySelfInfo

class IMManagerViewModel(private val application: Application) : AndroidViewModel(application),IMLoginStateChangeListener {

    val imSdkManager by lazy {
        IMSdkManager.getInstance()
    }

    /**
     * Public and not assigned in this class; here its value is only written into a debug log line.
     */
    var onVideoActivityFromId:String? = null

    private val advanceMessageListener = object : V2TIMAdvancedMsgListener() {
        override fun onRecvNewMessage(msg: V2TIMMessage) {
            super.onRecvNewMessage(msg)
            // Only the log line goes through launchOnIO. The notification check below runs
            // directly on the callback thread.
            launchOnIO {
                logDebug("IMManagerViewModel-onRecvNewMessage onVideoActivityFromId:${onVideoActivityFromId}")
            }
            checkAndPushNotify(msg)
        }

        override fun onRecvMessageReadReceipts(receiptList: MutableList<V2TIMMessageReceipt>) {
            super.onRecvMessageReadReceipts(receiptList)
            logDebug("onRecvMessageReadReceipts size:${receiptList.size}")
        }

        override fun onRecvC2CReadReceipt(receiptList: MutableList<V2TIMMessageReceipt>) {
            super.onRecvC2CReadReceipt(receiptList)
            logDebug("onRecvC2CReadReceipt size:${receiptList.size}")
        }

        override fun onRecvMessageRevoked(msgID: String?) {
            super.onRecvMessageRevoked(msgID)
            logDebug("onRecvMessageRevoked msgID:${msgID}")
        }

        override fun onRecvMessageModified(msg: V2TIMMessage) {
            super.onRecvMessageModified(msg)
            logDebug("onRecvNewMessage sender:${msg.sender},userId:\n${msg.userID}")

        }

        override fun onRecvMessageExtensionsChanged(msgID: String, extensions: MutableList<V2TIMMessageExtension>) {
            super.onRecvMessageExtensionsChanged(msgID, extensions)
            logDebug("onRecvMessageExtensionsChanged msgID:${msgID},size:${extensions.size}")

        }

        override fun onRecvMessageExtensionsDeleted(msgID: String, extensionKeys: MutableList<String>) {
            super.onRecvMessageExtensionsDeleted(msgID, extensionKeys)
            logDebug("onRecvMessageExtensionsDeleted msgID:${msgID},size:${extensionKeys.size}")
        }

    }

    fun initIMSdk(){
        imSdkManager.addLoginStateListener(this)
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advanceMessageListener)
        imSdkManager.initIMSdk(application,object:CommonOperaListener{

            override fun getContext(): Context {
                return application.applicationContext
            }

            // Read on each call, so the SDK gets the id MySelfInfo holds at that moment, not one
            // captured at init.
            override fun getSelfUid(): String {
                return MySelfInfo.getInstance().getId()
            }
        })
    }



    /**
     * Skips messages that arrive while the app is in the foreground or that this user sent. A
     * plain message gets the generic notice. A custom message is parsed from its JSON data, and
     * only type "apply" notifies, with the call-request text. A custom message of any other type
     * shows nothing.
     */
    private fun checkAndPushNotify(msg:V2TIMMessage){
        val isForeground = imSdkManager.isForeground()
        val isSelf = msg.isSelf
        logDebug("checkAndPushNotify isForeground:${isForeground},isSelf:${isSelf},isCustomMessage:${MessageFactory.getMessage(msg) is IMCustomMessage}")
        if (isForeground ||  isSelf)
            return
        var content = "您有一条消息,请在应用内查看"
        if (msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM)
        {
            val messageEntity = JSON.parseObject<IMCustomMessageEntity>(msg.customElem.data, IMCustomMessageEntity::class.java)
            if (messageEntity.type != "apply")
                return
            content = "您收到一条音视频通话请求,请在应用内查看"
        }
        NotificationUtil.sendNotification(application,content)
    }


    internal fun logDebug(debugContent: String) {
        // Routes all logging through the SDK manager singleton under the "-im" tag.
        IMSdkManager.getInstance().logD("-im",debugContent)
    }

    override fun onCleared() {
        super.onCleared()
        imSdkManager.removeLoginStateListener(this)
        // Removes the same listener instance that initIMSdk added, so the SDK stops calling into a
        // cleared ViewModel.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advanceMessageListener)
    }

    override fun onLoginStateChanged(loginState: Int, stateMessage: String?) {
        // any state other than 0 forces a logout
        if (loginState != 0)
        {
            AppManager.getAppManager().logout(application,true)
        }
    }
}
