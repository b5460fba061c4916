/*
 * Lets the user pick a video, choose a price and then either publish it or hand the result back to
 * the caller. onCreate wires the views, hides the description when the intent extra type is 1, and
 * starts two requests in parallel: one fills the price grid and one fetches fileToken. Tapping the
 * image asks for permissions, opens the system video picker, and passes the chosen file path, user
 * id and fileToken on to PlaybackActivity. Each onResume reloads the SaveInfo cache and copies any
 * non-empty video URL, cover URL and cover file into fields, and issueVideo needs both URLs before
 * it posts them or returns them.
 */
package com.welvodor.fujin.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.welvodor.fujin.R;
import com.welvodor.fujin.adapter.IssueVideoPriceAdapter;
import com.welvodor.fujin.response.BaseResponse;
import com.welvodor.fujin.response.JustStringResponse;
import com.welvodor.fujin.response.PriceResponse;
import com.welvodor.fujin.utils.ToastUtil;
import ll.lib.view.GridViewInScrollView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import ll.lib.im.IMSdkManager;
import ll.lib.live.MySelfInfo;
import ll.lib.shortVideo.PermissionChecker;
import ll.lib.shortVideo.PlaybackActivity;
import ll.lib.util.OkHttpHelper;
import ll.lib.util.SaveInfo;
import ll.lib.util.ToastUtils;
import ll.lib.util.UIUtils;

public class IssueVideoActivity extends BaseActivity {

    private int type = 0;//1 时把结果返回给调用页面，不直接发布

    private Button issue_video_issue;
    /**
     * Set only in onResume from the SaveInfo cache, together with videoUrl; issueVideo refuses to
     * go on while either one is null.
     */
    private String imageUrl;
    private String videoUrl;
    /**
     * Upload token stored by getTokenFromService; it stays null until that request succeeds and is
     * passed as is to PlaybackActivity.
     */
    private String fileToken;
    /**
     * Local path of the cover image, set on resume and shown in issue_video_image as a file Uri.
     */
    private String imageFile;
    private ImageView issue_video_image;
    EditText des;
    /**
     * Modal spinner shown only while the publish request is in flight.
     */
    private ProgressDialog dialog;


    private GridViewInScrollView issue_video_price;


