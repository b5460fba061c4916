/*
 * Collects a new user's required profile before they go on: avatar, nickname, city and gender.
 * Tapping the avatar row asks for camera and storage permissions, then a menu picks gallery or
 * camera. The chosen image is uploaded at once, its URL is cached, and it is shown through the
 * main-looper handler. Nickname, city and gender stay in fields until the submit button shows a
 * confirmation dialog, and only its sure button posts them. Success caches the gender, finishes
 * every activity and starts LauncherActivity; back presses only show a reminder and do not leave
 * the screen.
 */
package com.welvodor.fujin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.welvodor.fujin.AppManager;
import com.welvodor.fujin.R;
import com.welvodor.fujin.dialog.EditDialog;
import com.welvodor.fujin.dialog.LoadingDialog;
import com.welvodor.fujin.dialog.MenuDialog;
import com.welvodor.fujin.picker.PickerPopWin;
import com.welvodor.fujin.response.BaseResponse;
import com.welvodor.fujin.response.LoginResponse;
import com.welvodor.fujin.utils.ImageSelectedUtil;
import com.welvodor.fujin.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

import ll.lib.SureAndCancelListener;
import ll.lib.dialog.TipDialog;
import ll.lib.live.MySelfInfo;
import ll.lib.util.GlideUtil;
import ll.lib.util.OkHttpHelper;

