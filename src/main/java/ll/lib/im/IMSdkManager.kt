/*
 * Wraps the Tencent IM SDK (V2TIMManager) in one process-wide object that handles SDK setup, login
 * and logout, the user's own profile, offline push setup, sending text and custom messages,
 * forwarding, and conversation preview text. initIMSdk must run first, because it stores the
 * CommonOperaListener through which getContext and getSelfUid reach the host app; until then both
 * return null. SDK calls report back asynchronously through callbacks, and most of those only log.
 * Login state, login results and unread totals are passed on to the registered listener lists.
 * Forwarding uses two shared selection lists, filled by the select-status methods and emptied by
 * forwardAllMessage.
 */
package ll.lib.im

import android.app.Application
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.alibaba.fastjson.JSON
import com.elvishew.xlog.Logger
import com.elvishew.xlog.XLog
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSDKListener
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import ll.lib.entity.IMCustomMessageEntity
import ll.lib.ext.isBrandHuawei
import ll.lib.ext.isBrandMeizu
import ll.lib.ext.isBrandOppo
import ll.lib.ext.isBrandVivo
import ll.lib.ext.isBrandXiaoMi
import ll.lib.im.model.MessageFactory
import ll.lib.live.MySelfInfo
import ll.lib.util.isMainThread

/**
 * The constructor is private, so getInstance is the only way to obtain the object.
 */
open class IMSdkManager private constructor() {

    companion object {
        const val ACCOUNT_TYPE = 0
        /**
         * logD compares against this tag to decide whether to reuse the cached logger.
         */
        const val IM_LOG_TAG = "-im"
        /**
         * Passed as the app ID to initSDK in initIMSdk.
         */
        const val IM_SDK_APPID = 0
        const val IM_SERVICE_ID = "YOUR_IM_SERVICE_ID"

        //单例模式DCL
        @Volatile
        private var instance: IMSdkManager? = null
        fun getInstance(): IMSdkManager {
            return instance ?: synchronized(this) {
                instance ?: IMSdkManager().also { instance = it }
            }
        }
    }

    //region 参数区
    val logger: Logger by lazy { XLog.tag(IM_LOG_TAG).disableStackTrace().disableThreadInfo().build() }
    /**
     * A cached pool created on first use; forwardAllMessage runs its send loop here so the
     * caller's thread is not blocked, and idle threads are reused.
     */
    val workExService: ExecutorService by lazy { Executors.newCachedThreadPool() }
    /**
     * A handler bound to the main looper, created lazily on first access.
     */
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private val PUSH_KEY_OPPO = "YOUR_OPPO_PUSH_KEY"
    private val PUSH_SECRET_OPPO = "YOUR_OPPO_PUSH_SECRET"
    /**
     * Business IDs for each device brand's push channel; initThirdPushByToken puts exactly one of
     * them into the offline push config, chosen by the brand checks.
     */
    private val PUSH_PUSH_ID_OPPO = 0L
    private val PUSH_PUSH_ID_HW = 0L
    private val PUSH_PUSH_ID_VV = 0L
    private val PUSH_PUSH_ID_MZ = 0L
    private val PUSH_PUSH_ID_XM = 0L

    //-------------------------------业务相关参数-------------------------------
    private var lastThirdPushConfig: V2TIMOfflinePushConfig? = null
    /**
     * Set by initIMSdk; while it is null, getContext, getSelfUid and getAppCacheFilePath return
     * null and custom-message previews come back as "".
     */
    private var commonOperaListener: CommonOperaListener? = null

    //进程周期回调实现
    private val processLifecycleObserver: ProcessLifecycleObserver by lazy { ProcessLifecycleObserver() }

    //登录状态变化回调
    private val loginStateListenerList: MutableList<IMLoginStateChangeListener> = mutableListOf()

    //登录结果回调
    private val loginResultListenerList: MutableList<IMLoginResultListener> = mutableListOf()

    //会话列表未读总数回调
    val totalUnreadCountUpdateListenerList: MutableList<TotalUnreadCountUpdateListener> = mutableListOf()

    //转发时选中的消息列表
    val selectedMessageList: ArrayList<V2TIMMessage> = arrayListOf()

    //转发时选中的会话ID列表
    val selectedUserIdList: ArrayList<String> = arrayListOf()
    //endregion 参数区

    //region Getter区
    open fun getContext() = commonOperaListener?.getContext()

    //返回当前登录ID
    open fun getSelfUid(): String? {
        // Delegates to the host listener, so the ID is whatever the host app reports, not
        // something read from the SDK.
        return commonOperaListener?.getSelfUid()
    }

