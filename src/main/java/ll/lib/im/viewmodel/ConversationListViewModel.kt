/*
 * Keeps an in-memory list of IM conversations in step with the SDK and tells observers through
 * conversationListUpdateLiveData whenever the list changes. The list is filled page by page
 * through getConversationList and afterwards patched by conversationListener for new, changed and
 * deleted conversations. A login state change clears it. After every fill or reorder, the entry
 * matching serviceConversationId is moved to index 0. Both listeners are registered in init and
 * must be removed in onCleared. Deletions only ask the SDK to delete, so entries leave the list
 * through onConversationDeleted or a reset.
 */
package ll.lib.im.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMConversationOperationResult
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import ll.lib.R
import ll.lib.im.IMLoginStateChangeListener
import ll.lib.im.IMSdkManager
import ll.lib.util.ToastUtil

/**
 * 会话列表数据源
 */
open class ConversationListViewModel : ViewModel() {

    /**
     * The first value is true when the list content may have changed, or when the last page held
     * items, and false on a failed or empty fetch. The second value is the time of posting, so two
     * posts with the same flag still carry different Pairs.
     */
    val conversationListUpdateLiveData = MutableLiveData(Pair(false, 0L))

    //普通IM会话的分页拉取位置
    internal var conversationNextSeq: Long = 0L
    /**
     * This is copied from the last successful page result. Once true, the full server list has
     * been fetched, and together with a missing service entry it triggers
     * addLocalServiceConversation.
     */
    var isFinished = false
    /**
     * Entries are ordered by fetch order after a page load and by last activity after
     * onConversationChanged. In both cases the service conversation is kept first when present.
     */
    open val conversationList: MutableList<V2TIMConversation> = mutableListOf()

    /**
     * Lazy, so the object is created on first access in init and the same instance is later passed
     * to removeConversationListener.
     */
    private val conversationListener by lazy {
        object : V2TIMConversationListener() {
            override fun onSyncServerStart() {
                IMSdkManager.getInstance().logD(
                    "-im",
                    "onSyncServerStart"
                )
            }

            override fun onSyncServerFinish() {
                IMSdkManager.getInstance().logD(
                    "-im",
                    "onSyncServerFinish"
                )
            }

            override fun onSyncServerFailed() {
                IMSdkManager.getInstance().logD(
                    "-im",
                    "onSyncServerFailed"
                )
            }

            /**
             * New conversations go to the head of the list as given. There is no lookup for an
             * existing entry with the same ID and no re-sort.
             */
            override fun onNewConversation(list: List<V2TIMConversation>) {
                IMSdkManager.getInstance().logD(
                    "-im",
                    "onNewConversation"
                )
                launchOnIO {
                    conversationList.addAll(0, list)
                    conversationListUpdateLiveData.postValue(Pair(true, System.currentTimeMillis()))
                }
            }

            /**
             * Changed conversations replace the entry with the same ID. Unknown IDs are appended.
             * The list is then re-sorted and the service entry is moved to the front.
             */
            override fun onConversationChanged(list: List<V2TIMConversation>) {
                launchOnIO {
                    IMSdkManager.getInstance()
                        .logD(
                            "-im",
                            "onConversationChanged,list.size:${list.size},conversationList.size:${conversationList.size}"
                        )
                    list.forEach {
                        IMSdkManager.getInstance()
                            .logD(
                                "-im",
                                "onConversationChanged--,conversationId:${it.conversationID}"
                            )
                        val index = conversationList.indexOfFirst { conv ->
                            conv.conversationID == it.conversationID
                        }
                        IMSdkManager.getInstance()
                            .logD(
                                "-im",
                                "onConversationChanged,unreadCount:${it.unreadCount},conversationID:${it.conversationID},index:$index"
                            )
                        // Appending an unknown conversation keeps it even when its page was never
                        // fetched. The sort below then places it by time.
                        if (index != -1) {
                            conversationList[index] = it
                        } else {
                            conversationList.add(it)
                        }
                    }
                    // The sort is newest first, keyed on the last message timestamp and falling
                    // back to c2CReadTimestamp when there is no last message. Take A with a
                    // message at 200, B with no message and read at 150, and C with a message at
                    // 100. The order is A, B, C, and the service move below can still put another
                    // entry ahead of A.
                    if (conversationList.size > 1) {
                        //重新排序
                        conversationList.sortByDescending { conv ->
                            conv.lastMessage?.timestamp ?: conv.c2CReadTimestamp
                        }
                    }
                    // This runs after the sort, because the sort would otherwise push the service
                    // conversation back down by its timestamp.
                    val serviceIndex = conversationList.indexOfFirst { conv ->
                        conv.conversationID == serviceConversationId
                    }
                    if (serviceIndex != -1) {
                        val cv = conversationList.removeAt(serviceIndex)
                        conversationList.add(0, cv)
                    }
                    IMSdkManager.getInstance()
                        .logD("-im", "onConversationChanged serviceIndex:$serviceIndex")
                    conversationListUpdateLiveData.postValue(Pair(true, System.currentTimeMillis()))
                }
            }

            /**
             * IDs not in the list are logged with index -1 and skipped. A change is posted even if
             * nothing was removed.
             */
            override fun onConversationDeleted(conversationIDList: List<String>) {
                launchOnIO {
                    conversationIDList.forEach { conversationId ->
                        val index = conversationList.indexOfFirst { conv ->
                            conv.conversationID == conversationId
                        }
                        IMSdkManager.getInstance()
                            .logD("-im", "onConversationDeleted,deletedConversationId:$conversationId,index:$index")
                        if (index != -1) {
                            conversationList.removeAt(index)
                        }
                    }
                    conversationListUpdateLiveData.postValue(Pair(true, System.currentTimeMillis()))
                }
            }

            /**
             * The total only fans out to IMSdkManager's registered listeners. It is narrowed to
             * Int with toInt and is not stored here.
             */
            override fun onTotalUnreadMessageCountChanged(totalUnreadCount: Long) {
                IMSdkManager.getInstance().logD(
                    "-im",
                    "onTotalUnreadMessageCountChanged,totalUnreadCount:$totalUnreadCount"
                )
                IMSdkManager.getInstance().totalUnreadCountUpdateListenerList.forEach {
                    it.onTotalUnreadCountUpdate(totalUnreadCount.toInt())
                }
            }
        }
    }

