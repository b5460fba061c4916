/*
 * Builds the current user's profile page. Header views are filled from the shared MySelfInfo
 * singleton and then refreshed by a user info request. That request writes the returned profile,
 * account and anchor fields back into MySelfInfo, its cache and the application object. A second
 * request loads prices into MySelfInfo once per view creation. One click handler serves both the
 * page rows, which mostly open other activities, and the buttons of a dialog built in initView,
 * while a push switch is persisted through Hawk and the face settings screen is reached through a
 * runtime permission request.
 */
package com.welvodor.fujin.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.hawk.Hawk;
import com.welvodor.fujin.LLApplication;
import com.welvodor.fujin.R;
import com.welvodor.fujin.accost.activity.AccostCenterActivity;
import com.welvodor.fujin.activity.AccountSafeActivity;
import com.welvodor.fujin.activity.EarningActivity;
import com.welvodor.fujin.activity.FaceSetActivity;
import com.welvodor.fujin.activity.InfoEditActivity;
import com.welvodor.fujin.activity.MyFollowActivity;
import com.welvodor.fujin.activity.MyMemberActivity;
import com.welvodor.fujin.activity.PayActivity;
import com.welvodor.fujin.activity.PersonalCenterActivity;
import com.welvodor.fujin.activity.SharedMoneyActivity;
import com.welvodor.fujin.dialog.ScreenCenterDialog;
import com.welvodor.fujin.entity.User;
import com.welvodor.fujin.refactor.utils.AppUtil;
import com.welvodor.fujin.response.AccountResponse;
import com.welvodor.fujin.response.UserInfoResponse;

import java.util.HashMap;
import java.util.List;

import ll.lib.im.IMSdkManager;
import ll.lib.live.MySelfInfo;
import ll.lib.util.GlideUtil;
import ll.lib.util.OkHttpHelper;
import ll.lib.util.ToastUtil;

public class CenterFragment extends BaseFragment implements View.OnClickListener {

    private TextView nicknameText;
    private ImageView imgBg;

    private SwipeRefreshLayout swipeRefreshLayout;
    private ScreenCenterDialog dialog;

