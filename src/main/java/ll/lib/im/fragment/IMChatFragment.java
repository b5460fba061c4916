/*
 * Runs a one-to-one chat screen. It builds the message list, the input panel and the multi-select
 * buttons, passes user actions to a ChatPresenter, and shows the presenter's message list through
 * a ChatAdapter. Typed text first goes to a server state check (getLetterState), whose reply
 * decides between sending at once, charging through messageRestrict and then sending, or showing a
 * tip or coin dialog. Pictures from the gallery or camera go through ImagePreviewActivity and come
 * back in onActivityResult for checks before sending, and voice goes through RecorderUtil between
 * startSendVoice and endSendVoice. One static IMChatOperaListener, shared by every instance,
 * receives bubble, avatar, pay and VIP actions, and each instance keeps its own copy so it can
 * take the slot back on resume.
 */
package ll.lib.im.fragment;

import static android.app.Activity.RESULT_OK;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.ToastUtils;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMTextElem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ll.lib.R;
import ll.lib.dialog.SendMessageCoinEmptyDialog;
import ll.lib.dialog.TipDialog;
import ll.lib.im.IMSdkManager;
import ll.lib.im.activity.ImagePreviewActivity;
import ll.lib.im.adapter.ChatAdapter;
import ll.lib.im.listener.IMChatOperaListener;
import ll.lib.im.listener.OnChatMessageForwardListener;
import ll.lib.im.model.IMImageMessage;
import ll.lib.im.model.IMMessage;
import ll.lib.im.model.IMTextMessage;
import ll.lib.im.model.IMVoiceMessage;
import ll.lib.im.presenter.ChatPresenter;
import ll.lib.im.util.MediaUtil;
import ll.lib.im.view.ChatInput;
import ll.lib.im.view.VoiceSendingView;
import ll.lib.im.viewfeatures.ChatView;
import ll.lib.live.MySelfInfo;
import ll.lib.response.BaseResponse;
import ll.lib.response.LetterStateResponse;
import ll.lib.util.OkHttpHelper;
import ll.lib.util.RecorderUtil;

public class IMChatFragment extends Fragment implements ChatView {

    /**
     * Request code with an empty branch in onActivityResult, so its results never reach
     * activityResult.
     */
    public static final int SEND_GIFT = 600;
    private static final String TAG = "ChatActivity";

    /**
     * Request code for the gallery pick started in sendImage; onActivityResult matches it and
     * sends the returned Uri on to the preview.
     */
    private static final int IMAGE_STORE = 200;
    private static final int FILE_CODE = 300;
    /**
     * Request code for ImagePreviewActivity; only this branch of onActivityResult creates image
     * messages.
     */
    private static final int IMAGE_PREVIEW = 400;
    private static final int VIDEO_RECORD = 500;

    private ChatInput input;
    private ChatAdapter adapter;
    private ListView listView;
    protected ChatPresenter presenter;
    /**
     * One recorder per fragment: startSendVoice starts it after the permission grant, and
     * endSendVoice stops it and reads its duration and file path.
     */
    private final RecorderUtil recorder = new RecorderUtil();
    private Uri fileUri;


    private Button btnChooseDone;
    private TextView tvChooseCancel;

    /**
     * Static so the static onMessageBubbleClick and onMessageAvatarClick can reach it without an
     * instance; whichever fragment last set it or resumed holds it.
     */
    private static IMChatOperaListener imChatOperaListener;
    /**
     * The listener this instance registered; onResume uses it to take back the shared slot, and
     * onDestroy uses it to clear the slot only while it still holds this value.
     */
    private IMChatOperaListener ownOperaListener;

