/*
 * Lets the signed-in user edit their profile and save it to the server. The screen first fills
 * from the cached MySelfInfo, then from the userInfo and getPrices requests that initView starts
 * through initData. Dialogs, pickers and the TagActivity and SignActivity screens write into the
 * pending fields. The save button's upDataInfo sends only the fields that hold a value, plus the
 * switch states and tag codes. The pickForAlbum flag, set before each picture pick, makes
 * pathReturn either append the picture to the album grid or upload it as the new face through
 * uploadFile.
 */
package com.welvodor.fujin.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.welvodor.fujin.R;
import com.welvodor.fujin.adapter.AlbumGridViewAdapter;
import com.welvodor.fujin.adapter.TagRecyclerAdapter;
import com.welvodor.fujin.dialog.EditDialog;
import com.welvodor.fujin.dialog.LoadingDialog;
import com.welvodor.fujin.dialog.VideoPriceDialog;
import com.welvodor.fujin.dialog.WorkDialog;
import com.welvodor.fujin.entity.JobEntity;
import com.welvodor.fujin.picker.PickerPopWin;
import com.welvodor.fujin.response.BaseResponse;
import com.welvodor.fujin.response.JobResponse;
import com.welvodor.fujin.response.LoginResponse;
import com.welvodor.fujin.response.PriceResponse;
import com.welvodor.fujin.response.UserInfoResponse;
import com.welvodor.fujin.utils.ImageSelectedUtil;
import com.welvodor.fujin.utils.TimeUtil;
import com.welvodor.fujin.utils.ToastUtil;
import com.welvodor.fujin.view.ScreenBottomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ll.lib.SureAndCancelListener;
import ll.lib.im.IMSdkManager;
import ll.lib.live.MySelfInfo;
import ll.lib.picker.popwindow.DatePickerPopWin;
import ll.lib.util.GlideUtil;
import ll.lib.util.OkHttpHelper;
import ll.lib.view.LLSwitchButton;

