/*
 * Fills the chat list. Each row is freshly inflated and handed to its IMMessage, which draws its
 * own bubble through the ViewHolder. Before drawing, each message gets the previous row's message
 * for its time header; then both avatars are loaded and tied to IMChatFragment's avatar click. In
 * forward mode, a checkbox on each selectable message mirrors and reports its selection through
 * OnChatMessageForwardListener.
 */
package ll.lib.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import ll.lib.databinding.ItemMessageBinding;
import ll.lib.im.fragment.IMChatFragment;
import ll.lib.im.listener.OnChatMessageForwardListener;
import ll.lib.im.model.IMMessage;
import ll.lib.live.MySelfInfo;
import ll.lib.util.GlideUtil;

/**
 * 聊天消息列表, 每条消息自己绘制气泡
 */
public class ChatAdapter extends ArrayAdapter<IMMessage> {

    /**
     * The layout passed to the constructor; every row inflates it anew.
     */
    private final int resourceId;
    /**
     * 多选转发模式
     */
    public boolean currIsShowMoreCheck = false;
    public OnChatMessageForwardListener onSelectedMessageListener;
    /**
     * 对方头像
     */
    public String senderFace;

    public ChatAdapter(Context context, int resource, List<IMMessage> objects) {
        super(context, resource, objects);
        resourceId = resource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A new row every time: bubbles keep their backgrounds and late download callbacks
        // draw into the row they were started for.
        View view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
        ViewHolder viewHolder = new ViewHolder(ItemMessageBinding.bind(view));
        IMMessage message = getItem(position);
        // History pages get their time header here, from the row above.
        message.setHasTime(position == 0 ? null : getItem(position - 1).getMessage());
        message.showMessage(viewHolder, getContext(), position);

        // The left avatar always shows senderFace and the right one the signed-in user's face,
        // whatever side the message is on.
        GlideUtil.init(getContext()).displayRoundImage(senderFace, viewHolder.leftAvatar);
        GlideUtil.init(getContext()).displayRoundImage(MySelfInfo.getInstance().getFaceUrl(), viewHolder.rightAvatar);
        viewHolder.leftAvatar.setOnClickListener(v -> IMChatFragment.onMessageAvatarClick(message));
        viewHolder.rightAvatar.setOnClickListener(v -> IMChatFragment.onMessageAvatarClick(message));

        // Only messages that set toForwardMessage while showing can be selected.
        viewHolder.cbCheck.setOnCheckedChangeListener(null);
        // All three must hold: forward mode is on, showMessage set a forwardable payload, and a
        // listener exists to ask and to tell.
        boolean checkable = currIsShowMoreCheck && message.toForwardMessage != null && onSelectedMessageListener != null;
        viewHolder.cbCheck.setVisibility(checkable ? View.VISIBLE : View.GONE);
        if (checkable) {
            viewHolder.cbCheck.setChecked(onSelectedMessageListener.checkMessageIsSelected(message.toForwardMessage));
            // Each toggle reports the position and payload captured for this row.
            viewHolder.cbCheck.setOnCheckedChangeListener((buttonView, isChecked) ->
                    onSelectedMessageListener.onMessageSelectStatusChanged(position, message.toForwardMessage, isChecked));
        }
        return view;
    }

    /**
     * Holds the row views that IMMessage.showMessage draws into; it is built from the binding once
     * per row.
     */
    public static class ViewHolder {
        public RelativeLayout leftMessage;
        public RelativeLayout rightMessage;
        public RelativeLayout leftPanel;
        public RelativeLayout rightPanel;
        public ProgressBar sending;
        public ImageView error;
        public TextView sender;
        public TextView systemMessage;
        public TextView rightDesc;
        public ImageView leftAvatar;
        public ImageView rightAvatar;
        public CheckBox cbCheck;

        ViewHolder(ItemMessageBinding binding) {
            leftMessage = binding.leftMessage;
            rightMessage = binding.rightMessage;
            leftPanel = binding.leftPanel;
            rightPanel = binding.rightPanel;
            sending = binding.sending;
            error = binding.sendError;
            sender = binding.sender;
            systemMessage = binding.systemMessage;
            rightDesc = binding.rightDesc;
            leftAvatar = binding.leftAvatar;
            rightAvatar = binding.rightAvatar;
            cbCheck = binding.cbCheck;
        }
    }
}
