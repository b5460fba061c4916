/*
 * Bridges incoming Tencent IM messages to LiveData events for a video or audio call screen. init
 * stores the peer's name and id and registers an advanced message listener with the SDK. Each new
 * message is filtered on an IO coroutine by the user's gone flag and by whether the sender is the
 * app-wide current call peer, then passed to parseV2TimMessageElement. That parser turns text into
 * display lines, and custom payloads into agree, refuse, coin-deduction, gift and online-tip
 * events or an incoming-call activity launch. Observers read the MutableLiveData fields, and
 * onCleared unregisters the listener, so init must run before the model is cleared.
 */
package com.welvodor.fujin.viewmodel

import android.content.Intent
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alibaba.fastjson.JSON
import com.elvishew.xlog.Logger
import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMCustomElem
import com.tencent.imsdk.v2.V2TIMElem
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMTextElem
import com.welvodor.fujin.LLApplication
import com.welvodor.fujin.activity.VideoActivity
import com.welvodor.fujin.response.DeductCoinResponse
import com.welvodor.fujin.utils.NotificationUtil
import com.welvodor.fujin.utils.Util

import ll.lib.entity.IMCustomMessageEntity
import ll.lib.entity.MessageEntity
import ll.lib.im.viewmodel.launchOnIO
import ll.lib.im.IMSdkManager
import ll.lib.im.viewmodel.EventObserver
import ll.lib.im.viewmodel.launchOnMain
import ll.lib.live.MySelfInfo

/**
 * Open so that subclasses can override sendTextMessage; each init call ties the instance to one
 * peer.
 */
open class VideoViewModel : ViewModel() {
    val imSdkManager by lazy { IMSdkManager.getInstance() }
    /**
     * Set by init; receiverName is also used as the prefix for incoming text lines.
     */
    var receiverId: String? = null
    var receiverName: String? = null
    /**
     * Assigned only in init and read in onCleared; reading it before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var advancedMessageListener: V2TIMAdvancedMsgListener

    fun init(nickname: String?, targetUid: String?) {
        receiverName = nickname
        receiverId = targetUid
        // Null ids and names reach AppAdvanceMessageListener as empty strings.
        advancedMessageListener = object : AppAdvanceMessageListener(
            MySelfInfo.getInstance().id ?: "", receiverId ?: "", receiverName ?: ""
        ) {
            override fun onRecvNewMessage(msg: V2TIMMessage) {
                // The base class handles the message first; the filtering below only affects this
                // view model's events.
                super.onRecvNewMessage(msg)
                launchOnIO {
                    logger.d("onRecvNewMessage\nisShouldGone:${MySelfInfo.getInstance().isShouldGone}\nmsgContent:${JSON.toJSONString(msg)}\nelemType:${msg.elemType}\nonVideoActivityFromId:${LLApplication.getApplication().imManagerViewModel.onVideoActivityFromId}")
                    // A message is dropped while isShouldGone is set or when its sender differs
                    // from onVideoActivityFromId; for example, a text from "B" while that id is
                    // "A" posts nothing.
                    if (MySelfInfo.getInstance().isShouldGone || LLApplication.getApplication().imManagerViewModel.onVideoActivityFromId != msg.sender) {
                        return@launchOnIO
                    }
                    // Only text and custom elements are handled; every other element type is
                    // ignored.
                    when (msg.elemType) {
                        V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> {
                            msg.textElem?.let {
                                parseV2TimMessageElement(msg.sender, it)
                            }
                        }
                        V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> {
                            msg.customElem?.let {
                                parseV2TimMessageElement(
                                    msg.sender,
                                    it
                                )
                            }
                        }
                    }
                }
            }
        }
        // The listener is registered on the SDK-wide message manager and keeps receiving messages
        // until onCleared removes it.
        V2TIMManager.getMessageManager()
            .addAdvancedMsgListener(advancedMessageListener)
    }

    /**
     * The third argument passed to IMSdkManager is false; the local echo is posted as soon as the
     * send is issued, without waiting for its result.
     */
    open fun sendTextMessage(messageContent: String, chatId: String) {
        IMSdkManager.getInstance().sendTextMessage(
            messageContent,
            chatId, false
        )
        // The echo shares the LiveData used for received lines, formatted as
        // "ownNickname:content".
        onTxtSendSuccessLiveData.postValue(EventObserver("${MySelfInfo.getInstance().nickName}:$messageContent"))
    }

