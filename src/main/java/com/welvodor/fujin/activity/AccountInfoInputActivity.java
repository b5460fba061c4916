/*
 * Collects a real name and an ID number, checks them locally, and posts them to one of two
 * OkHttpHelper endpoints chosen by the "userRealNameInterface" extra. next() runs CheckIdCard
 * first. It then refuses with a toast on an empty name, on an empty or invalid number, or on the
 * IDCARDMAN result, and only after that shows the loading dialog and sends the request. On success
 * the same name and number go on to InfoUpActivity and this screen finishes.
 */
package com.welvodor.fujin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.response.JustStringResponse;
import com.welvodor.fujin.utils.ToastUtil;

import java.util.HashMap;

import ll.lib.live.MySelfInfo;
import ll.lib.util.IDcardUtil;
import ll.lib.util.OkHttpHelper;

public class AccountInfoInputActivity extends BaseActivity {

    private EditText nameEdit;
    private EditText noEdit;
    /**
     * Result codes of CheckIdCard; next() accepts only IDCARDLADAY and the fallback 5, and refuses
     * IDCARDNULL and IDCARDMAN.
     */
    private final int IDCARDNULL = 0;
    private final int IDCARDMAN = 1;
    private final int IDCARDLADAY = 8;
    /**
     * Set from the launching intent: true selects OkHttpHelper.realName, while false, also the
     * value when the extra is absent, selects updateRealName.
     */
    private boolean userRealNameInterface = false;//false是updateRealName

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info_input);

        Intent intent = getIntent();
        if(intent != null) {
            userRealNameInterface = intent.getBooleanExtra("userRealNameInterface", false);
        }

        nameEdit = (EditText)findViewById(R.id.account_info_input_name);
        noEdit = (EditText)findViewById(R.id.account_info_input_no);

        TextView tip = (TextView) findViewById(R.id.account_info_tip);
        tip.setText("证件信息设置后不能修改身份证号,如有疑问请联系微信:" + MySelfInfo.getInstance().getContact());

        findViewById(R.id.account_info_input_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });

        setTitle("身份认证");
        findViewById(R.id.title_back_layout).setOnClickListener(this);
        setViewTopSpace(findViewById(R.id.title_root));
    }

    private void next() {

        final String no = noEdit.getText().toString().trim();
        // Computed before the name check but only consulted after it; an empty number also yields
        // IDCARDNULL.
        int result = CheckIdCard(no);

        if(nameEdit.getText().toString().trim().length() == 0){
            ToastUtil.ShowMsg(this, "请输入真实姓名！");
            return;
        }

        if(no.length() == 0 || result == IDCARDNULL){
            ToastUtil.ShowMsg(this, "身份证为空或者格式错误！");
            return;
        }

        if(result == IDCARDMAN){
            ToastUtil.ShowMsg(this, "请输入正确的身份证信息！");
            return;
        }

        loadingDialog.show();
        HashMap hashMap = new HashMap();
        hashMap.put("uid", MySelfInfo.getInstance().getId());
        hashMap.put("real_name", nameEdit.getText().toString().trim());
        hashMap.put("id_card", noEdit.getText().toString().trim());

        // AccountSafeActivity sends true for an unverified account and false after a rejection.
        String url = OkHttpHelper.realName;
        if(!userRealNameInterface)
            url = OkHttpHelper.updateRealName;
        OkHttpHelper.getInstance(this).post(url, hashMap, JustStringResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object object) {
                loadingDialog.dismiss();
                Intent i = new Intent(AccountInfoInputActivity.this, InfoUpActivity.class);
                i.putExtra("real_name", nameEdit.getText().toString().trim());
                i.putExtra("id_card", noEdit.getText().toString().trim());
                startActivity(i);
                finish();
            }

            @Override
            public void error(int errorCode, String msg) {
                // Only the dialog is closed and no message is shown here; the inputs stay, so the
                // user can press next again.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Returns IDCARDNULL unless the input has exactly 18 characters and IDcardUtil.validateCard
     * accepts it; otherwise it maps IDcardUtil.checkSex: 1 becomes IDCARDMAN, 8 stays IDCARDLADAY,
     * anything else becomes 5. Example: a valid number for which checkSex returns 2 yields 5,
     * which next() lets through.
     */
    private int CheckIdCard(String idcard) {
        int result = IDCARDNULL;
        if(idcard.length() == 18){
            if(IDcardUtil.validateCard(idcard)){
                result = IDcardUtil.checkSex(idcard);
                if(result == 1){
                    result = IDCARDMAN;
                }else if(result == IDCARDLADAY){
                    result = IDCARDLADAY;
                }else{
                    result = 5;
                }
            }
        }
        return result;
    }

    @Override
    protected boolean canHideTitleBar() {
        return true;
    }
}
