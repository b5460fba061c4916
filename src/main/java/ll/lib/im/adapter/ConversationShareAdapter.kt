/*
 * Lists conversations for sharing, each row showing a name, a round avatar and a checkbox.
 * Selection state lives outside the adapter: getView asks itemIsCheckListener whether a
 * conversation ID is selected. It reports each checkbox change with the row position and
 * conversation ID. Every getView call inflates a new row and ignores convertView.
 */
package ll.lib.im.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.tencent.imsdk.v2.V2TIMConversation
import ll.lib.R
import ll.lib.im.listener.OnChatUserIdSelectedListener
import ll.lib.util.GlideUtil

class ConversationShareAdapter : ArrayAdapter<V2TIMConversation> {
    private var list: List<V2TIMConversation>
    /**
     * When this listener is null, every checkbox starts unchecked and changes are not reported.
     */
    var itemIsCheckListener: OnChatUserIdSelectedListener? = null // for item is select when refresh

    constructor(context: Context, resource: Int, objects: List<V2TIMConversation>) : super(context, resource, objects) {
        list = ArrayList()
        // The stored list is the same list passed to the ArrayAdapter superclass, so position
        // indexes both.
        list = objects
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View? =
            LayoutInflater.from(context).inflate(R.layout.item_conversation_share, null, false)
        if (view != null) {
            val bean = list[position]
            var name: String = bean.showName
            // For example, an empty showName with userID "u1" shows "u1"; the conversation ID is
            // used only if both are empty.
            if (TextUtils.isEmpty(name)) name = bean.userID
            if (TextUtils.isEmpty(name)) name = bean.conversationID
            view.findViewById<TextView>(R.id.name)?.text = name
            GlideUtil.init(context).displayRoundImage(bean.faceUrl, view.findViewById<ImageView>(R.id.avatar))
            view.findViewById<CheckBox>(R.id.conversation_share_item_checkbox)!!.apply {
                // The checked state is set before the change listener is attached, so restoring it
                // does not fire a selection callback.
                isChecked =itemIsCheckListener?.checkUserIdIsSelected(bean.conversationID) ?: false
                setOnCheckedChangeListener { _, isChecked ->
                    itemIsCheckListener?.onUserIdSelectStatusChanged(position,bean.conversationID,isChecked)

                }
            }
        }
        return view!!
    }
}
