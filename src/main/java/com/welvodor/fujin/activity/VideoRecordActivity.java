package com.welvodor.fujin.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import com.welvodor.fujin.R;
import com.welvodor.fujin.response.JustStringResponse;

import java.util.HashMap;
import java.util.Map;

import ll.lib.live.MySelfInfo;
import ll.lib.shortVideo.RecordFragment;
import ll.lib.util.OkHttpHelper;
import ll.lib.util.ToastUtil;

/**
 * Hosts the recording fragment and supplies it with an upload token fetched from the server for
 * the current user.
 */
public class VideoRecordActivity extends BaseFragmentActivity {
    private RecordFragment recordFragment;
    private String fileToken;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_record);
        // After recreation the fragment manager has restored the fragment; otherwise it is added
        // before the token request starts, so the success callback always has a fragment to hand
        // the token to.
        recordFragment = (RecordFragment) getSupportFragmentManager().findFragmentById(R.id.video_record_root);
        if (recordFragment == null) {
            recordFragment = new RecordFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.video_record_root, recordFragment);
            transaction.commit();
        }
        getTokenFromService();
    }

    private void getTokenFromService() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", MySelfInfo.getInstance().getId());

        // Errors are shown to the user; in that case the fragment never receives a token.
        OkHttpHelper.getInstance(this).post(OkHttpHelper.getFileToken, map, JustStringResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void error(int arg1, String error) {
                ToastUtil.ShowMsg(VideoRecordActivity.this, "上传凭证获取失败");
            }

            @Override
            public void success(Object o) {
                JustStringResponse response = (JustStringResponse) o;
                // Only the token string is passed to the fragment, even though the fragment's
                // setter name mentions a uid.
                fileToken = response.getResult();
                recordFragment.setFileToken(fileToken);
            }
        });
    }
}
