/*
 * Base for chat message models that wrap a V2TIMMessage and draw it into a ChatAdapter.ViewHolder.
 * The subclasses shown call clearView, then checkRevoke, then add views to the container returned
 * by getBubbleView, and finally call showStatus. getBubbleView is not a plain getter: each call
 * also updates the time line, the description line and which side's panel is visible. The time
 * line depends on setHasTime having been called with the previous message. currBeCopyTxt and
 * toForwardMessage are reset on each clear and filled again by subclasses.
 */
package ll.lib.im.model;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ll.lib.R;
import ll.lib.entity.IMCustomMessageEntity;
import ll.lib.im.IMSdkManager;
import ll.lib.im.adapter.ChatAdapter;
import ll.lib.util.TimeUtil;

public abstract class IMMessage {
    /**
     * Package-visible so subclasses assign it in their constructors; methods here dereference it
     * without a null check.
     */
    V2TIMMessage message;
    public SpannableStringBuilder currBeCopyTxt = null;
    public V2TIMMessage toForwardMessage = null;

    public V2TIMMessage getMessage(){
        return this.message;
    }

    abstract public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context, int position);

    abstract public String getSummary(Context context, int position);

    public RelativeLayout getBubbleView(ChatAdapter.ViewHolder holder){
        // Time line visibility comes from hasTime, which stays false until setHasTime runs.
        holder.systemMessage.setVisibility(hasTime ? View.VISIBLE : View.GONE);
        holder.systemMessage.setText(TimeUtil.getChatTimeStr(message.getTimestamp()));

        showDesc(holder);

        // Own messages use the right panel. Others use the left panel and show the nickname, or
        // the sender ID when the nickname is empty.
        if(message.isSelf()){
            holder.leftPanel.setVisibility(View.GONE);
            holder.rightPanel.setVisibility(View.VISIBLE);
            return holder.rightMessage;
        }else{
            holder.leftPanel.setVisibility(View.VISIBLE);
            holder.rightPanel.setVisibility(View.GONE);
            holder.sender.setVisibility(View.VISIBLE);
            holder.sender.setText(!TextUtils.isEmpty(message.getNickName()) ? message.getNickName() : message.getSender());

            // Gift payloads from others get the gift bubble background. The payload is decoded
            // with the platform default charset, and any parse error is only printed.
            if(message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {

                V2TIMCustomElem elem = message.getCustomElem();
                if(elem != null) {
                    byte[] data = elem.getData();
                    String str = new String(data);
                    try {
                        IMCustomMessageEntity customMessageEntity = JSON.parseObject(str, IMCustomMessageEntity.class);
                        if (Objects.equals(customMessageEntity.type, "gift")) {
                            holder.leftMessage.setBackgroundResource(R.drawable.bg_bubble_gift);
                        }else{
                            IMSdkManager.Companion.getInstance().logD("-im","getBubbleView type not 'gift'");
                        }
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }

            return holder.leftMessage;
        }
    }

    public void showStatus(ChatAdapter.ViewHolder viewHolder,int position){

        IMSdkManager.Companion.getInstance().logD("-im","showStatus " + "statue:" + message.getStatus() +
                ",position:" + position );
        // Statuses other than these three leave both indicators unchanged; a failed send also
        // hides the left panel.
        switch (message.getStatus()){
            case V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC:
                viewHolder.error.setVisibility(View.GONE);
                viewHolder.sending.setVisibility(View.GONE);

                break;

            case V2TIMMessage.V2TIM_MSG_STATUS_SENDING:

                viewHolder.error.setVisibility(View.GONE);
                viewHolder.sending.setVisibility(View.VISIBLE);
                break;

            case V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL:
                viewHolder.error.setVisibility(View.VISIBLE);
                viewHolder.sending.setVisibility(View.GONE);
                viewHolder.leftPanel.setVisibility(View.GONE);
                break;
        }
    }

    public boolean isSelf(){
        return message.isSelf();
    }

    String getRevokeSummary() {
        // Returns null for messages that are not revoked, so callers check with isEmpty. The
        // revoke text starts with the sender ID, which is empty when the sender is null.
        if (message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            String user = getSender();
            return user + "撤回了一条消息";
        }
        return null;
    };

    public void remove(){
        List<V2TIMMessage> messages = new ArrayList<>();
        messages.add(this.message);
        // Deletion is requested with no callback, so its result is not observed here.
        V2TIMManager.getMessageManager().deleteMessages(messages,null);
    }

    private boolean hasTime;

    public boolean getHasTime(){
        return this.hasTime;
    }

    public void setHasTime(V2TIMMessage preMessage){

        if(preMessage == null) {
            hasTime = true;
            return;
        }
        // Shows the time line when the gap from the previous message is strictly over 300 (5*60);
        // e.g. timestamps 1000 and 1300 give false, while 1000 and 1301 give true. A null previous
        // message always shows it.
        hasTime = (message.getTimestamp() - preMessage.getTimestamp()) > 5*60;
    }

    public boolean isSendFail(){
        return message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
    }

    protected void clearView(ChatAdapter.ViewHolder viewHolder){
        currBeCopyTxt = null;
        toForwardMessage = null;
        // Clearing goes through getBubbleView, so it also sets panel visibility for the current
        // sender before any content is added.
        getBubbleView(viewHolder).removeAllViews();
        getBubbleView(viewHolder).setOnClickListener(null);
    }

    boolean checkRevoke(ChatAdapter.ViewHolder viewHolder, Context context, int position){
        IMSdkManager.Companion.getInstance().logD("-im","IMMessage checkRevoke,"
                + "statue:" + message.getStatus() + ","
                + "position:" + position);
        // A revoked message replaces both panels with the system line showing the subclass's
        // getSummary. A true result tells the caller to stop rendering.
        if(message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED){
            viewHolder.leftPanel.setVisibility(View.GONE);
            viewHolder.rightPanel.setVisibility(View.GONE);
            viewHolder.systemMessage.setVisibility(View.VISIBLE);
            viewHolder.systemMessage.setText(getSummary(context,position));
            return true;
        }
        return false;
    }

    public String getSender(){

        if(message.getSender() == null){
            return "";
        }

        return message.getSender();
    }

    private String desc;

    public String getDesc() { return this.desc; }

    public void setDesc(String desc) { this.desc = desc; }

    private void showDesc(ChatAdapter.ViewHolder holder) {
        // The description line exists only on the right side; null or empty text hides it.
        if (this.desc == null || this.desc.equals("")) {
            holder.rightDesc.setVisibility(View.GONE);
        } else {
            holder.rightDesc.setVisibility(View.VISIBLE);
            holder.rightDesc.setText(this.desc);
        }
    }

    /**
     * The default description is empty; IMCustomMessage overrides this and falls back to it when
     * it collects no text.
     */
    public String getMessageDesc(Context context){
        return "";
    }


}