    /**
     * 从头重新拉取会话列表
     */
    fun getFirstPageConversationList() {
        // The cursor, the finished flag and the old entries are reset before fetching, so the
        // first page is not appended to stale data.
        conversationNextSeq = 0L
        isFinished = false
        conversationList.clear()
        getNextPageConversationList()
    }

    /**
     * 分页拉取会话列表，每页最多100条
     */
    fun getNextPageConversationList() {
        IMSdkManager.getInstance()
            .logD(
                "-im",
                "getNextPageConversationList normalConversationNextSeq:$conversationNextSeq,isFinished:$isFinished"
            )
        // The cursor conversationNextSeq is passed with a page size of 100. The result callback
        // advances the cursor, so calls must not overlap or two pages may be requested from the
        // same position.
        V2TIMManager.getConversationManager()
            .getConversationList(conversationNextSeq, 100, object :
                V2TIMValueCallback<V2TIMConversationResult> {
                override fun onSuccess(v2TIMConversationResult: V2TIMConversationResult) {
                    launchOnIO {
                        // A null page list counts as size 0, which makes the post below carry
                        // false without touching the list.
                        val size = v2TIMConversationResult.conversationList?.size ?: 0
                        v2TIMConversationResult.conversationList?.let {
                            conversationList.addAll(it)
                            IMSdkManager.getInstance()
                                .logD(
                                    "-im",
                                    "getNextPageConversationList onSuccess conversationNextSeq:$conversationNextSeq,nextSeq:${v2TIMConversationResult.nextSeq},isFinished:${v2TIMConversationResult.isFinished},size:$size"
                                )
                        }
                        // The cursor and flag only advance on success. After onError, the next
                        // call re-requests the same page.
                        conversationNextSeq = v2TIMConversationResult.nextSeq
                        isFinished = v2TIMConversationResult.isFinished
                        val serviceIndex = conversationList.indexOfFirst { conv ->
                            conv.conversationID == serviceConversationId
                        }
                        IMSdkManager.getInstance()
                            .logD(
                                "-im",
                                "getNextPageConversationList onSuccess serviceConversationId:${serviceConversationId},serviceIndex:$serviceIndex"
                            )
                        // The service entry can sit deep in a later page. Moving it after each
                        // page keeps it at index 0 no matter which page delivered it.
                        if (serviceIndex != -1) {
                            val cv = conversationList.removeAt(serviceIndex)
                            conversationList.add(0, cv)
                        }
                        ///本页是否拉取到会话
                        conversationListUpdateLiveData.postValue(
                            Pair(!(size <= 0), System.currentTimeMillis())
                        )
                        // Runs once the last page has loaded and the service conversation is still
                        // absent from the accumulated list. It inserts a local welcome message for
                        // that conversation.
                        if (-1 == serviceIndex && isFinished) addLocalServiceConversation()
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    IMSdkManager.getInstance()
                        .logD(
                            "-im",
                            "getNextPageConversationList onError errorCode:$errorCode,errorMessage:$errorMessage,normalConversationNextSeq:$conversationNextSeq"
                        )
                    // Only the failure is posted here. The list, cursor and isFinished stay
                    // unchanged.
                    conversationListUpdateLiveData.postValue(Pair(false, System.currentTimeMillis()))
                }
            })
    }

    /**
     * Any reported login state, whatever its value, empties the list and rewinds paging. A fresh
     * getFirstPageConversationList call is then needed to repopulate it.
     */
    private val loginStateListener: IMLoginStateChangeListener by lazy {
        object : IMLoginStateChangeListener {
            override fun onLoginStateChanged(loginState: Int, stateMessage: String?) {
                conversationNextSeq = 0L
                isFinished = false
                conversationList.clear()
                conversationListUpdateLiveData.postValue(
                    Pair(true, System.currentTimeMillis())
                )
            }
        }
    }

    /**
     * Registration happens once per ViewModel instance and is paired with the removals in
     * onCleared, so the SDK and IMSdkManager hold no callbacks into a cleared ViewModel.
     */
    init {
        V2TIMManager.getConversationManager().addConversationListener(conversationListener)
        IMSdkManager.getInstance().addLoginStateListener(loginStateListener)
    }

    override fun onCleared() {
        super.onCleared()
        V2TIMManager.getConversationManager().removeConversationListener(conversationListener)
        IMSdkManager.getInstance().removeLoginStateListener(loginStateListener)
    }

    open fun delConversation(position: Int) {
        // Empty lists and positions past the end are ignored. The callbacks only log, so the list
        // shrinks only when onConversationDeleted reports the ID.
        if (!conversationList.isNullOrEmpty() && position < conversationList.size) {
            val conversation = conversationList[position]
            IMSdkManager.getInstance()
                .logD(
                    "-im", "delConversation position:$position,conversationId:${conversation.conversationID}"
                )
            V2TIMManager.getConversationManager()
                .deleteConversation(conversation.conversationID, object : V2TIMCallback {
                    override fun onSuccess() {
                        IMSdkManager.getInstance().logD(
                            "-im",
                            "delConversation-onSuccess position:$position,conversationId:${conversation.conversationID}"
                        )
                    }

                    override fun onError(errorCode: Int, errorMessage: String?) {
                        IMSdkManager.getInstance().logD(
                            "-im",
                            "delConversation position:$position,errorCode:$errorCode,errorMessage:$errorMessage"
                        )
                    }
                })
        }
    }

    ///删除所有会话
    open fun delAllConversation() {
        // With nothing loaded, no SDK call is made. Otherwise every currently loaded ID is sent in
        // a single deleteConversationList request.
        if (conversationList.isNullOrEmpty()) return
        IMSdkManager.getInstance().logD("-im", "delAllConversation")
        // Only loaded conversations are covered. Pages not yet fetched are left out, and the list
        // itself is not changed until onConversationDeleted fires.
        V2TIMManager.getConversationManager().deleteConversationList(
            conversationList.map {
                it.conversationID
            },
            true, object : V2TIMValueCallback<List<V2TIMConversationOperationResult?>> {
                override fun onSuccess(list: List<V2TIMConversationOperationResult?>?) {
                    IMSdkManager.getInstance().logD(
                        "-im",
                        "delAllConversation-success"
                    )
                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    IMSdkManager.getInstance().logD(
                        "-im",
                        "delAllConversation errorCode:$errorCode,errorMessage:$errorMessage"
                    )
                }
            })
    }

    /**
     * Set to true by shareFinish once the countdown reaches zero. Nothing here sets it back to
     * false.
     */
    open val shareFinishResultLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    private var userSize = 0


    /**
     * 转发完成计数，全部完成后通知并提示
     */
    open fun shareFinish() {
        // The counter is decremented before the test. From 2, the first call leaves 1 and posts
        // nothing, and the second reaches 0 and posts true with a toast. From the initial 0, the
        // first call already reaches -1 and posts.
        if (--userSize <= 0) {
            shareFinishResultLiveData.postValue(true)
            ToastUtil.ShowMsg(IMSdkManager.getInstance().getContext(), "发送完成")
        }
    }

    /**
     * 客服会话ID
     */
    open val serviceConversationId: String =
        String.format(
            "c2c_%s",
            "8621923"
        )

    /**
     * 添加本地欢迎信息
     */
    open fun addLocalServiceConversation() {
        // Without a context or a logged-in user ID nothing is inserted, and a later finished page
        // load without the service entry will try again.
        val applicationContext = IMSdkManager.getInstance().getContext() ?: return
        if (IMSdkManager.getInstance().getSelfUid().isNullOrEmpty()) return
        val textTips =
            V2TIMManager.getMessageManager()
                .createTextMessage(applicationContext.getString(R.string.im_service_welcome_tips))
        // The welcome text is stored only locally. The conversation ID passed here is the same one
        // that serviceConversationId wraps with the "c2c_" prefix. conversationList is not edited
        // here, so the entry can only appear through conversationListener.
        V2TIMManager.getMessageManager()
            .insertC2CMessageToLocalStorage(
                textTips,
                IMSdkManager.getInstance().getSelfUid(),
                "8621923",
                object :
                    V2TIMValueCallback<V2TIMMessage?> {
                    // Both outcomes are only logged. A failure is not retried by this method.
                    override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
                        IMSdkManager.getInstance()
                            .logD("-im", "addLocalServiceConversation onSuccess")
                    }

                    override fun onError(errorCode: Int, errorMessage: String?) {
                        IMSdkManager.getInstance()
                            .logD(
                                "-im",
                                "addLocalServiceConversation onError errorCode:$errorCode,errorMessage:$errorMessage"
                            )
                    }
                })
    }

}