    open fun logD(tag: String? = null, content: String) {
        // A null or empty tag, or the IM tag itself, uses the cached logger; any other tag, such
        // as "chat", builds a new logger on every call.
        if (tag.isNullOrEmpty() or (tag == IM_LOG_TAG)) {
            logger.d(content)
        } else {
            XLog.tag(tag).disableStackTrace().disableThreadInfo().build().d(content)
        }
    }

    /**
     * A call with a single string resolves to this overload, because the two-argument form would
     * need that string as the tag and would have no content.
     */
    open fun logD(content: String) {
        logger.d(content)
    }

    //获取应用缓存目录路径
    open fun getAppCacheFilePath(): String? {
        // Uses the external cache only when external storage is mounted and not removable. Even
        // then it falls back to the internal cache dir if externalCacheDir is null, and it returns
        // null when no listener or context is set.
        var cachePath: String? = null
        return if ((Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
                        && !Environment.isExternalStorageRemovable())) {
            cachePath = commonOperaListener?.getContext()?.externalCacheDir?.path
                ?: commonOperaListener?.getContext()?.cacheDir?.path
            cachePath
        } else {
            commonOperaListener?.getContext()?.cacheDir?.path
        }
    }

    /**
     * 返回应用是否处于前台
     */
    open fun isForeground(): Boolean {
        // The process lifecycle reaches STARTED once any activity has started and leaves it after
        // the last one stops, so this is true while some activity of the app is visible.
        val isMoreOneStarted = ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        logger.d("isForeground isMoreOneStarted:$isMoreOneStarted")
        return isMoreOneStarted
    }

    open fun doForeground() {
        logger.d("doForeground")
        // Tells the offline push manager the app is in the foreground; the result is only logged
        // and the caller gets nothing back.
        V2TIMManager.getOfflinePushManager().doForeground(object : V2TIMCallback {
            override fun onSuccess() {
                logger.d("doForeground onSuccess")
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                logger.d("doForeground onError,errorCode:$errorCode,errorMessage:$errorMessage")
            }
        })
    }

    open fun doBackground() {
        logger.d("doBackground-1")
        // Two steps: read the total unread count, then pass it to the private doBackground. For
        // example, 7 unread gives doBackground(7), and a null count gives 0. Long.toInt keeps only
        // the low 32 bits, so counts beyond the Int range wrap. If the read fails, doBackground is
        // never reached.
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(object : V2TIMValueCallback<Long> {
            override fun onSuccess(unreadTotalCount: Long?) {
                logger.d("doBackground-1 onSuccess,unreadTotalCount:${unreadTotalCount}")
                doBackground((unreadTotalCount ?: 0).toInt())
            }

            override fun onError(errorCode: Int, errorMessage: String?) {
                logger.d("doBackground-1 onError,errorCode:$errorCode,errorMessage:$errorMessage")
            }
        })
    }

    open fun getTotalUnreadMessageCount() {
        logger.d("getTotalUnreadMessageCount")
        // Same unread query as doBackground, but the result goes to every registered unread
        // listener instead of the push manager; on error no listener is called.
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(object : V2TIMValueCallback<Long> {
            override fun onSuccess(unreadTotalCount: Long?) {
                logger.d("getTotalUnreadMessageCount onSuccess,unreadTotalCount:${unreadTotalCount}")
                // Each listener gets the same value, converted as in doBackground.
                totalUnreadCountUpdateListenerList.forEach { listener ->
                    listener.onTotalUnreadCountUpdate((unreadTotalCount ?: 0).toInt())
                }
            }

            override fun onError(errorCode: Int, errorMessage: String?) {
                logger.d("getTotalUnreadMessageCount onError,errorCode:$errorCode,errorMessage:$errorMessage")
            }
        })
    }

    /**
     * Reports background state together with the unread count to the offline push manager; only
     * called after the count query succeeds.
     */
    private fun doBackground(unreadCount: Int) {
        logD("doBackground-2 unreadCount:$unreadCount")
        V2TIMManager.getOfflinePushManager().doBackground(unreadCount, object : V2TIMCallback {
            override fun onSuccess() {
                logger.d("doBackground-2 onSuccess")
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                logger.d("doBackground-2 onError,errorCode:$errorCode,errorMessage:$errorMessage")
            }
        })
    }

    //endregion

