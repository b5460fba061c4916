/*
 * Validates a withdrawal request and submits it to the server in two steps. onCreate reads the
 * available amount from the launching intent's "money" extra and shows it in the title. A click on
 * the submit button runs the checks in onClick in a fixed order and stops at the first failure
 * with a toast. When every check passes, updatealipay posts the account, name and phone. Only a
 * response whose err_code is 8888 triggers withdrawDeposit, which posts the amount held in
 * moneynumber. A second 8888 response shows a toast and closes the screen.
 */
package com.welvodor.fujin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.response.BaseResponse;
import com.welvodor.fujin.utils.ToastUtil;

import java.util.HashMap;

import ll.lib.live.MySelfInfo;
import ll.lib.util.FormatCheckUtil;
import ll.lib.util.OkHttpHelper;

public class WithdrawDepositActivity extends BaseActivity {
    private TextView title_center_title;
    private ImageView title_back;
    /**
     * Available amount parsed from the "money" extra; it is only written into the title text.
     */
    private int moneyint;
    private TextView title;
    private EditText money;
    private EditText pay_id;
    private EditText pay_editer;
    private EditText phone_editer;
    private Button withdraw_deposit;
    private String moneynum;
    /**
     * Entered amount as parsed in onClick; the updatealipay success callback reads it later, so it
     * must be set before that request is sent.
     */
    private int moneynumber;
    /**
     * Sent as the "way" parameter in both requests.
     */
    private static final int payWayalipay=2;
    private String money1;
    private int money2;
    private String name;
    private String id;
    private String moneyText;
    private String phone_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_deposit);
        Intent intent=getIntent();
        if (intent!=null){
            moneynum=intent.getStringExtra("money");
            // The extra must hold a decimal integer string, e.g. "300", because it goes straight
            // through Integer.parseInt.
            moneyint=Integer.parseInt(moneynum);
        }
        // initView must run after moneyint is set, because it writes that value into the title.
        initView();
        editerListener();
    }

    /**
     * The watcher only copies the new text into a local variable; it changes no field or view.
     */
    private void editerListener() {
        money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String money = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initView() {
        View title= findViewById(R.id.title2);
        title_center_title= title.findViewById(R.id.title_center_title);
        title_center_title.setText("提现");
        title_back=title.findViewById(R.id.title_back);
        // The activity handles clicks for both the back button and the submit button, and onClick
        // tells them apart by view id.
        title_back.setOnClickListener(this);
        this.title=findViewById(R.id.title);
        this.title.setText("可提现金额："+moneyint);
        money=findViewById(R.id.money);
        pay_id=findViewById(R.id.pay_id);
        pay_editer=findViewById(R.id.pay_editer);
        phone_editer=findViewById(R.id.phone_editer);
        withdraw_deposit=findViewById(R.id.withdraw_deposit);
        withdraw_deposit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_back) {
            this.finish();
        }else if (id==R.id.withdraw_deposit){
             // All four inputs are trimmed and stored in fields before any check runs.
             moneyText = money.getText().toString().trim();
            this.id=pay_id.getText().toString().trim();
            this.name=pay_editer.getText().toString().trim();
            this.phone_num=phone_editer.getText().toString().trim();

            // Empty text or exactly "0" stops here, before the text is parsed.
            if (TextUtils.isEmpty(moneyText)||moneyText.equals("0")){
                ToastUtil.ShowMsg(this,"请输入提现金额或有效金额！");
                return;
            }
            moneynumber=Integer.parseInt(moneyText);
            // For example, 300 passes because 300 % 100 is 0, while 250 fails because 250 % 100 is
            // 50.
            if (!checkMoney(moneynumber)){
                ToastUtil.ShowMsg(this,"请输入金额100或100的倍数！");
                return;
            }
            if (TextUtils.isEmpty(this.id)){
                ToastUtil.ShowMsg(this,"请输入支付宝账号！");
                return;
            }
            if (TextUtils.isEmpty(name)){
                ToastUtil.ShowMsg(this,"请输入用户名！");
                return;
            }
            if (TextUtils.isEmpty(phone_num)){
                ToastUtil.ShowMsg(this,"请输入手机号！");
                return;
            }
            // The format check comes after the emptiness check, so an empty phone field gets the
            // earlier message.
            if (!FormatCheckUtil.isPhoneNumber(phone_num)){
                ToastUtil.ShowMsg(this,"请输入正确的手机号！");
                return;
            }
            // Only the account details go in this request; the amount is sent in the chained
            // withdrawDeposit request.
            updatealipay(this.id,name,phone_num);
        }
    }

    /**
     * Returns true for any multiple of 100, e.g. 200; in Java, negative multiples such as -100
     * also give a remainder of 0.
     */
    private boolean checkMoney(int money) {
        if (money%100==0){
            return true;
        }
        return false;
    }

    /**
     * Posts the payout details to updateBankInfo under the current user's id from MySelfInfo.
     */
    private void updatealipay(String id, String name, String phone_num) {
        HashMap<String,Object>hashMap=new HashMap<>();
        hashMap.put("uid",MySelfInfo.getInstance().getId());
        hashMap.put("bank_card",id);
        hashMap.put("bank_account",name);
        hashMap.put("mobile",phone_num);
        hashMap.put("way",payWayalipay);
        OkHttpHelper.getInstance(this).post(OkHttpHelper.updateBankInfo, hashMap, BaseResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object response) {
                BaseResponse base=(BaseResponse)response;
                if (base!=null){
                    int err_code=base.getErr_code();
                    boolean success=base.getSuccess();
                    // The withdrawal is requested only on this code; any other code, a null
                    // response or the error callback ends the flow with no message.
                    if (err_code==8888){
                        withdrawDeposit(moneynumber);
                    }
                }
            }

            @Override
            public void error(int code, String msg) {

            }
        });
    }

    /**
     * Despite its name, moneyText holds the integer amount, which is sent as putForwardRMB.
     */
    private void withdrawDeposit(int moneyText) {
        HashMap<String,Object>hashMap=new HashMap<>();
        hashMap.put("uid",MySelfInfo.getInstance().getId());
        hashMap.put("putForwardRMB",moneyText);
        hashMap.put("way",payWayalipay);
        OkHttpHelper.getInstance(this).post(OkHttpHelper.withdrawMoney, hashMap, BaseResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object response) {
                BaseResponse base=(BaseResponse)response;
                if (base!=null){
                    int err_code=base.getErr_code();
                    boolean success=base.getSuccess();
                    // Only on 8888 is the toast shown and the screen closed; any other code leaves
                    // the screen open.
                    if (err_code==8888){
                        ToastUtil.ShowMsg(WithdrawDepositActivity.this,"提现成功！");
                        finish();
                    }
                }
            }

            @Override
            public void error(int code, String msg) {
                String toString = msg.toString();
            }
        });
    }
}