public class InfoEditActivity extends BaseActivity implements View.OnClickListener{
    private RecyclerView tagRecycler;
    private TagRecyclerAdapter tagRecyclerAdapter;
    private VideoPriceDialog videoPriceDialog;
    private VideoPriceDialog voicePriceDialog;
    private EditDialog editDialog;
    private WorkDialog workDialog;
    private Button videoPriceButton;
    private Button voicePriceButton;
    private ScreenBottomDialog headDialgo;
    private LoadingDialog loadingDialog;
    private ImageView faceView;
    private TextView nicknameText;
    private TextView signText;
    /**
     * Pending edits start empty and jobCode starts at 0. upDataInfo sends one of these only when
     * it is non-empty or non-zero, so rows the user never touched are left out of the save
     * request.
     */
    private String nickname="";
    private String birthDay = "";
    private String work="";
    private String cityString="";
    private int jobCode = 0;
    private ImageSelectedUtil imageSelectedUtil;
    private LLSwitchButton videoSwitch;
    private LLSwitchButton voiceSwitch;
    private TextView workText;
    private TextView birthText;
    private TextView cityText;
    private PickerPopWin cityPickerPopWin;
    private String introduction;  // 个人简介
    /**
     * This same value, 20, is the request code for starting SignActivity and the result code that
     * onActivityResult matches to read the returned sign.
     */
    private final int SIGN_SHOW = 20;
    /**
     * Text returned by SignActivity. introduction keeps the server value and is what SignActivity
     * receives, while only sign_show is sent on save, and only when it is non-empty.
     */
    private String sign_show;
    private final List<Uri> albumList = new ArrayList<>();   // 相册图片URI
    /**
     * Replaced as a whole by initData and by TagActivity's result. The adapter was built over the
     * old list object, so each replacement also builds a new TagRecyclerAdapter.
     */
    private List<JobEntity> tagList = new ArrayList<>();
    /**
     * These mirror the two switches, through their listeners and through initData. upDataInfo
     * always sends them as 1 or 0.
     */
    private boolean openVideo = false;
    private boolean openVoice = false;
    /** True while the picker was opened from the album's add tile, so the picture goes into the album. */
    private boolean pickForAlbum = false;
    private AlbumGridViewAdapter albumGridViewAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_edit);
        setTitle(getString(R.string.info_edit));
        // initView also starts the network loads. It runs before editDialog, workDialog,
        // loadingDialog and imageSelectedUtil are created below, so listeners it registers can
        // reach those fields only when clicked later.
        initView();

        editDialog = new EditDialog(this, new SureAndCancelListener() {
            @Override
            public void sure(Object o) {
                // nickname is overwritten before the empty check. An empty entry therefore keeps
                // the old label but leaves nickname empty, and the next save omits it.
                nickname = (String) o;
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtil.ShowMsg(InfoEditActivity.this,"请填写昵称");
                    return;
                }
                nicknameText.setText(nickname);
            }

            @Override
            public void cancel() {

            }
        });

        workDialog = new WorkDialog(this, new SureAndCancelListener() {
            @Override
            public void sure(Object o) {
                JobEntity jobEntity = (JobEntity) o;

                // The job name feeds only the label, and the code is what upDataInfo sends. A
                // non-zero code is needed for the job to be included.
                work = jobEntity.getName();
                IMSdkManager.Companion.getInstance().logD(work);
                jobCode = jobEntity.getCode();
                workText.setText(work);
            }

            @Override
            public void cancel() {

            }
        });

        loadingDialog = new LoadingDialog(this);


        headDialgo = new ScreenBottomDialog(this);
        // The layout's camera, picture and cancel buttons are routed to onClick below, which sets
        // pickForAlbum to false before requesting permission.
        headDialgo.initView(R.layout.view_person_info_bottom_dialog_change_headimg);
        headDialgo.getInnerView().findViewById(R.id.tv_cancel).setOnClickListener(this);
        headDialgo.getInnerView().findViewById(R.id.tv_camera).setOnClickListener(this);
        headDialgo.getInnerView().findViewById(R.id.tv_picture).setOnClickListener(this);

        imageSelectedUtil = new ImageSelectedUtil(InfoEditActivity.this);
        imageSelectedUtil.setOnListener(new ImageSelectedUtil.OnListener(){

            @Override
            public void pathReturn(String orPath,
                                   String path) {
                // Only the first path, orPath, is used. The second path is ignored.
                if (pickForAlbum) {
                    // onStart showed the loading dialog before the pick. The album branch closes
                    // it at once, while the avatar branch leaves it open until uploadFile's
                    // callback. The new URI goes after the add tile: with the tile and two
                    // pictures, size becomes 4 and the insert is reported at index 3.
                    loadingDialog.dismiss();
                    albumList.add(Uri.fromFile(new File(orPath)));
                    albumGridViewAdapter.notifyItemInserted(albumList.size() - 1);
                } else {
                    uploadFile(orPath);
                }
            }

            @Override
            public void onStart() {
                loadingDialog.show();
            }
        });

        initCitySelect();

        setViewTopSpace(findViewById(R.id.layout_title));
    }

    private void initCitySelect() {
        cityPickerPopWin = new PickerPopWin.Builder(this, (province, city, district) -> {
            // Only province and city are joined and kept, for example "A" and "B" give "AB", which
            // is sent as address. The district is only shown in a toast.
            cityString = province + city;
            cityText.setText(cityString);
            Toast.makeText(this, district, Toast.LENGTH_SHORT).show();
        }).textConfirm("确定")
                .textCancel("取消")
                .btnTextSize(16).viewTextSize(20)
                .colorCancel(Color.parseColor("#999999"))
                .colorConfirm(Color.parseColor("#009900")).build();
    }

    private void initView(){
        // Hides the price rows when MySelfInfo reports isShouldGone. The switch and button lookups
        // below still run.
        if (MySelfInfo.getInstance().isShouldGone()) {
            findViewById(R.id.info_edit_video_price_layout_layout).setVisibility(View.GONE);
        }

        videoSwitch = findViewById(R.id.info_edit_video_switch);
        voiceSwitch = findViewById(R.id.info_edit_voice_switch);

        videoSwitch.setOnCheckedChangeListener((button, isChecked) -> openVideo = isChecked);
        voiceSwitch.setOnCheckedChangeListener((button, isChecked) -> openVoice = isChecked);

        Button button = findViewById(R.id.title_right_button);
        button.setVisibility(View.VISIBLE);
        // The title bar's right button acts as save. initData disables it if the profile fails to
        // load.
        button.setText(getString(R.string.save));
        button.setOnClickListener(this);

        findViewById(R.id.info_edit_face_layout).setOnClickListener(this);
        faceView = findViewById(R.id.info_edit_face);

        findViewById(R.id.info_edit_nickname_layout).setOnClickListener(this);
        findViewById(R.id.info_edit_birth_layout).setOnClickListener(this);
        findViewById(R.id.info_edit_city_layout).setOnClickListener(this);
        findViewById(R.id.info_edit_work_layout).setOnClickListener(this);
        findViewById(R.id.info_edit_sign_layout).setOnClickListener(this);
        signText = findViewById(R.id.info_edit_sign);

        nicknameText = findViewById(R.id.info_edit_nickname);
        nicknameText.setText(MySelfInfo.getInstance().getNickName());

        birthText=findViewById(R.id.info_edit_birth);
        birthText.setText(MySelfInfo.getInstance().getBirth_day());

        cityText=findViewById(R.id.info_edit_city);
        cityText.setText(MySelfInfo.getInstance().getAddress());

        workText=findViewById(R.id.info_edit_work);
        workText.setText(MySelfInfo.getInstance().getJob());

        videoPriceButton = findViewById(R.id.info_edit_video_price);
        videoPriceButton.setText(MySelfInfo.getInstance().getVideoPrice());

        findViewById(R.id.info_edit_video_price_layout).setOnClickListener(view -> {
            // Both price dialogs stay null until getPrice succeeds with that price list, so taps
            // before then do nothing.
            if(videoPriceDialog!=null){
                videoPriceDialog.show();
            }
        });

        voicePriceButton = findViewById(R.id.info_edit_voice_price);
        voicePriceButton.setText(MySelfInfo.getInstance().getVoicePrice());

        findViewById(R.id.info_edit_voice_price_layout).setOnClickListener(view -> {
            if(voicePriceDialog!=null){
                voicePriceDialog.show();
            }
        });

        findViewById(R.id.info_edit_tag_layout).setOnClickListener(this);

        RecyclerView albumRecycler = findViewById(R.id.info_edit_album_recycler);
        albumRecycler.setLayoutManager(new GridLayoutManager(this,4));

        Uri uri = Uri.parse("R.drawable.add_pic");
        // Because this entry sits at index 0, it is the add tile that the click listener below
        // checks for. Picked pictures are appended after it.
        albumList.add(uri);
        albumGridViewAdapter = new AlbumGridViewAdapter(this,albumRecycler,albumList,R.layout.album_item);
        albumRecycler.setAdapter(albumGridViewAdapter);

        albumGridViewAdapter.setOnItemClickListener((view, uri1, position) -> {
            // Only the add tile reacts. It marks the pick for the album and opens the store picker
            // directly, without going through getPermission.
            if(position==0){
                pickForAlbum = true;
                imageSelectedUtil.getPicFrom(ImageSelectedUtil.GetImageType.STORE);
            }
        });

        tagRecycler = findViewById(R.id.info_edit_tag_recycler);
        tagRecycler.setLayoutManager(new GridLayoutManager(this,4));
        tagRecyclerAdapter = new TagRecyclerAdapter(this,tagRecycler,tagList,R.layout.tag_recycler_item);
        tagRecycler.setAdapter(tagRecyclerAdapter);

        initData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:   //更换头像弹框
                if (headDialgo != null && headDialgo.isShowing())
                    headDialgo.dismiss();
                break;
            case R.id.title_right_button:
                upDataInfo();
                break;
            case R.id.info_edit_birth_layout:
                // Years range from 1900 to the current year, with today preselected through
                // TimeUtil.df3. The picker's dateDesc text is stored unchanged and sent as
                // birthday.
                DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(InfoEditActivity.this, (year, month, day, dateDesc) -> {
                    birthDay = dateDesc;
                    birthText.setText(birthDay);
                }).textConfirm("确定")
                        .textCancel("取消")
                        .btnTextSize(14)
                        .minYear(1900)
                        .maxYear(TimeUtil.getCurrentYear())
                        .dateChose(TimeUtil.parseLongToString(TimeUtil.df3,System.currentTimeMillis()))
                        .build();
                pickerPopWin.showPopWin(InfoEditActivity.this);
                break;
            case R.id.info_edit_city_layout:
                cityPickerPopWin.showPopWin(InfoEditActivity.this);
                break;
            case R.id.tv_camera:   //更换头像弹框拍照
                if (headDialgo != null && headDialgo.isShowing())
                    headDialgo.dismiss();
                // Clearing the flag makes pathReturn upload the picked picture as the face instead
                // of adding it to the album.
                pickForAlbum = false;
                getPermission(ImageSelectedUtil.GetImageType.CAMERA);
                break;
            case R.id.tv_picture:  //更换头像弹框相册
                if (headDialgo != null && headDialgo.isShowing())
                    headDialgo.dismiss();
                pickForAlbum = false;
                getPermission(ImageSelectedUtil.GetImageType.STORE);
                break;
            case R.id.info_edit_nickname_layout:
                editDialog.show();
                break;
            case R.id.info_edit_face_layout:
                headDialgo.show();
                break;
            case R.id.info_edit_work_layout:
                workDialog.show();
                break;
            case R.id.info_edit_tag_layout:
                Intent intent1 = new Intent(this, TagActivity.class);
                // The current tags travel as a JobResponse serialized to JSON under "listJson",
                // and TagActivity is started with request code 123.
                JobResponse jobResponse = new JobResponse();
                jobResponse.setResult(tagList);
                intent1.putExtra("listJson", JSON.toJSONString(jobResponse));
                startActivityForResult(intent1, 123);
                break;
            case R.id.info_edit_sign_layout:
                Intent intent = new Intent();
                intent.setClass(this, SignActivity.class);
                intent.putExtra("sign", introduction);
                startActivityForResult(intent, SIGN_SHOW);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK results are all handed to imageSelectedUtil. The other branches match on the
        // result code: 123 carries the tag JSON back and SIGN_SHOW carries the sign.
        if (resultCode == Activity.RESULT_OK) {
            imageSelectedUtil.onActivityResult(requestCode, resultCode, data);
        } else if(resultCode==123){
            //获取完整的JSON字符串
            String resultJson = data.getStringExtra("listJson");
            JobResponse jobResponse = JSON.parseObject(resultJson, JobResponse.class);
            if (jobResponse != null) {
                // Replacing the list reference is why a new adapter is built and set here, instead
                // of the old one being notified.
                tagList = jobResponse.getResult();
                IMSdkManager.Companion.getInstance().logD("tagSize"+tagList.size());
                tagRecyclerAdapter = new TagRecyclerAdapter(this,tagRecycler,tagList,R.layout.tag_recycler_item);
                tagRecycler.setAdapter(tagRecyclerAdapter);
            }
        } else if (resultCode == SIGN_SHOW) {
            sign_show = data.getStringExtra("sign");
            signText.setText(sign_show);
        }
    }

    // 上传头像，成功后更新本地缓存与IM资料
    private void uploadFile(String orpath){
        // The loading dialog shown by pathReturn's onStart is closed in both callbacks.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(this);
        okHttpHelper.upFace(orpath, "_ef1",LoginResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object o) {
                loadingDialog.dismiss();
                LoginResponse loginResponse = (LoginResponse) o;
                Log.i("uploadFile",loginResponse.getResult().getFace_url());
                // The new face URL is written to MySelfInfo and its cache before the IM profile is
                // updated, so setIMInfo reads the new URL. The nickname sent is the cached one,
                // not a pending edit.
                MySelfInfo.getInstance().setFaceUrl(loginResponse.getResult().getFace_url());
                MySelfInfo.getInstance().writeToCache(InfoEditActivity.this);
                setIMInfo(MySelfInfo.getInstance().getNickName(),MySelfInfo.getInstance().getFaceUrl());
                ToastUtil.ShowMsg(InfoEditActivity.this,"修改成功");
                // Redrawing through the main-looper handler makes the Glide load run on the UI
                // thread, whatever thread this callback runs on.
                handler.sendEmptyMessage(RefreshFace);
            }

            @Override
            public void error(int code, String message) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Message code that uploadFile sends to handler to redraw the face from MySelfInfo's URL.
     */
    private final int RefreshFace = 21845;
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == RefreshFace) {
                GlideUtil.displayRoundImage(InfoEditActivity.this, MySelfInfo.getInstance().getFaceUrl(), faceView);
            }
        }
    };

    public void setIMInfo(String nickName, String headPicUrl) {
        // Logs the pair, then hands the same nickname and face URL to the IM SDK.
        IMSdkManager.Companion.getInstance().logD("InfoEdit","setIMInfo nickname:" + nickName + ",faceUrl:" + headPicUrl);
        IMSdkManager.Companion.getInstance().setIMInfo(nickName, headPicUrl);
    }

    private void initData(){
        // The request asks for the current user's id with version 2. The response fills every
        // label, the tag grid and both switches.
        Map<String,Object> param = new HashMap<>();
        param.put("uid",MySelfInfo.getInstance().getId());
        param.put("version", 2);

        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(this);
        okHttpHelper.post(OkHttpHelper.userInfo, param, UserInfoResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object object) {
                UserInfoResponse userInfoResponse = (UserInfoResponse) object;

                // The face comes from the cached MySelfInfo URL, while the other labels come from
                // the response.
                GlideUtil.displayRoundImage(InfoEditActivity.this,MySelfInfo.getInstance().getFaceUrl(),faceView);
                nicknameText.setText(userInfoResponse.getResult().getUserInfo().getNickname());
                birthText.setText(userInfoResponse.getResult().getUserInfo().getBirthday());
                cityText.setText(userInfoResponse.getResult().getUserInfo().getAddress());
                workText.setText(userInfoResponse.getResult().getUserInfo().getJobDesc());
                introduction = userInfoResponse.getResult().getUserInfo().getIntroduction();
                signText.setText(introduction);
                videoPriceButton.setText(userInfoResponse.getResult().getAccountInfo().getVideoPrice());
                voicePriceButton.setText(userInfoResponse.getResult().getAccountInfo().getVoicePrice());

                // A null tag list from the server keeps the current list, and the adapter is
                // rebuilt either way.
                if(userInfoResponse.getResult().getUserInfo().getTagsList()!=null){
                    tagList = userInfoResponse.getResult().getUserInfo().getTagsList();
                }
                tagRecyclerAdapter = new TagRecyclerAdapter(InfoEditActivity.this,tagRecycler,tagList,R.layout.tag_recycler_item);
                tagRecycler.setAdapter(tagRecyclerAdapter);

                // Only is_video and is_voice equal to 1 count as on. Setting the fields as well as
                // the switches keeps them in step whether or not setChecked calls the listener.
                if(userInfoResponse.getResult().getAccountInfo().getIs_video()==1){
                    openVideo = true;
                    videoSwitch.setChecked(true);
                } else {
                    openVideo = false;
                    videoSwitch.setChecked(false);
                }
                if(userInfoResponse.getResult().getAccountInfo().getIs_voice()==1){
                    openVoice = true;
                    voiceSwitch.setChecked(true);
                } else {
                    openVoice = false;
                    voiceSwitch.setChecked(false);
                }

            }

            @Override
            public void error(int code, String message) {
                ToastUtil.ShowMsg(InfoEditActivity.this,"获取资料失败");
                // Disabling save after a failed load keeps a half-filled screen from being sent to
                // updateUserInfo.
                findViewById(R.id.title_right_button).setEnabled(false);
            }
        });

        // getPrice is started right after the profile request without waiting for it, so the two
        // callbacks can arrive in either order.
        getPrice();
    }

    private void getPrice(){
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(this);
        // The request carries no parameters. A null price list leaves its dialog null, which the
        // click listeners in initView check for.
        okHttpHelper.post(OkHttpHelper.getPrices, null, PriceResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object o) {
                PriceResponse priceResponse = (PriceResponse) o;
                if(priceResponse.getResult().getVideoPrice()!=null){
                    videoPriceDialog = new VideoPriceDialog(InfoEditActivity.this,priceResponse.getResult().getVideoPrice());
                    // A confirmed price only changes the button text. upDataInfo reads that text
                    // back when saving.
                    videoPriceDialog.setSureListener((dialog, string) -> videoPriceButton.setText(string));
                }

                if(priceResponse.getResult().getVoicePrice()!=null){
                    voicePriceDialog = new VideoPriceDialog(InfoEditActivity.this,priceResponse.getResult().getVoicePrice());
                    voicePriceDialog.setSureListener((dialog, string) -> voicePriceButton.setText(string));
                }
            }

            @Override
            public void error(int code, String message) {

            }
        });
    }

    private void upDataInfo(){
        // The loading dialog opened here is closed by whichever callback fires.
        loadingDialog.show();
        Map<String,Object> param = new HashMap<>();
        param.put("uid",MySelfInfo.getInstance().getId());
        if(!TextUtils.isEmpty(nickname)){
            param.put("nickname",nickname);
        }
        if(!TextUtils.isEmpty(birthDay)){
            param.put("birthday",birthDay);
        }
        if (jobCode != 0){
            param.put("job",jobCode);
        }
        if(!TextUtils.isEmpty(cityString)){
            param.put("address",cityString);
        }
        // Prices are read back from the button text, trimmed, so an empty label leaves voP or vcP
        // out of the request.
        if(!TextUtils.isEmpty(videoPriceButton.getText().toString().trim())){
            param.put("voP",videoPriceButton.getText().toString().trim());
        }
        if(!TextUtils.isEmpty(voicePriceButton.getText().toString().trim())){
            param.put("vcP",voicePriceButton.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(sign_show)) {
            param.put("introduction",sign_show);
        }

        if(openVideo){
            param.put("is_video",1);
        } else {
            param.put("is_video",0);
        }
        if(openVoice){
            param.put("is_voice",1);
        }else{
            param.put("is_voice",0);
        }
        // Tag codes are joined with commas and no trailing comma, for example codes 3, 7 and 12
        // give "3,7,12". An empty list sends no tags key at all.
        if(tagList.size()>0){
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < tagList.size(); i++) {
                if (i != 0) {
                    builder.append(",");
                }
                builder.append(tagList.get(i).getCode());
            }
            param.put("tags", builder.toString());
        }

        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(this);
        okHttpHelper.post(OkHttpHelper.updateUserInfo, param, BaseResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object object) {
                loadingDialog.dismiss();
                ToastUtil.ShowMsg(InfoEditActivity.this,"修改成功");
            }

            @Override
            public void error(int code, String message) {
                loadingDialog.dismiss();
                ToastUtil.ShowMsg(InfoEditActivity.this,"修改失败");
            }
        });
    }

    private void getPermission(ImageSelectedUtil.GetImageType type) {
        // Camera and write-storage permissions are always requested. API 33 and newer add the
        // three media-read permissions, and older versions add external-storage read instead.
        XXPermissions permissions = XXPermissions.with(this).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.permission(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        } else {
            permissions.permission(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        permissions.unchecked().request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean allGranted) {
                // A camera pick needs CAMERA among the granted permissions, while a store pick
                // goes ahead with whatever subset was granted.
                if (type == ImageSelectedUtil.GetImageType.CAMERA && !granted.contains(Manifest.permission.CAMERA)) {
                    return;
                }
                imageSelectedUtil.getPicFrom(type);
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                // Only a permanent denial sends the user to the permission settings screen. A
                // plain denial just ends the flow.
                if (never)
                    XXPermissions.startPermissionActivity(InfoEditActivity.this, denied);
            }
        });
    }

    @Override
    protected boolean canHideTitleBar() {
        return true;
    }
}