    /**
     * Starts as the default free label, is replaced by the first server price once the list
     * arrives, then by any price the user taps; the publish request maps this label and "0" to
     * free.
     */
    private String price = "免费";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_video);
        setTitle("发布视频", Color.BLACK);
        MySelfInfo.getInstance().getCache(IssueVideoActivity.this);
        // A missing extra gives 0, which publishes directly; with 1 the description is hidden,
        // since its text is only sent by the publish request.
        type = getIntent().getIntExtra("type", 0);

        dialog=new ProgressDialog(IssueVideoActivity.this);

        issue_video_price=(GridViewInScrollView) findViewById(R.id.issue_video_price);


        des = (EditText) findViewById(R.id.issue_video_des);
        des.setOnClickListener(v -> {
            des.setFocusable(true);
        });

        issue_video_image = (ImageView) findViewById(R.id.issue_video_image);
        // The cover image is the entry point for choosing a video: the tap starts the permission
        // request, and a grant leads on to the picker.
        issue_video_image.setOnClickListener(v -> {
            getPermission();
        });

        issue_video_issue = (Button) findViewById(R.id.issue_video_issue);
        issue_video_issue.setOnClickListener(v -> {
            issueVideo();
        });

        if (type == 1) {
            des.setVisibility(View.GONE);
        }
        // Both requests run asynchronously; until their callbacks land, price keeps its default
        // label and fileToken stays null.
        getPrice();
        getTokenFromService();
    }

    /**
     * Reached only from the permission grant callback, and delegates straight to the picker.
     */
    private void jumpToCaptureActivity() {
        getVideo();
    }

    private void getVideo() {
        // Asks any app that can supply video content to return one; request code 1 is what
        // onActivityResult matches on.
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled picks and other request codes are ignored, so data is read only when a video
        // came back.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // Turns the returned content Uri into a file path, then hands the path, user id and
            // upload token to the playback screen.
            String videoPath = UIUtils.getPath(this, data.getData());
            PlaybackActivity.start(IssueVideoActivity.this, videoPath, MySelfInfo.getInstance().getId(), fileToken);
        }
    }

    private void getTokenFromService() {
        HashMap<String, Object> param = new HashMap<>();
        // The token is requested per user id, and the response's result string becomes fileToken.
        param.put("uid", MySelfInfo.getInstance().getId());
        OkHttpHelper.getInstance(IssueVideoActivity.this).post(OkHttpHelper.getFileToken, param, JustStringResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object response) {
                JustStringResponse response1 = (JustStringResponse) response;
                fileToken = response1.getResult();

            }

            @Override
            public void error(int code, String message) {
                // On failure fileToken stays null and only a toast reports it.
                ToastUtil.ShowMsg(IssueVideoActivity.this, "上传凭证获取失败");
            }
        });
    }

    /**
     * 检查相关权限
     */
    private boolean isPermissionOK() {
        // Starts true, so devices below Android M pass without any check; on M and later
        // PermissionChecker decides.
        boolean permission = true;
        PermissionChecker checker = new PermissionChecker(IssueVideoActivity.this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checker.checkPermission()) {
            permission = false;
        }
        if (!permission) {
            ToastUtils.s(IssueVideoActivity.this, "Some permissions is not approved !!!");
        }
        return permission;
    }


    private void getPermission() {
        // Requests camera, microphone and storage write, plus the three media read permissions on
        // Android 13 and later or the legacy external storage read below that.
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                // 申请多个权限
                .permission(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO} : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                .unchecked()
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        jumpToCaptureActivity();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A plain denial does nothing, so the user can tap again; only a permanent
                        // denial opens the app's permission settings page.
                        if (never) {
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(IssueVideoActivity.this, permissions);
                        }
                    }
                });
    }


    private void getPrice() {
        // Prices need no parameters. If the result's list is null the grid stays empty and price
        // keeps its default label; a failed request is ignored the same way.
        OkHttpHelper.getInstance(IssueVideoActivity.this).post(OkHttpHelper.getPrices, null, PriceResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object response) {
                PriceResponse priceResponse = (PriceResponse) response;
                if (priceResponse.getResult().getNoFreeVideoPrice() != null) {
                    List<String> noFreeVideoPrice = priceResponse.getResult().getNoFreeVideoPrice();
                    IssueVideoPriceAdapter gridViewAdapter = new IssueVideoPriceAdapter(IssueVideoActivity.this, noFreeVideoPrice);
                    issue_video_price.setAdapter(gridViewAdapter);
                    issue_video_price.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The tapped price becomes the selection, then the loop restyles each
                            // child by index: white text on the selected background for the tapped
                            // one, red text on the normal background for the rest.
                            price = noFreeVideoPrice.get(position);
                            for (int i = 0; i < noFreeVideoPrice.size(); i++) {
                                TextView priceTextView = parent.getChildAt(i).findViewById(R.id.issue_video_price_item_text);
                                if (position == i) {
                                    priceTextView.setTextColor(getResources().getColor(R.color.white));
                                    priceTextView.setBackgroundResource(R.drawable.tag_selected_bg);
                                } else {
                                    priceTextView.setTextColor(getResources().getColor(R.color.red));
                                    priceTextView.setBackgroundResource(R.drawable.tag_bg);
                                }
                            }
                        }
                    });
                    // When the list is non-empty, its first element becomes the default until the
                    // user taps another price.
                    if (!noFreeVideoPrice.isEmpty()) {
                        price=noFreeVideoPrice.get(0);
                    }
                    IMSdkManager.Companion.getInstance().logD("当前价格"+price);
                }
            }

            @Override
            public void error(int code, String message) {

            }
        });
    }


    private void issueVideo() {
        // Both URLs come from the cache read in onResume; the video is checked first, so a user
        // missing both sees only the video prompt.
        if (videoUrl == null) {
            ToastUtil.ShowMsg(IssueVideoActivity.this, "请上传视频");
            return;
        }
        if (imageUrl == null) {
            ToastUtil.ShowMsg(IssueVideoActivity.this, "请上传封面");
            return;
        }
        // Return mode: the caller gets both URLs and the raw price text, so the default free label
        // is passed back unchanged rather than mapped to "0".
        if (type == 1) {
            Intent intent = new Intent();
            intent.putExtra("videoUrl", videoUrl);
            intent.putExtra("imageUrl", imageUrl);
            if(price.equals("0")){
                price="0";
            }
            intent.putExtra("price", price);
            setResult(RESULT_OK, intent);
            SaveInfo.getInstance(IssueVideoActivity.this).clearCache();
            finish();
            return;
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("uid", MySelfInfo.getInstance().getId());
        param.put("url", videoUrl);
        param.put("faceUrl", imageUrl);
        // The string "0" and the default text are sent as free. Every other value goes out with
        // free set to "0".
        if(price.equals("0") || price.equals("免费")){
            price="0";
            param.put("free", "1");
            param.put("price", price);
        }else{
            // For example, a tapped price of "10" goes out as free "0" and price "10", while the
            // default label goes out as free "1" and price "0".
            param.put("free", "0");
            param.put("price", price);
        }
        // The title is sent only when the trimmed description is non-empty; blank or
        // whitespace-only text leaves the key out.
        if(des.getText().toString().trim().length()>0){
            param.put("title", des.getText().toString().trim());
        }
        // The dialog is dismissed in both callbacks, but only success clears the cache, shows the
        // toast and closes the screen, so after an error the user stays here and can retry.
        dialog.show();
        OkHttpHelper.getInstance(IssueVideoActivity.this).post(OkHttpHelper.saveEntity, param, BaseResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object response) {
                dialog.dismiss();
                SaveInfo.getInstance(IssueVideoActivity.this).clearCache();
                ToastUtil.ShowMsg(IssueVideoActivity.this, "发布成功");
                finish();
            }

            @Override
            public void error(int code, String message) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cache is reloaded on every resume, so values stored while another screen was on top
        // are picked up on return. Each field is overwritten only by a non-empty cached value; a
        // null or empty one leaves the previous value in place.
        SaveInfo.getInstance(IssueVideoActivity.this).getCache();
        if (SaveInfo.getInstance(IssueVideoActivity.this).getImage_url() != null && SaveInfo.getInstance(IssueVideoActivity.this).getImage_url().length() > 0) {
            imageUrl = SaveInfo.getInstance(IssueVideoActivity.this).getImage_url();
            IMSdkManager.Companion.getInstance().logD("imageUrl " + "  " + imageUrl);
        } else {
            IMSdkManager.Companion.getInstance().logD("imageUrl=null");
        }

        if (SaveInfo.getInstance(IssueVideoActivity.this).getVideo_url() != null && SaveInfo.getInstance(IssueVideoActivity.this).getVideo_url().length() > 0) {
            videoUrl = SaveInfo.getInstance(IssueVideoActivity.this).getVideo_url();
            IMSdkManager.Companion.getInstance().logD("videoUrl " + "  " + videoUrl);
        } else {
            IMSdkManager.Companion.getInstance().logD("videoUrl=null");
        }

        // The cover is previewed straight from its local file path, separately from the uploaded
        // cover URL.
        if (SaveInfo.getInstance(IssueVideoActivity.this).getImageFile() != null && SaveInfo.getInstance(IssueVideoActivity.this).getImageFile().length() > 0) {
            imageFile = SaveInfo.getInstance(IssueVideoActivity.this).getImageFile();
            issue_video_image.setImageURI(Uri.fromFile(new File(imageFile)));
        } else {
            IMSdkManager.Companion.getInstance().logD("imageFile=null");
        }
    }

}