    //region 初始化及配置--------------------------------------------------------------
    /**
     * 初始化IM SDK
     *
     * 需要在主线程执行
     */
    fun initIMSdk(application: Application, listener: CommonOperaListener? = null) {
        // The listener is stored and the lifecycle observer is added on any thread, but the SDK
        // listener and initSDK run only on the main thread. A call from another thread leaves the
        // SDK uninitialised, and nothing except the log line says so.
        val isOnMainThread = isMainThread()
        // Overwrites any earlier listener, so a later call with null clears the host context.
        commonOperaListener = listener
        //添加全局的进程前后台监听
        ProcessLifecycleOwner.get().lifecycle.addObserver(processLifecycleObserver)
        logger.d("initIMSdk isMainThread:$isOnMainThread")

        if (isOnMainThread) {
            // Registers a new anonymous SDK listener on every main-thread call, before initSDK
            // runs.
            V2TIMManager.getInstance().addIMSDKListener(object : V2TIMSDKListener() {
                /**
                 * IM SDK 正在连接到服务器
                 */
                override fun onConnecting() {
                    super.onConnecting()
                    logger.d("onConnecting...")
                }

                /**
                 * IM SDK 连接服务器成功
                 */
                override fun onConnectSuccess() {
                    super.onConnectSuccess()
                    logger.d("onConnecting")
                }

                /**
                 * IM SDK 连接服务器失败
                 */
                override fun onConnectFailed(code: Int, error: String?) {
                    super.onConnectFailed(code, error)
                    logger.d("onConnectFailed code:${code},error:${error}")
                }

                /**
                 * IM SDK 当前用户被踢下线，此时可以 UI 提示用户，并再次调用 V2TIMManager 的 login() 函数重新登录
                 */
                override fun onKickedOffline() {
                    super.onKickedOffline()
                    logger.d("onConnecting")
                    // Kick-off is reported to login-state listeners as code -1 with no message;
                    // they are expected to log in again.
                    loginStateListenerList.forEach { listener -> listener.onLoginStateChanged(-1, null) }
                }

                /**
                 * IM SDK 当前 UserSig 过期，此时您需要生成新的 UserSig 并再次调用 V2TIMManager 的 login() 函数重新登录
                 */
                override fun onUserSigExpired() {
                    super.onUserSigExpired()
                    logger.d("onUserSigExpired")
                    // An expired UserSig is reported as code -2, which tells it apart from a
                    // kick-off.
                    loginStateListenerList.forEach { listener -> listener.onLoginStateChanged(-2, null) }
                }

                /**
                 * 当前用户的资料发生了更新
                 * info = 更新后的用户资料
                 */
                override fun onSelfInfoUpdated(info: V2TIMUserFullInfo?) {
                    super.onSelfInfoUpdated(info)
                    // A profile change is only logged; no listener list is told.
                    logD(IM_LOG_TAG, "onSelfInfoUpdated nickname:${info?.nickName},faceUrl:${info?.faceUrl}")
                }
            })

            val config = V2TIMSDKConfig()
            // Uses the application context and a default config. The init result is logged but not
            // returned, so callers cannot detect failure.
            val initResult = V2TIMManager.getInstance().initSDK(application.applicationContext, IM_SDK_APPID, config)
            logger.d("initIMSdk initResult:$initResult")
        }
    }

    /**
     * 登录并且更新其个人资料
     */
    fun login(userId: String, userSig: String, nickname: String, faceUrl: String) {
        logD(IM_LOG_TAG, "login userId:${userId}\nnickname:$nickname,faceUrl:$faceUrl")
        // setIMInfo runs only after a successful login. On failure, the only trace is the log line
        // written by the inner login.
        login(userId, userSig) { result: Boolean, errorCode: Int, errorDesc: String? ->
            if (result) {
                setIMInfo(nickname, faceUrl)
            }
        }
    }

    /**
     * 登录
     */
    fun login(userId: String, userSig: String, callback: ((Boolean, Int, String?) -> Unit)? = null) {
        logger.d("login userId:${userId}")
        // On success the optional callback runs first, then each login-result listener gets (true,
        // 0, null). Each step is passed on only to the callback and listeners; nothing else
        // changes here.
        V2TIMManager.getInstance().login(userId, userSig, object : V2TIMCallback {
            override fun onSuccess() {
                logger.d("login-onSuccess")
                val manufacturer = Build.MANUFACTURER
                // The manufacturer value read just above is not used by anything that follows.
                callback?.invoke(true, 0, null)
                loginResultListenerList.forEach { listener -> listener.onLoginResult(true, 0, null) }
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                logger.d("login-onError errorCode:$errorCode,errorMessage:$errorMessage")
                callback?.invoke(false, errorCode, errorMessage)
                // Listeners get the error code but a null description, even though the callback
                // received errorMessage.
                loginResultListenerList.forEach { listener -> listener.onLoginResult(false, errorCode, null) }
            }
        })
    }

