/*
 * Bottom sheet that shares one web link to five targets: Qzone, Sina Weibo, QQ, WeChat Moments and
 * WeChat. The constructor stores the link and avatar URL, gets the Umeng share API, then builds a
 * single web card. The card's title is the app name, its text is the fixed blurb and its thumbnail
 * is the avatar. Each icon starts a new ShareAction for its own platform, using that same card and
 * the shared listener field. The listener reports the result in a toast and closes the sheet only
 * on success.
 */
package com.welvodor.fujin.dialog;

import android.app.Activity;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.welvodor.fujin.R;

public class ShareDialog extends BottomDialog {
    private ImageView share_qzone;
    private ImageView share_sina;
    private ImageView share_qq;
    private ImageView share_chatfrinds;
    private ImageView share_vchat;
    /**
     * Placeholder title. init replaces it with the app_name string before the card is built, so
     * the card never carries this literal.
     */
    private String shareTitle = "随聊";
    /**
     * Sent both as the share text and as the web card's description.
     */
    private String content = "孤寂者一只手可玩的，一对一私密交友，一边撩妹还能一边赚钱";
    private Activity activity;
    private UMImage image;
    private String face_url,nickname,id,shareUrl;

    public ShareDialog(Activity activity,String id,String face_url,String nickname,String shareUrl){
        super(activity);
        this.activity = activity;
        this.id = id;
        this.face_url = face_url;
        this.nickname = nickname;
        this.shareUrl = shareUrl;
        // Gets the Umeng share API for this activity before any ShareAction is created; the
        // returned instance is not kept.
        UMShareAPI.get(activity);
        init();
    }

    private void init(){
        shareTitle = activity.getString(R.string.app_name);
        setCanceledOnTouchOutside(true);
        // The avatar URL becomes the card thumbnail, made once here and reused by every platform.
        image = new UMImage(activity,face_url);
        UMWeb web = new UMWeb(shareUrl,shareTitle,content,image);
        setContentView(R.layout.dialog_share1);
        Display d = activity.getWindowManager().getDefaultDisplay();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Pins the window to the bottom and stretches it to the full display width, so it sits as
        // a sheet across the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        p.width = d.getWidth();
        getWindow().setAttributes(p);

        share_qzone = (ImageView)findViewById(R.id.share_qzone);
        share_sina = (ImageView)findViewById(R.id.share_sina);
        share_qq = (ImageView)findViewById(R.id.share_qq);
        share_chatfrinds = (ImageView)findViewById(R.id.share_chatfrinds);
        share_vchat = (ImageView)findViewById(R.id.share_vchat);
        share_qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new ShareAction is built on each click, so nothing from an earlier share
                // carries over; only the platform differs between the five handlers.
                new ShareAction(ShareDialog.this.activity).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener)
                        .withText(content)
                        .withMedia(web)
                        .share();
            }
        });
        share_sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(ShareDialog.this.activity).setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(umShareListener)
                        .withText(content)
                        .withMedia(web)
                        .share();
            }
        });
        share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(ShareDialog.this.activity).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener)
                        .withText(content)
                        .withMedia(web)
                        .share();
            }
        });
        share_chatfrinds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WEIXIN_CIRCLE posts to WeChat Moments, while the next icon's WEIXIN targets a
                // WeChat chat.
                new ShareAction(ShareDialog.this.activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .withText(content)
                        .withMedia(web)
                        .share();
            }
        });
        share_vchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(ShareDialog.this.activity).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withText(content)
                        .withMedia(web)
                        .share();
            }
        });

    }


    /**
     * Field initialisers run before the constructor body, so this listener already exists when
     * init wires the buttons. Each toast starts with the platform enum's name.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(activity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            // Only success closes the sheet; after an error or cancel it stays open so another
            // platform can be picked.
            dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(activity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(activity, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