    private TextView nickname;
    /**
     * Read from the "senderface" argument and copied into the adapter; it stays null when the
     * fragment has no arguments.
     */
    protected String senderFace;///发送者头像
    /**
     * Chat partner id taken from the host activity's intent, not from the fragment arguments; it
     * is null when the extra is absent and is used by the presenter, the letter-state requests and
     * the call hooks.
     */
    public String identify;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not resolved against the
        // container; everything is wired in initView before the view is returned.
        View view = inflater.inflate(R.layout.im_activity_chat, null);
        initView(view);
        return view;
    }

    /**
     * 初始化view
     */
    private void initView(View view) {
        View back = view.findViewById(R.id.title_back_layout);
        back.setOnClickListener(v -> onBackPressed());
        nickname = view.findViewById(R.id.chat_title_nickname);
        // Arguments are optional; without them the title keeps its layout text and senderFace
        // stays null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            senderFace = arguments.getString("senderface");
            nickname.setText(arguments.getString("nickname"));
        }

        Intent intent = requireActivity().getIntent();
        if (intent != null) {
            identify = intent.getStringExtra("identify");
        }
        // Defaults to 1 when the extra is missing; below it is only written to the log.
        int type = requireActivity().getIntent().getIntExtra("type", 1);
        // The presenter has to exist before the adapter, because the adapter is built on
        // presenter.imMessageList, the same list the presenter fills, so its changes appear after
        // notifyDataSetChanged.
        presenter = new ChatPresenter(this, identify);

        btnChooseDone = view.findViewById(R.id.btnChooseDone);
        // Done leaves multi-select and then calls shareMessage; unlike cancel, this path does not
        // clear the selection stored in IMSdkManager.
        btnChooseDone.setOnClickListener(v -> {
            if (adapter != null) {
                //关闭选择模式
                adapter.currIsShowMoreCheck = false;
                adapter.notifyDataSetChanged();

                btnChooseDone.setVisibility(View.GONE);
                tvChooseCancel.setVisibility(View.GONE);

                shareMessage();
            }
        });

        tvChooseCancel = view.findViewById(R.id.tvChooseCancel);
        tvChooseCancel.setOnClickListener(v -> {
            if (adapter != null) {
                //关闭选择模式
                adapter.currIsShowMoreCheck = false;
                adapter.notifyDataSetChanged();

                btnChooseDone.setVisibility(View.GONE);
                tvChooseCancel.setVisibility(View.GONE);
                //清空选中数据
                IMSdkManager.Companion.getInstance().clearAllPreForwardMessage();
            }
        });

        input = view.findViewById(R.id.input_panel);
        input.setChatView(this);

        // The listener's return value is isVipUser(), which also shows the VIP tip dialog when it
        // returns false.
        input.serOnVoiceButtonClickListenr(() -> {
            IMSdkManager.Companion.getInstance().logD("ChatInput:", "onVoiceClick");
            return isVipUser();

        });
        // 初始化聊天记录adapater
        adapter = new ChatAdapter(requireActivity(), R.layout.item_message, presenter.imMessageList);
        adapter.senderFace = senderFace;
        // Selection state lives in the IMSdkManager singleton and not in the adapter, so it
        // survives redraws; the cancel button and the context menu clear it.
        adapter.onSelectedMessageListener = new OnChatMessageForwardListener() {
            @Override
            public void onMessageSelectStatusChanged(int position, V2TIMMessage messageInfo, boolean isChecked) {
                //选中或取消选中消息
                IMSdkManager.Companion.getInstance().onMessageSelectStatusChanged(position, messageInfo, isChecked);
            }

            @Override
            public boolean checkMessageIsSelected(V2TIMMessage messageInfo) {
                return IMSdkManager.Companion.getInstance().checkMessageIsSelected(messageInfo);
            }
        };

        listView = view.findViewById(R.id.list);
        listView.setAdapter(adapter);
        // 消息刷新显示最后一条
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        // 点击区域，隐藏软键盘，取消底部更多选项
        listView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                input.setInputMode(ChatInput.InputMode.NONE);
            }
            // Returning false leaves the touch to the list, so scrolling, clicks and long presses
            // still work after the input mode is reset.
            return false;
        });

        // 列表滑动到开始位置，自动拉取消息
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Index of the first visible row from the latest onScroll call, read once scrolling
            // stops.
            private int firstItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Older history loads only when scrolling stops with row 0 at the top. The oldest
                // loaded message (index 0) is passed as the anchor, and null is passed when the
                // list is empty.
                if (scrollState == SCROLL_STATE_IDLE
                        && firstItem == 0) {
                    V2TIMMessage last = null;
                    if (presenter.imMessageList.size() > 0) {
                        last = presenter.imMessageList.get(0).getMessage();
                    }
                    presenter.getMessage(last);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                firstItem = firstVisibleItem;
            }
        });
        // 注册聊天消息列表菜单
        registerForContextMenu(listView);
        // 界面类型
        IMSdkManager.Companion.getInstance().logD(TAG + "-type=" + type);
        // 录音提示view
        voiceSendingView = view.findViewById(R.id.voice_sending);

        // Started only once the adapter, list and input exist, since the ChatView callbacks it
        // drives (showMessage, showDraft) use them.
        presenter.start();
        // Gets the VIP badge view from the title bar; getUserInfo has an empty body here.
        getUserInfo(identify,view.findViewById(R.id.chat_title_vip));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A chat opened on top may have replaced the shared listener; this one takes it back.
        if (ownOperaListener != null) {
            imChatOperaListener = ownOperaListener;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The current input text is saved as a draft on every pause; showDraft later appends a
        // restored draft to the input.
        presenter.saveDraft(input.getText());
        // Stops any media still playing when the screen loses focus.
        MediaUtil.getInstance().stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the selection listener and drops the adapter reference when the fragment is
        // destroyed.
        adapter.onSelectedMessageListener = null;
        adapter = null;
        presenter.stop();
        // The identity check keeps a chat lower in the stack from wiping a listener that a newer
        // chat has since installed.
        if (imChatOperaListener == ownOperaListener) {
            imChatOperaListener = null;
        }
        ownOperaListener = null;
    }

    @Override
    public void showMessage(List<IMMessage> msgList) {
        // msgList is only logged; the adapter reads presenter.imMessageList directly, so a notify
        // is enough to redraw.
        IMSdkManager.Companion.getInstance().logD(TAG, "showMessage size:" + msgList.size());
        adapter.notifyDataSetChanged();
        // Jumps to the last row after 300 ms so the list can lay out the new data first; it is
        // skipped when the list is empty.
        listView.postDelayed(() -> {
            if (listView.getCount() > 0) {
                listView.setSelection(listView.getCount() - 1);
            }
        }, 300);

    }

    @Override
    public void sendImage() {
        //校验是否是VIP或者主播
        if (!isVipUser()) {
            return;
        }
        // Asks for camera, audio and storage even for a gallery pick. On API 33 (TIRAMISU) and
        // later the READ_MEDIA_* permissions are requested, and earlier versions ask for
        // READ_EXTERNAL_STORAGE.
        XXPermissions xxPermissions = XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.RECORD_AUDIO)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            xxPermissions.permission(Manifest.permission.READ_MEDIA_AUDIO).permission(Manifest.permission.READ_MEDIA_IMAGES).permission(Manifest.permission.READ_MEDIA_VIDEO);
        } else {
            xxPermissions.permission(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        xxPermissions.unchecked()
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The all flag is not checked, so the picker opens on any onGranted call;
                        // the result comes back in onActivityResult under IMAGE_STORE.
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startActivityForResult(intent, IMAGE_STORE);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // When never is true the permissions were denied permanently, so the app's
                        // permission settings page is opened; a plain denial does nothing.
                        if (never) {
                            XXPermissions.startPermissionActivity(requireContext(), permissions);
                        }

                    }
                });

    }

    @Override
    public void sendPhoto() {
        //校验是否是VIP或者主播
        if (!isVipUser()) {
            return;
        }
        XXPermissions xxPermissions = XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.RECORD_AUDIO)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            xxPermissions.permission(Manifest.permission.READ_MEDIA_AUDIO).permission(Manifest.permission.READ_MEDIA_IMAGES).permission(Manifest.permission.READ_MEDIA_VIDEO);
        } else {
            xxPermissions.permission(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        xxPermissions.unchecked()
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A camera shot takes the same route as a gallery pick: the first result's
                        // available path goes to the preview, and a cancel does nothing.
                        PictureSelector.create(IMChatFragment.this)
                                .openCamera(SelectMimeType.ofImage())
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(ArrayList<LocalMedia> result) {
                                        if (result != null && !result.isEmpty()) {
                                            LocalMedia resultMedia = result.get(0);
                                            String imgPath = resultMedia.getAvailablePath();
                                            showImagePreview(imgPath);
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            XXPermissions.startPermissionActivity(requireContext(), permissions);
                        }

                    }
                });
    }


    @Override
    public void sendText() {
        // Text is not sent here; getLetterState first checks with the server whether, and at what
        // cost, it may be sent.
        getLetterState(input.getText().toString());
    }


    @Override
    public void startVideoLine() {
        // Hands the partner id to startVideo, which has an empty body here.
        startVideo(identify);
    }

    @Override
    public void startVoiceLine() {
        startVoice(identify);
    }

    private VoiceSendingView voiceSendingView;

    @Override
    public void sending() {

    }

    @Override
    public void sendGift() {

    }

    @Override
    public void startSendVoice() {
        // This method makes no isVipUser call; the gate is the voice button listener set in
        // initView, which returns that check.
        XXPermissions xxPermissions = XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.RECORD_AUDIO)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            xxPermissions.permission(Manifest.permission.READ_MEDIA_AUDIO).permission(Manifest.permission.READ_MEDIA_IMAGES).permission(Manifest.permission.READ_MEDIA_VIDEO);
        } else {
            xxPermissions.permission(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        xxPermissions.unchecked()
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The recording view and the recorder start only inside onGranted, after
                        // the permission grant.
                        voiceSendingView.setVisibility(View.VISIBLE);
                        voiceSendingView.showRecording();
                        recorder.startRecording();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            XXPermissions.startPermissionActivity(requireContext(), permissions);
                        }

                    }
                });
    }

    @Override
    public void endSendVoice() {
        voiceSendingView.release();
        voiceSendingView.setVisibility(View.GONE);
        recorder.stopRecording();
        // Only a getTimeInterval value from 1 to 60 inclusive is sent. For example, 0 shows the
        // too-short toast, 61 shows the too-long toast, and 30 builds a sound message from the
        // recorder's file path with a duration of 30.
        if (recorder.getTimeInterval() < 1) {
            Toast.makeText(requireActivity(), getResources().getString(R.string.chat_audio_too_short),
                    Toast.LENGTH_SHORT).show();
        } else if (recorder.getTimeInterval() > 60) {
            Toast.makeText(requireActivity(), getResources().getString(R.string.chat_audio_too_long),
                    Toast.LENGTH_SHORT).show();
        } else {
            V2TIMMessage soundMessage = V2TIMManager.getMessageManager().createSoundMessage(recorder.getFilePath(), recorder.getTimeInterval());
            IMMessage message = new IMVoiceMessage(soundMessage);
            presenter.sendMessage(message.getMessage(),false);
        }
    }

    /**
     * Called by the done button after multi-select closes; its body is empty here.
     */
    public void shareMessage() {

    }

    @Override
    public void showDraft(V2TIMTextElem draft) {
        // 消息草稿
        ArrayList<V2TIMElem> timElemList = new ArrayList<>();
        timElemList.add(draft);
        input.getText().append(IMTextMessage.getString(timElemList, requireActivity()));
    }

    @Override
    public void getUserInfo(String userId, View vip) {

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Menu item ids are matched in onContextItemSelected: 1 deletes, 5 (anchors only) opens
        // multi-select, and 2 copies.
        menu.add(0, 1, 0, getString(R.string.chat_del));
        if (MySelfInfo.getInstance().isAnchor()) {
            menu.add(0, 5, 0, getString(R.string.chat_share));
        }
        if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
            AdapterView.AdapterContextMenuInfo contextMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
            int position = contextMenuInfo.position;
            // The row position indexes presenter.imMessageList directly because that list backs
            // the adapter; copy is offered only when the message has currBeCopyTxt.
            IMMessage currMsg = presenter.imMessageList.get(position);
            if (currMsg.currBeCopyTxt != null)
                menu.add(0, 2, 0, getString(R.string.copy));//复制
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // getMenuInfo can be null, and that case is checked only after the multi-select exit
        // below.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        //退出多选模式
        if (null != adapter && adapter.currIsShowMoreCheck) {
            adapter.currIsShowMoreCheck = false;
            adapter.notifyDataSetChanged();

            btnChooseDone.setVisibility(View.GONE);
            tvChooseCancel.setVisibility(View.GONE);

            // While multi-select is on, any menu choice only leaves the mode and clears the
            // selection, and returning false skips the chosen action.
            IMSdkManager.Companion.getInstance().getSelectedMessageList().clear();

            return false;
        }
        if (menuInfo == null) {
            return false;
        }
        IMMessage contextMessage = presenter.imMessageList.get(menuInfo.position);
        switch (item.getItemId()) {
            // contextMessage.remove() runs first, then the entry at the same index is dropped from
            // the list so the list and the adapter stay in step.
            case 1:
                contextMessage.remove();
                presenter.imMessageList.remove(menuInfo.position);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                ClipboardManager cm = (ClipboardManager) this.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    ClipData mData = ClipData.newPlainText("textContent", contextMessage.currBeCopyTxt);
                    cm.setPrimaryClip(mData);
                }
                ToastUtils.showToast(this.requireContext(), "已成功复制内容到粘贴板!");

                break;
            case 5: {
                if (null != adapter) {
                    // The earlier branch returns whenever the mode is on and the adapter exists,
                    // so this toggle always turns multi-select on, from a cleared selection.
                    adapter.currIsShowMoreCheck = !adapter.currIsShowMoreCheck;
                    adapter.notifyDataSetChanged();

                    btnChooseDone.setVisibility(View.VISIBLE);
                    tvChooseCancel.setVisibility(View.VISIBLE);

                    IMSdkManager.Companion.getInstance().getSelectedMessageList().clear();
                }

                break;
            }
            default:
                break;
        }
        // Handled items still fall through to the superclass, and its result is returned.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IMSdkManager.Companion.getInstance().logD(TAG, "onActivityResult requestCode:" + requestCode + ",resultCode:" + resultCode);
        if (requestCode == SEND_GIFT) {

        } else if (requestCode == IMAGE_STORE) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                // The gallery Uri is passed on as a string, and the preview activity must resolve
                // it to a file path.
                String path = data.getData().toString();
                showImagePreview(path);
            }
        } else if (requestCode == IMAGE_PREVIEW) {
            if (resultCode == RESULT_OK) {
                // The preview returns path, isOri and isGif; isOri is only logged.
                boolean isOri = data.getBooleanExtra("isOri", false);
                boolean isGif = data.getBooleanExtra("isGif", false);
                String path = data.getStringExtra("path");
                IMSdkManager.Companion.getInstance().logD(TAG, "onActivityResult isOri:" + isOri + ",path:" + path);
                if (TextUtils.isEmpty(path)) {
                    Toast.makeText(requireActivity(), getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
                    return;
                }
                File file = new File(path);
                IMSdkManager.Companion.getInstance().logD(TAG, "onActivityResult exists:" + file.exists());
                if (!file.exists()) {
                    Toast.makeText(requireActivity(), getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
                    return;
                }
                // GIFs skip the bounds decode and the 10 MiB limit below.
                if (isGif) {
                    V2TIMMessage imageMessage = V2TIMManager.getMessageManager().createImageMessage(path);
                    IMMessage message = new IMImageMessage(imageMessage);
                    presenter.sendMessage(message.getMessage(),false);
                    return;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds reads only the dimensions, without allocating pixels;
                // outWidth stays 0 when the file cannot be decoded.
                options.inJustDecodeBounds = true;

                BitmapFactory.decodeFile(path, options);
                // The file is rejected here only when it is both empty and undecodable.
                if (file.length() == 0 && options.outWidth == 0) {
                    Toast.makeText(requireActivity(), getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The limit is 1024 * 1024 * 10 = 10,485,760 bytes; a 12,000,000-byte file gets
                // the too-large toast, and exactly 10,485,760 bytes still sends.
                if (file.length() > 1024 * 1024 * 10) {
                    Toast.makeText(requireActivity(), getString(R.string.chat_file_too_large),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                V2TIMMessage imageMessage = V2TIMManager.getMessageManager().createImageMessage(path);
                IMMessage message = new IMImageMessage(imageMessage);
                presenter.sendMessage(message.getMessage(),false);
            }
        } else {
            // Any other request code reaches activityResult only with RESULT_OK; activityResult
            // has an empty body here.
            if (resultCode == RESULT_OK) {
                activityResult(requestCode, data);
            }
        }
    }

    public void activityResult(int requestCode, Intent data) {

    }

    public void startVoice(String targetId) {

    }

    public void startVideo(String targetId) {

    }

    private void showImagePreview(String path) {
        IMSdkManager.Companion.getInstance().logD(TAG, "showImagePreview path:" + path);
        // A null path, for example from a camera result with no available path, returns without
        // opening the preview.
        if (path == null) {
            return;
        }
        //跳转到预览
        Intent intent = new Intent(requireActivity(), ImagePreviewActivity.class);
        intent.putExtra("path", path);
        startActivityForResult(intent, IMAGE_PREVIEW);
    }

    /**
     * 设置IMChatFragment对外回调接口
     */
    public void setChatFragmentHelper(IMChatOperaListener operaListener) {
        // Sets both the shared static slot and this instance's copy, which onResume and onDestroy
        // rely on.
        imChatOperaListener = operaListener;
        ownOperaListener = operaListener;
    }

    /**
     * 点击消息气泡
     */
    public static void onMessageBubbleClick(V2TIMMessage msg) {
        // Acts on whichever listener holds the shared slot at the moment, and does nothing when
        // none is set.
        if (imChatOperaListener != null) {
            imChatOperaListener.onMessageBubbleClick(msg);
        }
    }

    /**
     * 点击消息头像
     */
    public static void onMessageAvatarClick(IMMessage msg) {
        if (imChatOperaListener != null) {
            // Only the message's sender is passed to the listener.
            imChatOperaListener.onAvatarClick(msg.getSender());
        }
    }
    public void onBackPressed() {
        // Back finishes the whole host activity, not just this fragment.
        requireActivity().finish();
    }


    public void setNickname(String nickName) {
        // nickname is assigned in initView, so this must be called after onCreateView.
        nickname.setText(nickName);
    }

    private void getLetterState( String editContent) {
        // Null or empty input shows a toast and sends no request.
        if (editContent != null && editContent.length() > 0) {
            // For this one exact identify value the state query is skipped and the text is sent at
            // once.
            if ("8621923".equals(identify)){//该用户直接发送，不查询私信状态
                sendTextMessage();
                return;
            }
            HashMap<String, Object> paramMap = new HashMap<>();
            paramMap.put("uid", MySelfInfo.getInstance().getId());
            paramMap.put("touid", identify);
            // letterLength is the input's character count at the time of the check.
            paramMap.put("letterLength", editContent.length());
            OkHttpHelper.getInstance(requireActivity()).post(OkHttpHelper.getLetterState, paramMap, LetterStateResponse.class,
                    new OkHttpHelper.CallBack() {
                        @Override
                        public void success(Object response) {
                            LetterStateResponse lpResponse = (LetterStateResponse) response;
                            // Checked in this order: first_send 1 only shows the tip and sends
                            // nothing; is_free 1 sends; otherwise letterSizeFlag decides. For
                            // example, first_send 0, is_free 0, flag false, balance 30 and
                            // reduceNum 20 lead to messageRestrict(true), while a balance of 10
                            // opens the coin dialog.
                            if (lpResponse.getResult().getFirst_send() == 1) {
                                //只显示提示弹窗
                                showFirstSendTip();
                            } else if (lpResponse.getResult().getIs_free() == 1) {
                                sendTextMessage();
                            }else{
                                // The flag is a nullable Boolean: false charges with the fee flag,
                                // and true or null both send when isResult() is true, or else
                                // charge without the flag or show the coin dialog.
                                if (lpResponse.getResult().isLetterSizeFlag() != null){
                                    if (!lpResponse.getResult().isLetterSizeFlag()){
                                        if (lpResponse.getResult().getBlance_coin() >= lpResponse.getResult().getReduceNum()) {
                                            messageRestrict(true);
                                        }else {
                                            showCoinEmptyDialog();
                                        }
                                    }else {
                                        if (lpResponse.getResult().isResult()) {
                                            sendTextMessage();
                                        }else {
                                            if (lpResponse.getResult().getBlance_coin() >= lpResponse.getResult().getReduceNum()) {
                                                messageRestrict(false);
                                            }else {
                                                showCoinEmptyDialog();
                                            }
                                        }
                                    }
                                }else{
                                    if (lpResponse.getResult().isResult()) {
                                        sendTextMessage();
                                    }else {
                                        if (lpResponse.getResult().getBlance_coin() >= lpResponse.getResult().getReduceNum()) {
                                            messageRestrict(false);
                                        }else {
                                            showCoinEmptyDialog();
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void error( int status, String result) {
                            // On failure the input text is kept, so the user can tap send again.
                            printLog("getLetterState error");
                            showToastMsg("请重试");
                        }
                    });
        } else {
            showToastMsg("请输入内容");
        }
    }

    private void showToastMsg(String msg) {
        if (msg != null) {
            Toast.makeText(requireActivity(),msg,Toast.LENGTH_SHORT).show();
        }
    }
    private void printLog(String msg) {
        if (msg != null) {
            IMSdkManager.Companion.getInstance().logD("IMChatFragment-----| ", msg);
        }
    }
    /**
     * 搭讪扣费接口
     * isFee为true时传falg=1
     */
    private void messageRestrict(boolean isFee) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("uid", MySelfInfo.getInstance().getId());
        paramMap.put("touid", identify);
        if (isFee) {
            // The "falg" key is sent only for the isFee case, and is left out when isFee is false.
            paramMap.put("falg", 1);
        }
        OkHttpHelper.getInstance(requireActivity()).post(OkHttpHelper.messageRestrict, paramMap, BaseResponse.class,
                new OkHttpHelper.CallBack() {
                    @Override
                    public void success(Object response) {
                        printLog("messageRestrict success");
                        // Text is sent only after the charge succeeds; on error nothing is sent
                        // and only a log line is written.
                        sendTextMessage();
                    }

                    @Override
                    public void error( int status, String result) {
                        printLog("messageRestrict error");
                    }
                });
    }

    /**
     * 发文字消息
     */
    private void sendTextMessage() {
        printLog("sendTextMessage success");
        // The message is built from the input as it is when the callback runs, which may differ
        // from the text that was checked; the input is cleared only after the send call.
        IMMessage message = new IMTextMessage(input.getText());
        presenter.sendMessage(message.getMessage(), false);
        input.setText("");
    }

    /**
     * 提示框
     */
    private void showCoinEmptyDialog() {
        // Both dialog buttons pass the user on through the shared IMChatOperaListener.
        SendMessageCoinEmptyDialog dialog = new SendMessageCoinEmptyDialog(requireActivity(),
                new SendMessageCoinEmptyDialog.ButtonClickListener() {
                    @Override
                    public void becomeVip() {
                        //开通会员
                        becomeVipClick();
                    }

                    @Override
                    public void gotToPay() {
                        //去充值
                        gotToPayClick();
                    }
                });
        dialog.show();
    }

    private void gotToPayClick() {
        // Does nothing when no listener is registered.
        if (imChatOperaListener != null) {
            imChatOperaListener.goToPay();
        }
    }

    private void becomeVipClick() {
        if (imChatOperaListener != null) {
            imChatOperaListener.becomeVip();
        }
    }


    /**
     * 校验是否是VIP
     */
    public boolean isVipUser() {
        //是vip返回true
        if (MySelfInfo.getInstance().getIs_vip().equals("1")) {
            IMSdkManager.Companion.getInstance().logD("IMChatFragment:", "isVipUser true");
            return true;
        }
        //是主播返回true
        if (MySelfInfo.getInstance().isAnchor()) {
            IMSdkManager.Companion.getInstance().logD("IMChatFragment:", "isAnchor true");
            return true;
        }

        IMSdkManager.Companion.getInstance().logD("IMChatFragment:", "showVipTip");
        //非VIP提示去开通VIP
        showVipTip();

        return false;
    }


    private void showVipTip() {
        TipDialog dialog = new TipDialog(requireActivity(), new TipDialog.OnButtonClickListener() {

            @Override
            public void sure() {
                //开通会员
                becomeVipClick();
            }

            @Override
            public void cancel() {
            }
        });
        // Both buttons are shown; sure passes on to becomeVip, and cancel does nothing.
        dialog.setButtonShowAble(true, true);
        dialog.setContent("此功能为会员权限,是否立即办理会员?");
        dialog.setSureButtonText("成为会员");
        dialog.setCancelButtonText("残忍拒绝");
        dialog.show();
    }

    private void showFirstSendTip() {
        TipDialog dialog = new TipDialog(requireActivity(), new TipDialog.OnButtonClickListener() {

            @Override
            public void sure() {
                //开通会员
                becomeVipClick();
            }

            @Override
            public void cancel() {
            }
        });
        // Called with (true, false) where the VIP tip uses (true, true); sure still leads to
        // becomeVipClick.
        dialog.setButtonShowAble(true, false);
        dialog.setContent("每天可免费给10个主播发送3次5个字以内的消息，超过按20金币/条发送");
        dialog.setCancelButtonText("取消");
        dialog.show();
    }

}