    /**
     * Runs inside the IO coroutine, so results go out with postValue. The two type checks are
     * separate ifs, and a null elem matches neither.
     */
    private fun parseV2TimMessageElement(sender: String?, elem: V2TIMElem?) {
        if (elem is V2TIMTextElem) {
            // With receiverName "Lily" and text "hi" this gives "Lily:hi"; an empty or null name
            // gives just "hi".
            val strContent = if (!TextUtils.isEmpty(receiverName)) {
                receiverName?.let {
                    "$it:${elem.text}"
                } ?: elem.text
            } else {
                elem.text
            }
            logger.d("parseV2TimMessageElement,sender:${sender} \ntext:${elem.text},strContent:${strContent}")
            onTxtSendSuccessLiveData.postValue(EventObserver(strContent))
        }
        if (elem is V2TIMCustomElem) {
            try {
                // The payload bytes are decoded with the platform default charset, for the log
                // only.
                logger.d("parseV2TimMessageElement,entity:${String(elem.data)}")
                // A malformed payload throws into the outer catch, so it posts no event.
                val entity = JSON.parseObject<IMCustomMessageEntity>(elem.data, IMCustomMessageEntity::class.java)
                // A null type drops the message, and an unknown type matches no branch.
                entity.type?.let { type ->
                    when (type) {
                        "gift" -> {
                            // For gifts, value holds a JSON string that is parsed a second time
                            // into MessageEntity; a failed cast or parse is caught here and posts
                            // nothing.
                            try {
                                (entity.value as String?)?.let { giftEntityStr ->
                                    onReceiveGiftLiveData.postValue(
                                        EventObserver(
                                            JSON.parseObject(
                                                giftEntityStr,
                                                MessageEntity::class.java
                                            )
                                        )
                                    )
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        "200" -> {
                            // Both "200" and "reply" feed onAgreeVideoLiveData, but "200" reads
                            // live_token and live_mid, while "reply" reads roomToken and mid.
                            onAgreeVideoLiveData.postValue(
                                EventObserver(
                                    Pair(entity.live_token, entity.live_mid)
                                )
                            )
                        }
                        "203" -> {
                            try {
                                // Unlike the other branches, this one parses content with Gson; a
                                // null result posts no event.
                                val deductCoinData = Gson().fromJson(
                                    entity.content,
                                    DeductCoinResponse.DeductCoinData::class.java
                                )
                                if (deductCoinData != null) {
                                    deductCoinLiveData.postValue(EventObserver(deductCoinData))
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        "apply" -> {
                            logger.d("parseV2TimMessageElement,isAuditing:${MySelfInfo.getInstance().isAuditing}")
                            if (MySelfInfo.getInstance().isAuditing) {
                                // While auditing, call invitations are ignored; return@let leaves
                                // only the block for this type.
                                return@let
                            }
                            logger.d("parseV2TimMessageElement,mediaType:${entity.value}")
                            (entity.value as String?)?.let { mediaType ->
                                launchOnMain {
                                    // Posting the notification and starting the activity run on
                                    // the main thread. A mediaType other than "video" or "audio"
                                    // does nothing.
                                    if (mediaType == "video") {
                                        // Skipped when IMSdkManager has no context. The video and
                                        // audio branches differ only in the notification text and
                                        // the isVideo extra.
                                        IMSdkManager.getInstance().getContext()?.let {
                                            NotificationUtil.sendNotification(
                                                it,
                                                "您有一条视频邀请,请在应用内查看"
                                            )
                                            val intent =
                                                Intent(it, VideoActivity::class.java)
                                            intent.putExtra("face_url", entity.face_url)
                                            intent.putExtra("nickname", entity.nickname)
                                            // Invitations received from a peer always open
                                            // VideoActivity with isHost set to true.
                                            intent.putExtra("isHost", true)
                                            intent.putExtra("id", sender) //要求我 回拨 sender=对方的id
                                            intent.putExtra("lid", entity.lid)
                                            intent.putExtra("isVideo", true)
                                            // Util.isActive is read at the moment the invitation
                                            // is handled.
                                            intent.putExtra("isActive", Util.isActive)
                                            it.startActivity(intent)
                                        }
                                    } else if (mediaType == "audio") {
                                        IMSdkManager.getInstance().getContext()?.let {
                                            NotificationUtil.sendNotification(
                                                it,
                                                "您有一条语音邀请,请在应用内查看"
                                            )
                                            val intent =
                                                Intent(it, VideoActivity::class.java)
                                            intent.putExtra("face_url", entity.face_url)
                                            intent.putExtra("nickname", entity.nickname)
                                            intent.putExtra("isHost", true)
                                            intent.putExtra("id", sender) //要求我 回拨 sender=对方的id
                                            intent.putExtra("lid", entity.lid)
                                            intent.putExtra("isVideo", false)
                                            intent.putExtra("isActive", Util.isActive)
                                            it.startActivity(intent)
                                        }
                                    }
                                }
                            }
                        }
                        "reply" -> {
                            (entity.value as Boolean?)?.let { value ->
                                if (value) {
                                    // value must be a Boolean: true posts the room token and mid,
                                    // and false posts a refusal. Any other type throws
                                    // ClassCastException, which the outer catch absorbs.
                                    onAgreeVideoLiveData.postValue(
                                        EventObserver(
                                            Pair(entity.roomToken, entity.mid)
                                        )
                                    )
                                } else {
                                    // The current time is posted as the refusal's payload.
                                    onRefuseVideoLiveData.postValue(EventObserver(System.currentTimeMillis()))
                                }
                            }
                        }
                        "onlineTip" -> {
                            // The tip is built from the sender's nickname plus a fixed suffix.
                            onBroadcastOnlineTipsLiveData.postValue(
                                EventObserver(
                                    "${entity.nickname}已上线,现在传送"
                                )
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Removes the listener that init added, so that messages stop reaching a cleared model.
        V2TIMManager.getMessageManager()
            .removeAdvancedMsgListener(advancedMessageListener)
    }

    /**
     * Carries (token, mid) for an accepted call, taken from the fields of whichever branch fired.
     */
    val onAgreeVideoLiveData = MutableLiveData<EventObserver<Pair<String, String>>>()
    val onRefuseVideoLiveData = MutableLiveData<EventObserver<Long>>()
    val deductCoinLiveData = MutableLiveData<EventObserver<DeductCoinResponse.DeductCoinData>>()
    val onTxtSendSuccessLiveData = MutableLiveData<EventObserver<String>>()
    val onReceiveGiftLiveData = MutableLiveData<EventObserver<MessageEntity>>()
    val onBroadcastOnlineTipsLiveData = MutableLiveData<EventObserver<String>>()
    /**
     * Log output is tagged "video" and leaves out stack traces and thread info.
     */
    val logger: Logger =
        XLog.tag("video").disableStackTrace().disableThreadInfo().build()
}