    private ImageView faceView;
    /**
     * Last vip value from the user info reply; "1" shows the vip badge, and anything else,
     * including null, hides it.
     */
    private String isVip;
    private ImageView center_vip;
    /**
     * Its state is stored in Hawk under the key "push" and read back with false as the default
     * when nothing is stored.
     */
    Switch swPush;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_center, null);
        swipeRefreshLayout = view.findViewById(R.id.center_swipe);
        faceView = view.findViewById(R.id.center_face);
        // Hidden until the first successful user info reply makes it visible; a failed load leaves
        // it hidden.
        faceView.setVisibility(View.GONE);
        imgBg = view.findViewById(R.id.img_bg);

        swPush = view.findViewById(R.id.switch_push);
        //监听Switch状态变化
        swPush.setOnCheckedChangeListener((buttonView, isChecked) -> {
            //把Switch的状态value存入本地
            Hawk.put("push", isChecked);
        });
        //读取推送开关状态
        boolean pushEnabled = Hawk.get("push",false);
        // The listener is attached before this call, so if the stored value differs from the
        // switch's current state, the listener fires and writes the same value back to Hawk.
        swPush.setChecked(pushEnabled);

        center_vip = view.findViewById(R.id.center_vip);
        nicknameText = view.findViewById(R.id.center_nickname);

        // A pull refreshes only the user info; the prices from initAccount are not reloaded.
        swipeRefreshLayout.setOnRefreshListener(this::initData);
        // The spinner starts here and is cleared by either callback of initData.
        swipeRefreshLayout.setRefreshing(true);
        initView(view);
        // onResume also calls initData, so the first display sends this request twice.
        initData();
        initAccount();

        // Keeps this fragment instance across activity re-creation, but onCreateView still
        // rebuilds every view and reissues both requests.
        setRetainInstance(true);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Shows the id and nickname already held in MySelfInfo before initData replies, and routes
     * every row and dialog button to onClick.
     */
    private void initView(View view) {

        ((TextView)view.findViewById(R.id.center_uid)).setText("ID:" + MySelfInfo.getInstance().getId());

        nicknameText.setText(MySelfInfo.getInstance().getNickName());

        view.findViewById(R.id.tv_myhome).setOnClickListener(this);
        view.findViewById(R.id.tv_pakage).setOnClickListener(this);
        view.findViewById(R.id.tv_income).setOnClickListener(this);
        view.findViewById(R.id.tv_member).setOnClickListener(this);
        view.findViewById(R.id.tv_attent).setOnClickListener(this);
        view.findViewById(R.id.tv_face_set).setOnClickListener(this);
        view.findViewById(R.id.tv_share).setOnClickListener(this);
        view.findViewById(R.id.tv_zb).setOnClickListener(this);
        view.findViewById(R.id.tv_setting).setOnClickListener(this);
        view.findViewById(R.id.tv_ruzhu).setOnClickListener(this);
        view.findViewById(R.id.tv_accost).setOnClickListener(this);

        // The dialog is inflated here so its three buttons can share this fragment's onClick;
        // tv_ok only dismisses it.
        dialog = new ScreenCenterDialog(requireContext());
        dialog.initView(R.layout.dialog_ruzhu);
        dialog.getInnerView().findViewById(R.id.tv_ok).setOnClickListener(this);
        dialog.getInnerView().findViewById(R.id.tv_copyqq).setOnClickListener(this);
        dialog.getInnerView().findViewById(R.id.tv_copywx).setOnClickListener(this);
    }

    /**
     * Requests camera, microphone and storage-write permissions. On Android 13 (TIRAMISU) and
     * above, the three READ_MEDIA permissions take the place of READ_EXTERNAL_STORAGE.
     */
    private void getPermission() {

        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO} : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                // 不检查权限是否有危险权限
                .unchecked()
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The face settings screen receives the current user's id.
                        Intent intent = new Intent(requireActivity(), FaceSetActivity.class);
                        intent.putExtra("id", MySelfInfo.getInstance().getId());
                        requireActivity().startActivity(intent);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // A plain denial does nothing, so tapping the row again asks again.
                        if (doNotAskAgain) {
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(requireContext(), permissions);
                        }
                    }
                });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_attent:
                Intent intent = new Intent(requireActivity(), MyFollowActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;

            case R.id.tv_myhome:
                intent = new Intent(requireActivity(), PersonalCenterActivity.class);
                intent.putExtra("id", MySelfInfo.getInstance().getId());
                requireActivity().startActivity(intent);
                break;

            case R.id.tv_income:
                requireActivity().startActivity(new Intent(requireActivity(), EarningActivity.class));
                break;

            case R.id.tv_member:
                //我的会员
                intent = new Intent(requireActivity(), MyMemberActivity.class);
                requireActivity().startActivity(intent);
                break;

            case R.id.tv_push:
                ToastUtil.ShowMsg(requireContext(), "已关闭");
                break;

            case R.id.tv_face_set:
                getPermission();
                break;

            case R.id.tv_zb:
                intent = new Intent(requireActivity(), InfoEditActivity.class);
                requireActivity().startActivity(intent);
                break;

            case R.id.tv_share:
                startActivity(new Intent(requireActivity(), SharedMoneyActivity.class));
                break;

            case R.id.tv_setting:
                // The application holds the user saved by a successful initData; before that it is
                // null and sex falls back to "1".
                User result = ((LLApplication)requireActivity().getApplication()).getUserResult();

                Intent intent1 = new Intent(requireActivity(), AccountSafeActivity.class);
                intent1.putExtra("sex", result == null ? "1" : result.getSex());
                requireActivity().startActivity(intent1);
                break;

            case R.id.tv_pakage:
                intent = new Intent();
                intent.setClass(requireContext(), PayActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;

            case R.id.tv_ruzhu:
                dialog.show();
                break;

            case R.id.tv_ok:
                dialog.dismiss();
                break;

            case R.id.tv_copyqq:
                // Copies a fixed string to the clipboard and confirms with a toast; tv_copywx does
                // the same with its own string.
                AppUtil.INSTANCE.copyToClipBoard(requireContext(), "100000001");
                ToastUtil.ShowMsg(requireContext(), "已复制到剪贴板");
                break;

            case R.id.tv_copywx:
                AppUtil.INSTANCE.copyToClipBoard(requireContext(), "kf_example");
                ToastUtil.ShowMsg(requireContext(), "已复制到剪贴板");
                break;

            case R.id.tv_accost:
                intent = new Intent(requireActivity(), AccostCenterActivity.class);
                requireActivity().startActivity(intent);
                break;

            default:

                break;
        }
    }

    private void initData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", MySelfInfo.getInstance().getId());
        map.put("version", 2);
        OkHttpHelper.getInstance(requireActivity()).post(OkHttpHelper.userInfo, map, UserInfoResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object o) {
                // The reply is read without null checks, so result, userInfo and accountInfo must
                // all be present for this callback to run to the end.
                UserInfoResponse response = (UserInfoResponse) o;

                MySelfInfo.getInstance().setPhone(response.getResult().getUserInfo().getPhone());
                MySelfInfo.getInstance().setFaceUrl(response.getResult().getUserInfo().getFace_url());
                MySelfInfo.getInstance().setNickName(response.getResult().getUserInfo().getNickname());
                MySelfInfo.getInstance().setIs_Anchor(response.getResult().getIsAnchor());
                MySelfInfo.getInstance().setContact(response.getResult().getContact());

                // Passes the new nickname and face URL to the IM manager as well as to MySelfInfo.
                IMSdkManager.Companion.getInstance().setIMInfo(response.getResult().getUserInfo().getNickname(), response.getResult().getUserInfo().getFace_url());

                MySelfInfo.getInstance().setBirth_day(response.getResult().getUserInfo().getBirthday());
                MySelfInfo.getInstance().setChatCoin(response.getResult().getAccountInfo().getChatCoin());
                MySelfInfo.getInstance().setLevel(response.getResult().getUserInfo().getLevel());
                MySelfInfo.getInstance().setChatTicket(response.getResult().getAccountInfo().getChatTicket());

                isVip = response.getResult().getAccountInfo().getIsVip();
                MySelfInfo.getInstance().setIs_vip(isVip);

                // Only ever sets the anchor flag to true; a value other than "1", or null, leaves
                // whatever MySelfInfo already holds. This is separate from setIs_Anchor above,
                // which takes getIsAnchor.
                String is_anchor = response.getResult().getIs_anchor();
                if (is_anchor != null && is_anchor.equals("1")) {
                    MySelfInfo.getInstance().setAnchor(true);
                }

                // Written after every field above is set, so the cached copy holds this reply.
                // initAccount writes the same cache after setting its prices.
                MySelfInfo.getInstance().writeToCache(requireActivity());

                if (isVip != null && isVip.equals("1")) {
                    center_vip.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the badge's space in the layout.
                    center_vip.setVisibility(View.INVISIBLE);
                }

                // The same face URL fills both the round avatar and the full background image.
                GlideUtil.displayRoundImage(requireContext(), response.getResult().getUserInfo().getFace_url(), faceView);
                GlideUtil.displayImage(requireContext(), response.getResult().getUserInfo().getFace_url(), imgBg);

                nicknameText.setText(response.getResult().getUserInfo().getNickname());
                swipeRefreshLayout.setRefreshing(false);

                ((LLApplication)requireActivity().getApplication()).saveUserResult(response.getResult().getUserInfo());
                // The user saved just above is what the tv_setting case reads for sex; only now is
                // the avatar made visible.
                faceView.setVisibility(View.VISIBLE);
            }

            @Override
            public void error(int code, String message) {
                // On failure the header keeps the values set in initView or by an earlier reply.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Runs only from onCreateView, not on pull or resume, so the prices are refreshed only when
     * the view is rebuilt.
     */
    private void initAccount()
    {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", MySelfInfo.getInstance().getId());
        OkHttpHelper.getInstance(requireActivity())
                .post(OkHttpHelper.accountInfo, map, AccountResponse.class, new OkHttpHelper.CallBack() {
                    @Override
                    public void success(Object o) {
                        AccountResponse response = (AccountResponse) o;
                        MySelfInfo.getInstance().setVideoPrice(response.getResult().getVideoPrice());
                        MySelfInfo.getInstance().setVoicePrice(response.getResult().getVoicePrice());
                        MySelfInfo.getInstance().setChatPrice(response.getResult().getChatPrice());

                        // Saves the prices together with whatever profile fields MySelfInfo holds
                        // at that moment.
                        MySelfInfo.getInstance().writeToCache(requireActivity());
                    }

                    @Override
                    public void error(int code, String message) {

                    }
                });
    }
}