    fun logout() {
        logger.d("logout")
        // The logout result is only logged; login-state listeners are not told.
        V2TIMManager.getInstance().logout(object : V2TIMCallback {
            override fun onSuccess() {
                logger.d("logout-onSuccess")
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                logger.d("logout-onError errorCode:$errorCode,errorMessage:$errorMessage")
            }
        })
    }

    /**
     * Listeners are compared with equals, so each one is stored at most once; the remove methods
     * below only remove a listener that is present.
     */
    fun addLoginStateListener(listener: IMLoginStateChangeListener) {
        if (!loginStateListenerList.contains(listener)) {
            loginStateListenerList.add(listener)
        }
    }

    fun removeLoginStateListener(listener: IMLoginStateChangeListener) {
        if (loginStateListenerList.contains(listener)) {
            loginStateListenerList.remove(listener)
        }
    }

    fun addLoginResultListener(listener: IMLoginResultListener) {
        if (!loginResultListenerList.contains(listener)) {
            loginResultListenerList.add(listener)
        }
    }

    fun removeLoginResultListener(listener: IMLoginResultListener) {
        if (loginResultListenerList.contains(listener)) {
            loginResultListenerList.remove(listener)
        }
    }

    fun addTotalUnreadCountUpdateListener(listener: TotalUnreadCountUpdateListener) {
        if (!totalUnreadCountUpdateListenerList.contains(listener)) {
            totalUnreadCountUpdateListenerList.add(listener)
        }
    }

    fun removeTotalUnreadCountUpdateListener(listener: TotalUnreadCountUpdateListener) {
        if (totalUnreadCountUpdateListenerList.contains(listener)) {
            totalUnreadCountUpdateListenerList.remove(listener)
        }
    }

    /**
     * 登录成功后设置个人的昵称，头像
     */
    open fun setIMInfo(nickname: String, faceUrl: String) {
        logger.d("setIMInfo nickname:${nickname},faceUrl:$faceUrl")
        // Only nickname and faceUrl are set on a fresh profile object before it is sent; failure
        // is only logged.
        val userFullInfo = V2TIMUserFullInfo()
        userFullInfo.setNickname(nickname)
        userFullInfo.faceUrl = faceUrl
        V2TIMManager.getInstance().setSelfInfo(userFullInfo, object : V2TIMCallback {
            override fun onSuccess() {
                logger.d("setIMInfo-onSuccess")
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                logD(IM_LOG_TAG, "setIMInfo-onError errorCode:$errorCode,errorMessage:$errorMessage")
            }
        })
    }

    //设置第三方推送
    //过程: 集成第三方推送 => 注册应用成功 => 获取到推送TOKEN
    open fun initThirdPushByToken(thirdPushToken: String) {
        logger.d("initThirdPushByToken thirdPushToken:${thirdPushToken}")
        // The brand checks run in order and the first match wins. A device that matches none gives
        // a null config.
        val config: V2TIMOfflinePushConfig? = if (isBrandXiaoMi()) {
            logger.d("initThirdPushByToken pushId:${PUSH_PUSH_ID_XM}")
            V2TIMOfflinePushConfig(PUSH_PUSH_ID_XM, thirdPushToken)
        } else if (isBrandHuawei()) {
            logger.d("initThirdPushByToken pushId:${PUSH_PUSH_ID_HW}")
            V2TIMOfflinePushConfig(PUSH_PUSH_ID_HW, thirdPushToken)
        } else if (isBrandMeizu()) {
            logger.d("initThirdPushByToken pushId:${PUSH_PUSH_ID_MZ}")
            V2TIMOfflinePushConfig(PUSH_PUSH_ID_MZ, thirdPushToken)
        } else if (isBrandOppo()) {
            logger.d("initThirdPushByToken pushId:${PUSH_PUSH_ID_OPPO}")
            V2TIMOfflinePushConfig(PUSH_PUSH_ID_OPPO, thirdPushToken)
        } else if (isBrandVivo()) {
            logger.d("initThirdPushByToken pushId:${PUSH_PUSH_ID_VV}")
            V2TIMOfflinePushConfig(PUSH_PUSH_ID_VV, thirdPushToken)
        } else {
            null
        }
        // Stored even when null, so a non-matching device replaces any earlier config with null.
        lastThirdPushConfig = config

        // With a null config no SDK call is made and nothing is logged beyond the token line.
        config?.let {
            V2TIMManager.getOfflinePushManager().setOfflinePushConfig(it, object : V2TIMCallback {
                override fun onSuccess() {
                    logger.d("initThirdPushByToken onSuccess")
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    logger.d("initThirdPushByToken onError,errorCode:$errorCode,errorMessage:$errorMsg")
                }
            })
        }
    }
    //endregion 初始化及配置--------------------------------------------------------------