public class PerfectInfoActivity extends BaseActivity implements View.OnClickListener {
    private EditDialog editDialog;
    private MenuDialog menuDialog;
    private ImageSelectedUtil imageSelectedUtil;
    private LoadingDialog loadingDialog;
    /**
     * Gender code sent to the server: 1 for the man button, 0 for the woman button. It starts at 1
     * until the radio group reports another choice.
     */
    private int sex=1;
    /**
     * Holds the last value confirmed in the edit dialog. It stays null if the dialog was never
     * confirmed, and is sent as it is.
     */
    private String nickname;
    /**
     * Holds the province and city from the picker. While it is empty, the address key is left out
     * of the update request.
     */
    private String cityString="";
    private TextView nicknameText;
    private TextView cityText;
    private PickerPopWin cityPickerPopWin;
    private ImageView faceView;
    /**
     * The what code of the face refresh message, which uploadFile posts and the handler matches.
     */
    private final int RefreshFace = 21845;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_info);
        RelativeLayout faceLayout = (RelativeLayout) findViewById(R.id.perfect_info_face_layout);
        faceLayout.setOnClickListener(this);
        RelativeLayout nicknameLayout = (RelativeLayout) findViewById(R.id.perfect_info_nickname_layout);
        nicknameLayout.setOnClickListener(this);
        RelativeLayout cityLayout=(RelativeLayout)findViewById(R.id.perfect_info_city_layout);
        cityLayout.setOnClickListener(this);
        nicknameText=(TextView)findViewById(R.id.perfect_info_nickname);
        cityText=(TextView)findViewById(R.id.perfect_info_city);
        faceView=(ImageView)findViewById(R.id.perfect_info_face);
        RadioGroup genderRadioGroup = (RadioGroup) findViewById(R.id.perfect_info_radio_group);
        genderRadioGroup.setOnCheckedChangeListener((radioGroup, radioButtonId) -> {
            switch (radioButtonId) {
                case R.id.perfect_info_radio_man:
                    sex = 1;
                    break;
                case R.id.perfect_info_radio_woman:
                    sex = 0;
                    break;
            }
        });
        Button sureButton = (Button) findViewById(R.id.perfect_info_sure);
        sureButton.setOnClickListener(this);
        // sure receives the entered text as an Object and casts it to String, so EditDialog has to
        // pass a String here.
        editDialog = new EditDialog(this, new SureAndCancelListener() {
            @Override
            public void sure(Object data) {
                nickname = (String) data;
                nicknameText.setText(nickname);
            }

            @Override
            public void cancel() {

            }
        });
        // Menu positions 1 and 2 choose gallery and camera, and any other position does nothing.
        // The lambda reads the imageSelectedUtil field only when tapped, so assigning that field
        // further down still works.
        menuDialog = new MenuDialog(this, (data, position) -> {
            switch (position) {
                case 1:
                    imageSelectedUtil.getPicFrom(ImageSelectedUtil.GetImageType.STORE);
                    break;
                case 2:
                    imageSelectedUtil.getPicFrom(ImageSelectedUtil.GetImageType.CAMERA);
                    break;
            }
        });
        loadingDialog = new LoadingDialog(this);
        imageSelectedUtil = new ImageSelectedUtil(this);
        // onStart shows the loading dialog when a pick begins. pathReturn hands the chosen file
        // path to uploadFile, whose callbacks dismiss the dialog again; faceType is not used.
        imageSelectedUtil.setOnListener(new ImageSelectedUtil.OnListener() {
            @Override
            public void pathReturn(String path, String faceType) {
                uploadFile(path);
            }

            @Override
            public void onStart() {
                loadingDialog.show();
            }
        });
        initCitySelect();
    }

    /**
     * Asks for camera, write storage and an API-dependent read permission. The photo source menu
     * opens from the grant callback, not from this method.
     */
    private void permissionRequest() {
        XXPermissions builder = XXPermissions.with(this)
                .permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        // From API 33, reading shared media uses the per-type READ_MEDIA permissions; older
        // releases ask for READ_EXTERNAL_STORAGE instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            builder = builder.permission("android.permission.READ_MEDIA_AUDIO",
                    "android.permission.READ_MEDIA_IMAGES",
                    "android.permission.READ_MEDIA_VIDEO");
        } else {
            builder = builder.permission("android.permission.READ_EXTERNAL_STORAGE");
        }
        builder.unchecked().request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                // allGranted is not checked here, so the menu opens whenever this callback fires,
                // even for a partial grant.
                menuDialog.show();
            }

            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                // Only a permanent denial opens the system settings page for these permissions. An
                // ordinary denial leaves the screen as it was, with no menu.
                if (doNotAskAgain) {
                    XXPermissions.startPermissionActivity(PerfectInfoActivity.this, permissions);
                }
            }
        });
    }

    /**
     * Builds the region picker once so each tap on the city row reuses it; its buttons read
     * confirm and cancel.
     */
    private void initCitySelect() {
        cityPickerPopWin = new PickerPopWin.Builder(this,
                new PickerPopWin.OnTimePickListener() {
                    @Override
                    public void onTimePickCompleted(String province, String city, String area) {
                        // Only province and city are kept, joined with no separator. The area
                        // appears in a toast and is then dropped.
                        cityString=province+city;
                        cityText.setText(cityString);
                        Toast.makeText(PerfectInfoActivity.this, area, Toast.LENGTH_SHORT).show();
                    }
                } ).textConfirm("确定" )
                .textCancel("取消" )
                .btnTextSize(16 )
                .viewTextSize(20 )
                .colorCancel(Color.parseColor("#999999" ))
                .colorConfirm(Color.parseColor("#009900"))
                .build();
    }

    /**
     * Posts uid, nickname, sex and, if set, address to the update endpoint. Example: with no city
     * chosen and the woman button checked, the map holds uid, nickname and sex 0, and no address.
     */
    private void upDataInfo(){
        HashMap<String,Object> maps = new HashMap<>();
        maps.put("uid", MySelfInfo.getInstance().getId());
        maps.put("nickname",nickname);
        if (!TextUtils.isEmpty(cityString)) maps.put("address",cityString);
        maps.put("sex",sex);
        OkHttpHelper.getInstance(this).post(OkHttpHelper.updateUserInfo,maps, BaseResponse.class,new OkHttpHelper.CallBack(){
            @Override
            public void success(Object object) {
                // Gender is the only field written back into the cached profile here before the
                // cache is saved.
                MySelfInfo.getInstance().setSex(sex);
                MySelfInfo.getInstance().writeToCache(PerfectInfoActivity.this);
                // Finishing every activity and starting LauncherActivity afresh leaves no way back
                // to this screen once the profile is saved.
                AppManager.getAppManager().finishAllActivity();
                Intent launcher=new Intent(PerfectInfoActivity.this,LauncherActivity.class);
                startActivity(launcher);
            }

            @Override
            public void error(int code, String msg) {
                // On failure the fields keep their values, so the user can press submit again.
                ToastUtil.ShowMsg(PerfectInfoActivity.this, "提交失败");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.perfect_info_face_layout:
                // The avatar row goes through the permission request first; the photo menu is
                // shown from its grant callback.
                permissionRequest();
                break;
            case R.id.perfect_info_nickname_layout:
                editDialog.show();
                break;
            case R.id.perfect_info_sure:
                showSureDialog();
                break;
            case R.id.perfect_info_city_layout:
                cityPickerPopWin.showPopWin(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results reach ImageSelectedUtil, so a cancelled pick or capture stops
        // here.
        if(resultCode==RESULT_OK) imageSelectedUtil.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadFile(String path){
        // The LoginResponse carries the new face URL. Both success and error dismiss the loading
        // dialog that onStart showed.
        OkHttpHelper.getInstance(this).upFace(path,"_ef1", LoginResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object object) {
                loadingDialog.dismiss();
                LoginResponse loginResponse = (LoginResponse) object;
                MySelfInfo.getInstance().setFaceUrl(loginResponse.getResult().getFace_url());
                MySelfInfo.getInstance().writeToCache(PerfectInfoActivity.this);
                ToastUtil.ShowMsg(PerfectInfoActivity.this, "修改成功");
                // The image load is posted to the handler, so the display work runs on the main
                // looper whatever thread this callback runs on.
                handler.sendEmptyMessage(RefreshFace);
            }

            @Override
            public void error(int code, String msg) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Bound to the main looper. It reacts only to RefreshFace, loading the cached face URL into
     * the round avatar view.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == RefreshFace) {
                GlideUtil.init(PerfectInfoActivity.this).displayRoundImage(MySelfInfo.getInstance().getFaceUrl(), faceView);
            }
        }
    };

    private void showSureDialog(){
        TipDialog tipDialog = new TipDialog(this, new TipDialog.OnButtonClickListener()
        {
            @Override
            public void sure() {
                upDataInfo();
            }

            @Override
            public void cancel() {
            }
        });
        // The text names the chosen gender and warns that it cannot be changed after submitting.
        tipDialog.setContent("性别:" + (sex==1?"男":"女") + " 提交后将不可修改");
        tipDialog.setButtonShowAble(true, true);
        tipDialog.setSureButtonText("确定");
        tipDialog.setCancelButtonText("取消");
        // Not cancelable, so the dialog closes only through its buttons, and only sure leads to
        // upDataInfo.
        tipDialog.setCancelable(false);
        tipDialog.show();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes this screen; it only shows a toast saying the
        // information is required.
        ToastUtil.ShowMsg(this,"信息为必填 请填写信息");
    }
}
