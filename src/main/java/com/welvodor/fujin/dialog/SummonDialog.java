/*
 * Prompt that lets the signed-in user summon another user by id, with a button that opens a VIP
 * purchase dialog; that button is hidden for users already marked VIP. Pressing summon shows a
 * spinner and posts the caller's id and the target's id to the push endpoint. On success it
 * toasts, closes, and sends the target an IM custom message of type "summon" carrying the caller's
 * avatar and nickname. The overridden dismiss also hides the spinner, so every way of closing
 * clears it.
 */
package com.welvodor.fujin.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.welvodor.fujin.R;
import com.welvodor.fujin.response.BaseResponse;
import com.welvodor.fujin.utils.ToastUtil;

import java.util.HashMap;

import ll.lib.base.BaseDialog;
import ll.lib.entity.IMCustomMessageEntity;
import ll.lib.im.IMSdkManager;
import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;

public class SummonDialog extends BaseDialog {


    private Button becomeVip,summon;
    private ImageButton cancel;
    private ProgressDialog progressDialog;
    private BuyVipDialog buyVipDialog;
    private String touid,toNickname,toFaceUrl;

    public SummonDialog(Activity activity,String toUid,String toNickname,String toFaceUrl) {
        super(activity);
        this.touid = toUid;
        this.toNickname = toNickname;
        this.toFaceUrl = toFaceUrl;
        init();
    }

    private void init() {

        progressDialog = new ProgressDialog(requireActivity());
        buyVipDialog = new BuyVipDialog(requireActivity());
        setContentView(R.layout.dialog_summon);
        // The base class supplies the width and height used for the window.
        getWindow().setLayout(getWidth(), getHeight());
        becomeVip = findViewById(R.id.summon_become_vip);
        cancel = findViewById(R.id.summon_cancel);
        summon = findViewById(R.id.summon_summon);
        // Tapping the outer root closes the dialog, the same as the cancel button.
        RelativeLayout view1 = findViewById(R.id.summon_root_view);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        becomeVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The VIP dialog, built in init, is shown before this one closes. It is a separate
                // dialog, so it stays open.
                buyVipDialog.show();
                dismiss();
            }
        });
        summon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSummon();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // is_vip is compared as the string "1"; any other value keeps the upsell visible.
        // INVISIBLE keeps the button's space in the layout.
        if(MySelfInfo.getInstance().getIs_vip().equals("1")){
            becomeVip.setVisibility(View.INVISIBLE);
        }
    }

    private void sendSummon(){
        progressDialog.show();
        HashMap<String,Object> map = new HashMap<>();
        map.put("uid",MySelfInfo.getInstance().getId());
        map.put("touid",touid);
        // The response is parsed as BaseResponse only to decide success; the callback ignores its
        // contents.
        OkHttpHelper.getInstance(requireActivity()).post(OkHttpHelper.pushSms, map, BaseResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object data) {
                ToastUtil.ShowMsg(requireActivity(),"召唤成功");
                progressDialog.dismiss();
                // The IM message is sent after the dialog closes, to touid, the same id that was
                // posted.
                dismiss();

                IMCustomMessageEntity customMessageEntity = new IMCustomMessageEntity();
                customMessageEntity.type = "summon";
                customMessageEntity.face_url = MySelfInfo.getInstance().getFaceUrl();
                customMessageEntity.nickname = MySelfInfo.getInstance().getNickName();

                IMSdkManager.Companion.getInstance()
                        .sendCustomMessage(customMessageEntity,touid,false);

            }

            @Override
            public void error(int code, String msg) {
                // On failure only the spinner closes; the dialog stays open with no message, so
                // the user can retry.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The null check covers a dismiss that runs before init has created the spinner.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
