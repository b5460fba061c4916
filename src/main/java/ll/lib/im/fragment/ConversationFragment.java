/*
 * Lists IM conversations page by page from ConversationListViewModel. loadConversations creates
 * the view model, replaces the adapter's contents on each update signal, asks for the next page
 * when scrolling stops on the last row, and then requests the first page; subclasses reuse it with
 * their own list and adapter. A tap hands the conversation to OnMessageListener. A long press
 * offers to delete that conversation or all of them through the view model.
 */
package ll.lib.im.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

import ll.lib.R;
import ll.lib.databinding.FragmentConversationBinding;
import ll.lib.databinding.ItemConversationBinding;
import ll.lib.im.IMSdkManager;
import ll.lib.im.viewmodel.ConversationListViewModel;
import ll.lib.util.GlideUtil;
import ll.lib.util.TimeUtil;

/**
 * 会话列表, 数据来自ConversationListViewModel
 */
public class ConversationFragment extends Fragment {

    /**
     * Assigned in loadConversations; subclasses must call that before using it.
     */
    protected ConversationListViewModel viewModel;
    /**
     * The adapter's copy of the view model's list, replaced on the main thread on every update.
     */
    protected final List<V2TIMConversation> conversations = new ArrayList<>();
    private OnMessageListener onMessageListener;

    public void setOnMessageListener(OnMessageListener listener) {
        onMessageListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentConversationBinding binding = FragmentConversationBinding.inflate(inflater, container, false);
        // The adapter wraps the conversations list itself, so clear and addAll rewrite that list,
        // and the positions the handlers below read follow it.
        ArrayAdapter<V2TIMConversation> adapter = new ConversationAdapter(requireContext(), conversations);
        binding.list.setAdapter(adapter);
        binding.list.setOnItemClickListener((parent, view, position, id) -> {
            if (onMessageListener != null) {
                // The position indexes the list the adapter shows, so the tapped row and the
                // conversation match.
                onMessageListener.onMessageClick(conversations.get(position));
            }
        });
        binding.list.setOnItemLongClickListener((parent, view, position, id) -> {
            new AlertDialog.Builder(requireContext())
                    .setItems(new String[]{"删除会话", "删除全部会话"}, (dialog, which) -> {
                        if (which == 0) {
                            // Item 0 deletes the long-pressed row's conversation; any other item
                            // deletes them all.
                            viewModel.delConversation(position);
                        } else {
                            viewModel.delAllConversation();
                        }
                    })
                    .show();
            return true;
        });
        loadConversations(binding.list, adapter);
        return binding.getRoot();
    }

    /**
     * Loads the first page into the adapter and the next page whenever the list rests at its end.
     */
    protected void loadConversations(ListView listView, ArrayAdapter<V2TIMConversation> adapter) {
        viewModel = new ViewModelProvider(this).get(ConversationListViewModel.class);
        // The update value is ignored; each signal copies the view model's full list again.
        viewModel.getConversationListUpdateLiveData().observe(getViewLifecycleOwner(), update -> {
            adapter.clear();
            adapter.addAll(viewModel.getConversationList());
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more only when scrolling stops, more pages remain and the last row is on
                // screen: with 20 rows loaded and row 19 visible, page two is asked for. An empty
                // list gives -1 on both sides, so it also asks.
                if (scrollState == SCROLL_STATE_IDLE && !viewModel.isFinished()
                        && view.getLastVisiblePosition() == adapter.getCount() - 1) {
                    viewModel.getNextPageConversationList();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        viewModel.getFirstPageConversationList();
    }

    public interface OnMessageListener {
        void onMessageClick(V2TIMConversation conversation);
    }

    private static class ConversationAdapter extends ArrayAdapter<V2TIMConversation> {

        ConversationAdapter(Context context, List<V2TIMConversation> objects) {
            super(context, R.layout.item_conversation, objects);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // Reuses a recycled row by rebinding its views and inflates only when none is given.
            ItemConversationBinding binding = convertView == null
                    ? ItemConversationBinding.inflate(LayoutInflater.from(getContext()), parent, false)
                    : ItemConversationBinding.bind(convertView);
            V2TIMConversation conversation = getItem(position);
            String name = conversation.getShowName();
            // An empty or null show name falls back to the user ID.
            binding.name.setText(TextUtils.isEmpty(name) ? conversation.getUserID() : name);
            GlideUtil.init(getContext()).displayRoundImage(conversation.getFaceUrl(), binding.avatar);
            V2TIMMessage lastMessage = conversation.getLastMessage();
            binding.lastMessage.setText(IMSdkManager.Companion.getInstance().getLastMessageDescForConversation(lastMessage));
            // With no last message the time is blank, though the description is still asked for
            // with null.
            binding.messageTime.setText(lastMessage == null ? "" : TimeUtil.getChatTimeStr(lastMessage.getTimestamp()));
            int unreadCount = conversation.getUnreadCount();
            // The badge hides at zero, but its text is set either way.
            binding.unreadNum.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
            binding.unreadNum.setText(String.valueOf(unreadCount));
            return binding.getRoot();
        }
    }
}