    //region 会话列表--------------------------------------------------------------
    fun getLastMessageDescForConversation(message: V2TIMMessage?): String {
        // A null message makes elemType null, which matches no branch and falls to "". For
        // example, an image message gives "[Image]" and a text message gives its own text.
        var desc: String = when (message?.elemType) {
            //文本
            V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> {
                // The !! cannot throw here, because a non-null elemType requires a non-null
                // message.
                message!!.textElem.text
            }
            //图片
            V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> {
                "[Image]"
            }
            //语音
            V2TIMMessage.V2TIM_ELEM_TYPE_SOUND -> {
                "[Sound]"
            }
            //视频
            V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO -> {
                "[Video]"
            }
            //文件
            V2TIMMessage.V2TIM_ELEM_TYPE_FILE -> {
                "[File]"
            }
            //Location
            V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION -> {
                "[Location]"
            }
            //表情
            V2TIMMessage.V2TIM_ELEM_TYPE_FACE -> {
                "[Emoji]"
            }
            //自定义消息
            V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> {
                // Custom messages get their preview from MessageFactory, which needs a context;
                // before initIMSdk has stored a listener the preview is "".
                val context = getContext()
                if (context != null) {
                    MessageFactory.getMessage(message).getMessageDesc(context)
                } else {
                    ""
                }
            }
            //转发
            V2TIMMessage.V2TIM_ELEM_TYPE_NONE -> {
                "[转发消息]"
            }
            else -> {
                ""
            }
        }
        return desc
    }
    //endregion 会话列表--------------------------------------------------------------

    //region 聊天页面--------------------------------------------------------------

