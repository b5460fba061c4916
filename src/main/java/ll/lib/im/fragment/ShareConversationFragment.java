/*
 * Reuses ConversationFragment's loading with a checkable conversation list for forwarding.
 * Selection state lives in IMSdkManager: the adapter reports each toggle there and asks it whether
 * a user ID is selected. Pressing sure forwards the selected messages and tells the view model to
 * finish. The activity closes once the share-finish LiveData reports true.
 */
package ll.lib.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ll.lib.R;
import ll.lib.databinding.FragmentConversationShareBinding;
import ll.lib.im.IMSdkManager;
import ll.lib.im.adapter.ConversationShareAdapter;
import ll.lib.im.listener.OnChatUserIdSelectedListener;

/**
 * 转发: 选择会话, 确定后把选中的消息发给选中的会话
 */
public class ShareConversationFragment extends ConversationFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentConversationShareBinding binding = FragmentConversationShareBinding.inflate(inflater, container, false);
        ConversationShareAdapter adapter = new ConversationShareAdapter(requireContext(), R.layout.item_conversation_share, conversations);
        adapter.setItemIsCheckListener(new OnChatUserIdSelectedListener() {
            @Override
            public void onUserIdSelectStatusChanged(int position, @NonNull String userId, boolean isSelected) {
                IMSdkManager.Companion.getInstance().onUserIdSelectStatusChanged(position, userId, isSelected);
            }

            @Override
            public boolean checkUserIdIsSelected(@NonNull String userId) {
                return IMSdkManager.Companion.getInstance().checkUserIdIsSelected(userId);
            }
        });
        binding.lvList.setAdapter(adapter);
        // Must run before the share-finish observer below, because it creates viewModel.
        loadConversations(binding.lvList, adapter);
        binding.shareConversationSure.setOnClickListener(v -> {
            // Forwarding starts before shareFinish, and the activity ends only when the view model
            // posts true, not on this click.
            IMSdkManager.Companion.getInstance().forwardAllMessage();
            viewModel.shareFinish();
        });
        viewModel.getShareFinishResultLiveData().observe(getViewLifecycleOwner(), finished -> {
            if (finished) {
                requireActivity().finish();
            }
        });
        return binding.getRoot();
    }
}
