/*
 * Shows video through an AgoraManager attached to the root_view layout and forwards the activity's
 * resume, pause and destroy events to it.
 */
package com.welvodor.fujin.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.welvodor.fujin.AgoraManager;
import com.welvodor.fujin.R;

public class VideoAgoraActivity extends BaseActivity {
    private static final String TAG="VideoAgoraActivity";
    private AgoraManager agoraManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_agora);
        RelativeLayout rootLayout = findViewById(R.id.root_view);
        // Created once here; each lifecycle method checks it for null before forwarding.
        agoraManager = new AgoraManager(this,true,rootLayout);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (agoraManager!=null){
            agoraManager.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (agoraManager!=null){
            agoraManager.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (agoraManager!=null){
            agoraManager.onDestroy();
        }
    }
}