    //发送文本消息
    fun sendTextMessage(textContent: String, receiverId: String, onlineUserOnly: Boolean = false) {
        // The message goes to a single user (receiverId) with an empty group ID, priority 0 and
        // empty offline push info. Success, error and progress are only logged, so the caller
        // never learns the outcome.
        logger.d("sendTextMessage receiverId:${receiverId},textContent:${textContent}")
        //创建消息结构
        val v2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(textContent)
        //发送消息
        val info = V2TIMOfflinePushInfo()

        // onlineUserOnly is passed through unchanged as the SDK's online-only flag.
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, receiverId, "", 0, onlineUserOnly, info, object : V2TIMSendCallback<V2TIMMessage> {
            override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
                logD(IM_LOG_TAG, "sendTextMessage,onSuccess receiverId:${receiverId}")
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                logD(IM_LOG_TAG, "sendTextMessage,onError receiverId:${receiverId},errorCode:${errorCode},errorMessage:${errorMessage}")
            }

            override fun onProgress(progress: Int) {
                logD(IM_LOG_TAG, "sendTextMessage,onProgress receiverId:${receiverId},progress:${progress}")
            }
        })
    }

    //发送自定义消息
    fun sendCustomMessage(entity: IMCustomMessageEntity, receiverId: String, onlineUserOnly: Boolean = false) {
        // Writes the sender's nickname and face URL into the caller's entity before serialising,
        // so the passed object is changed by this call.
        entity.from_nickname = MySelfInfo.getInstance().getNickName()
        entity.from_face_url = MySelfInfo.getInstance().getFaceUrl()

        // The entity is sent as UTF-8 bytes of its fastjson string, with "新消息" as the description
        // and no extension.
        logger.d("sendCustomMessage receiverId:${receiverId}")
        //创建消息结构
        val v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(JSON.toJSONString(entity).toByteArray(StandardCharsets.UTF_8), "新消息", null)
        //发送消息
        val info = V2TIMOfflinePushInfo()

        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, receiverId, "", 0, onlineUserOnly, info, object : V2TIMSendCallback<V2TIMMessage> {
            override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
                logD(IM_LOG_TAG, "sendCustomMessage,onSuccess receiverId:${receiverId}")
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                logD(IM_LOG_TAG, "sendCustomMessage,onError receiverId:${receiverId},errorCode:${errorCode},errorMessage:${errorMessage}")
            }

            override fun onProgress(progress: Int) {
                logD(IM_LOG_TAG, "sendCustomMessage,onProgress receiverId:${receiverId},progress:${progress}")
            }
        })
    }

    //转发-Start
    open fun forwardAllMessage() {
        // Runs on a worker thread. Every selected message is sent to every selected conversation,
        // one send each. For example, 3 messages to 2 conversations makes 6 sends.
        // The selections are copied on the calling thread, and both lists are cleared before the
        // sends are queued. Results arrive later and do not depend on the lists.
        val messages = ArrayList(selectedMessageList)
        // Each list is copied into a new ArrayList before the clear below, so the worker reads its
        // own snapshot.
        val userIds = ArrayList(selectedUserIdList)
        clearAllPreForwardMessage()
        workExService.execute {
            //转发单条消息到单个会话
            messages.forEach { message ->
                userIds.forEach { userId ->
                    val receiverId = userId.replace("c2c_", "")
                    val msgID = message.msgID
                    logD(IM_LOG_TAG, "forwardAllMessage userId:$userId,targetMsgId:$msgID")
                    // A fresh forward message is created for every message-and-receiver pair
                    // rather than reused across receivers.
                    var v2TIMMessage = V2TIMManager.getMessageManager().createForwardMessage(message)
                    // The group ID is null and the push info empty; each send's outcome is only
                    // logged, with the original msgID for matching.
                    V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, receiverId, null, 0, false, V2TIMOfflinePushInfo(), object : V2TIMSendCallback<V2TIMMessage> {
                        override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
                            logD(IM_LOG_TAG, "forwardAllMessage-onSuccess userId:$userId,targetMsgId:$msgID")
                        }

                        override fun onError(errorCode: Int, errorMessage: String) {
                            logD(IM_LOG_TAG, "forwardAllMessage-onError userId:$userId,targetMsgId:$msgID,errorCode:$errorCode,errorMessage:$errorMessage")
                        }

                        override fun onProgress(progress: Int) {
                            logD(IM_LOG_TAG, "forwardAllMessage-onProgress userId:$userId,targetMsgId:$msgID,progress:$progress")
                        }
                    })
                }
            }
        }
    }

    //检查某消息是否已经被选择
    open fun checkMessageIsSelected(message: V2TIMMessage): Boolean {
        // Selection is matched by msgID, not by object identity, so a different V2TIMMessage
        // instance with the same ID counts as selected.
        val index = selectedMessageList.indexOfFirst { it.msgID == message.msgID }
        return (index != -1)
    }

    //转发选中的消息状态变化
    open fun onMessageSelectStatusChanged(position: Int, message: V2TIMMessage, isSelected: Boolean) {
        // Deselecting removes only the first entry with the same msgID. Selecting appends without
        // checking, so selecting the same message twice stores it twice, and forwardAllMessage
        // then sends it twice to each receiver.
        if (!isSelected) {
            val index = selectedMessageList.indexOfFirst { it.msgID == message.msgID }
            if (index != -1) {
                selectedMessageList.removeAt(index)
            }
        } else {
            selectedMessageList.add(message)
        }
    }

    //检查某会话是否已经被选择
    open fun checkUserIdIsSelected(userId: String): Boolean {
        // Matched by string equality against the stored IDs, which may still carry the "c2c_"
        // prefix that forwardAllMessage strips.
        val index = selectedUserIdList.indexOfFirst { it == userId }
        return (index != -1)
    }

    //用户会话选择状态变化
    open fun onUserIdSelectStatusChanged(position: Int, userId: String, isSelected: Boolean) {
        // Same rules as message selection: removal drops the first equal ID, and adding does not
        // check for an ID already in the list.
        if (!isSelected) {
            val index = selectedUserIdList.indexOfFirst { it == userId }
            if (-1 != index) {
                selectedUserIdList.removeAt(index)
            }
        } else {
            selectedUserIdList.add(userId)
        }
    }

    //清除所有转发数据, 重置会话列表状态
    open fun clearAllPreForwardMessage() {
        // Empties both selections so the next forward starts from nothing. It is also called at
        // the start of forwardAllMessage, after the selections are copied.
        selectedMessageList.clear()
        // Both lists are public and shared by every caller, so clearing here also resets any
        // selection another screen is showing.
        selectedUserIdList.clear()
    }

}
