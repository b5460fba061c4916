/*
 * Lets the user request a withdrawal to an Alipay account (type 2) or a bank card (type 3),
 * switching between two input layouts with the tabs. Starting amounts come from the intent extras,
 * and account details are shown first from local preferences and then from a server lookup when it
 * answers. A submit click stores the current tab's entries locally, then upDataInfo validates
 * them, posts the account details to updateBankInfo, and only after that succeeds does
 * submitRequest send the withdrawal. The intent's flag picks the mode: 0 means coinValue in steps
 * of 10000 sent as ticketNum, and any other value means totalMoney in steps of 40 sent as
 * putForwardRMB.
 */
package com.welvodor.fujin.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.response.BankInfoResponse;
import com.welvodor.fujin.response.BaseResponse;
import com.welvodor.fujin.utils.SharedPreferencesHelper;
import com.welvodor.fujin.utils.TelephoneUtil;

import java.util.HashMap;

import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;
import ll.lib.util.ToastUtil;

public class TiXianActivity extends BaseActivity {

    /**
     * Shown as the ceiling on both tabs and used as the limit when flag is nonzero; kept as the
     * intent's string, "0" when the extra is missing or empty.
     */
    private String totalMoney;
    private TextView coinText;
    private TextView coinTextBank;
    private EditText edBankMoney;
    private EditText coinEdit;
    private EditText cardEdit;
    private EditText nameEdit;
    private EditText phoneEdit;
    private Button submitButton;
    private ProgressDialog progressDialog;
    private RadioGroup radioGroup;
    /**
     * Limit and fill-in value used when flag is 0; set to "0" when missing so that the later
     * Float.parseFloat gets a number rather than null.
     */
    private String coinValue;
    private TextView tvZFB;
    private TextView tvCard;
    private View viewZFB;
    private View viewCard;
    private View layoutZFB;
    private View layoutCard;
    private EditText tvZFBIdCard;

    private EditText tvBankCard;
    private EditText tvBankUser;
    private EditText tvBanckIdCard;
    private EditText tvBanckPhone;
    private EditText tvBankName;
    private EditText tvBankAddr;
    private String wxAccount;//微信账号
    private String wxName;//微信名
    private String aliAccount;//支付宝账号
    private String aliName;//支付宝名
    private String cardAccount;//银行卡账号
    private String cardName;//银行卡名
    private String phoneString;
    /**
     * Filled from the server's identity_NO without the empty-string fallback the other fields get,
     * so it may stay null; changeText puts it into both tabs' ID fields.
     */
    private String idCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_xian);
        setTitle("提现");
        progressDialog = new ProgressDialog(this);
        // Starts on the Alipay tab to match its default layout; this overrides the field's initial
        // 1, which getParamsMap, saveInfo and upDataInfo would treat as neither tab.
        type = 2;

        // Read before initView, which uses flag to choose the hint.
        flag = getIntent().getIntExtra("flag", 0);
        totalMoney = getIntent().getStringExtra("coin");
        if (TextUtils.isEmpty(totalMoney)) {
            totalMoney = "0";
        }
        coinValue = getIntent().getStringExtra("coinvalue");
        if (TextUtils.isEmpty(coinValue)) {
            coinValue = "0";
        }

        // Order matters: initView binds the inputs before anything writes to them. initData only
        // starts a request, so changeText here runs with the account fields still null and clears
        // the inputs, after which readInfo fills them from preferences; the server answer,
        // arriving later, overwrites them through changeText again.
        initView();
        initData();
        changeText();

        //为标题栏添加顶部间隔
        setViewTopSpace(findViewById(R.id.title_root));

        readInfo();
    }

    private void initView() {
        coinText = (TextView) findViewById(R.id.tv_cantixian);
        coinText.setText(String.format("最多可以提现%s元", totalMoney));

        coinTextBank = (TextView) findViewById(R.id.tv_cantixian_card);
        coinTextBank.setText(String.format("最多可以提现%s元", totalMoney));

        coinEdit = (EditText) findViewById(R.id.ti_xian_coin_edit);
        cardEdit = (EditText) findViewById(R.id.ti_xian_card_edit);
        nameEdit = (EditText) findViewById(R.id.ti_xian_name_edit);
        phoneEdit = (EditText) findViewById(R.id.ti_xian_phone_edit);
        submitButton = (Button) findViewById(R.id.ti_xian_submit);
        // The activity itself handles every click, and both submit buttons go to the same branch
        // in onClick.
        submitButton.setOnClickListener(this);
        findViewById(R.id.ti_xian_submit_card).setOnClickListener(this);

        tvZFB = (TextView) findViewById(R.id.tv_zfb);
        tvCard = (TextView) findViewById(R.id.tv_card);

        tvZFB.setOnClickListener(this);
        tvCard.setOnClickListener(this);
        viewZFB = findViewById(R.id.view_zfb);
        viewCard = findViewById(R.id.view_card);

        layoutZFB = findViewById(R.id.layoutZFB);
        layoutCard = findViewById(R.id.layoutCard);

        tvBankCard = (EditText) findViewById(R.id.ed_card_code);
        tvBankUser = (EditText) findViewById(R.id.ed_name);
        tvBanckIdCard = (EditText) findViewById(R.id.ed_id_card);
        tvBanckPhone = (EditText) findViewById(R.id.ed_phone);
        tvBankName = (EditText) findViewById(R.id.ed_bankname);
        tvBankAddr = (EditText) findViewById(R.id.ed_bank_addr);
        edBankMoney = (EditText) findViewById(R.id.ti_xian_coin_edit_card);

        tvZFBIdCard = (EditText) findViewById(R.id.ed_id_card_zfb);

        findViewById(R.id.tv_all_zfb).setOnClickListener(this);
        findViewById(R.id.tv_all_card).setOnClickListener(this);

        // Any nonzero flag selects the money mode, whose step of 40 upDataInfo enforces.
        if (flag != 0) {
            coinEdit.setHint("请输入提现金额（40或40的整数倍）");
            edBankMoney.setHint("请输入提现金额（40或40的整数倍）");
        }

    }

    /**
     * Routes all clicks: submits, tab switches and the two fill-all links. Switching tabs only
     * flips type and visibility, so text typed on the hidden tab is kept.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ti_xian_submit_card:
            case R.id.ti_xian_submit:

                // Saves the visible tab's entries before validation, so they stay in preferences
                // even when upDataInfo rejects the input and returns.
                saveInfo();
                upDataInfo();
                break;
            case R.id.tv_card:
                // type decides which fields getParamsMap, saveInfo and upDataInfo read. The
                // underline uses INVISIBLE so it keeps its space, while the hidden form uses GONE.
                type = 3;
                tvCard.setTextColor(0xff333333);
                tvZFB.setTextColor(0xff999999);
                viewCard.setVisibility(View.VISIBLE);
                viewZFB.setVisibility(View.INVISIBLE);
                layoutCard.setVisibility(View.VISIBLE);
                layoutZFB.setVisibility(View.GONE);
                break;
            case R.id.tv_zfb:
                type = 2;
                tvZFB.setTextColor(0xff333333);
                tvCard.setTextColor(0xff999999);
                viewZFB.setVisibility(View.VISIBLE);
                viewCard.setVisibility(View.INVISIBLE);
                layoutZFB.setVisibility(View.VISIBLE);
                layoutCard.setVisibility(View.GONE);
                break;

            case R.id.tv_all_card:
                // Fills in the same limit that upDataInfo checks against, so the full amount
                // passes the ceiling check when it is a whole number; it must still be a multiple
                // of the step.
                edBankMoney.setText(flag == 0 ? coinValue : totalMoney);
                break;
            case R.id.tv_all_zfb:
                coinEdit.setText(flag == 0 ? coinValue : totalMoney);
                break;
        }
    }

    /**
     * Copies the server-side fields into the inputs. Only the Alipay phone field gets the phone,
     * the same idCard goes to both tabs, and bank name and address are left as they are.
     */
    private void changeText() {
        cardEdit.setText(aliAccount);
        nameEdit.setText(aliName);
        tvBankCard.setText(cardAccount);
        tvBankUser.setText(cardName);
        tvZFBIdCard.setText(idCard);
        tvBanckIdCard.setText(idCard);
        phoneEdit.setText(phoneString);
    }

    /**
     * Asks the server for the saved account details of the current uid. On success each field
     * falls back to "" when empty, then changeText shows them; a null result leaves the inputs
     * untouched, and an error only shows a toast.
     */
    private void initData() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("uid", MySelfInfo.getInstance().getId());
        OkHttpHelper.getInstance(this).post(OkHttpHelper.getUserBankInfo, paramsMap, BankInfoResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object response) {

                BankInfoResponse result = (BankInfoResponse) response;
                if (result.getResult() == null) {
                    return;
                }
                if (!TextUtils.isEmpty(result.getResult().getWeChat())) {
                    wxAccount = result.getResult().getWeChat();
                } else {
                    wxAccount = "";
                }
                if (!TextUtils.isEmpty(result.getResult().getWeXinName())) {
                    wxName = result.getResult().getWeXinName();
                } else {
                    wxName = "";
                }
                if (!TextUtils.isEmpty(result.getResult().getAlipay())) {
                    aliAccount = result.getResult().getAlipay();
                } else {
                    aliAccount = "";
                }
                if (!TextUtils.isEmpty(result.getResult().getAliname())) {
                    aliName = result.getResult().getAliname();
                } else {
                    aliName = "";
                }
                if (!TextUtils.isEmpty(result.getResult().getBank_card())) {
                    cardAccount = result.getResult().getBank_card();
                } else {
                    cardAccount = "";
                }
                if (!TextUtils.isEmpty(result.getResult().getBank_account())) {
                    cardName = result.getResult().getBank_account();
                } else {
                    cardName = "";
                }
                if (!TextUtils.isEmpty(result.getResult().getMobile())) {
                    phoneString = result.getResult().getMobile();
                } else {
                    phoneString = "";
                }

                idCard = result.getResult().identity_NO;
                changeText();
            }

            @Override
            public void error(int errorCode, String errorMessage) {
                showToast(errorMessage);
            }
        });
    }

    private int type = 1;  //提现方式 2：支付宝, 3:银行卡

    /**
     * 0, the default when the extra is absent, selects the point mode with a 10000 step; any other
     * value selects the money mode with a 40 step. initView, onClick, upDataInfo and submitRequest
     * all branch on it.
     */
    private int flag = 0;
    /**
     * Preferences file holding the last entered account details; saveInfo and readInfo must use
     * the same keys.
     */
    private String spname = "withdrawinfo";

    /**
     * Builds the account details for updateBankInfo from the visible tab. uid and way are always
     * present, and for a type other than 2 or 3 nothing else is added. On the Alipay tab the
     * holder name is sent as bank_account.
     */
    private HashMap<String, Object> getParamsMap() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("uid", MySelfInfo.getInstance().getId());
        paramsMap.put("way", type);

        if (type == 2) {
            paramsMap.put("bank_account", nameEdit.getText().toString().trim());
            paramsMap.put("mobile", phoneEdit.getText().toString().trim());
            paramsMap.put("alipay", cardEdit.getText().toString().trim());
            paramsMap.put("identity_NO", tvZFBIdCard.getText().toString().trim());
        } else if (type == 3) {
            paramsMap.put("bank_card", tvBankCard.getText().toString().trim());
            paramsMap.put("bank_account", tvBankUser.getText().toString().trim());
            paramsMap.put("mobile", tvBanckPhone.getText().toString().trim());
            paramsMap.put("identity_NO", tvBanckIdCard.getText().toString().trim());
            paramsMap.put("bank", tvBankName.getText().toString().trim());
            paramsMap.put("address", tvBankAddr.getText().toString().trim());
        }
        return paramsMap;
    }


    private void upDataInfo() {
        // Example: with flag 0 and coinValue "25000", an entry of 20000 passes (20000 % 10000 == 0
        // and 20000 <= 25000), 15000 fails the step and 30000 fails the ceiling. With flag 1 and
        // totalMoney "100", 80 passes and 120 fails the ceiling.
        int size = flag == 0 ? 10000 : 40;
        float num = Float.parseFloat(flag == 0 ? coinValue : totalMoney);
        if (type == 2) {
            if (num <= 0) {
                showToast("可提现金额为0");
                return;
            }
            if (coinEdit.getText().toString().trim().length() == 0) {
                ToastUtil.ShowMsg(this, "请填写提现魅力值");
                return;
            }
            // Decimals such as "64.80" and text too long for an int give null and are rejected
            // together with the step check.
            Integer temp = wholeNumber(coinEdit);
            if (temp == null || temp % size != 0) {
                showToast(String.format("请输入%d的整数倍", size));
                return;
            }
            if (temp > num) {
                showToast("提现魅力值不能超过实际可提现魅力值");
                return;
            }
            if (cardEdit.getText().toString().trim().length() == 0) {
                ToastUtil.ShowMsg(this, "请填写账号");
                return;
            }
            if (nameEdit.getText().toString().trim().length() == 0) {
                ToastUtil.ShowMsg(this, "请填写账号名称");
                return;
            }
            // The Alipay tab checks the phone format, while the bank tab below only checks that
            // each field is non-empty.
            if (!TelephoneUtil.isMobileNO(phoneEdit.getText().toString().trim())) {
                ToastUtil.ShowMsg(this, "请填写正确手机号");
                return;
            }
        } else if (type == 3) {
            if (num <= 0) {
                showToast("可提现金额为0");
                return;
            }
            if (TextUtils.isEmpty(edBankMoney.getText())) {
                showToast("请填写提现金额");
                return;
            }
            Integer temp = wholeNumber(edBankMoney);
            if (temp == null || temp % size != 0) {
                showToast(String.format("请输入%d的整数倍", size));
                return;
            }
            if (num < temp) {
                showToast("提现金额不能超过最大可提现金额");
                return;
            }
            if (TextUtils.isEmpty(tvBankCard.getText())) {
                showToast("请填写银行卡号");
                return;
            }

            if (TextUtils.isEmpty(tvBankUser.getText())) {
                showToast("请填写姓名");
                return;
            }

            if (TextUtils.isEmpty(tvBanckIdCard.getText())) {
                showToast("请填写身份证号码");
                return;
            }

            if (TextUtils.isEmpty(tvBanckPhone.getText())) {
                showToast("请填写手机号");
                return;
            }
            if (TextUtils.isEmpty(tvBankName.getText())) {
                showToast("请填写开户行");
                return;
            }
            if (TextUtils.isEmpty(tvBankAddr.getText())) {
                showToast("请填写开户行地址");
                return;
            }
        }
        // Dismissed only by an error from either request or by submitRequest's success, so it
        // stays up across both calls.
        progressDialog.show();
        final HashMap<String, Object> paramsMap = getParamsMap();
        // The withdrawal is sent only after the account details are stored on the server; a
        // failure here stops before any withdrawal request.
        OkHttpHelper.getInstance(this).post(OkHttpHelper.updateBankInfo, paramsMap, BaseResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object response) {
                submitRequest();
            }

            @Override
            public void error(int errorCode, String errorMessage) {
                progressDialog.dismiss();
                showToast(errorMessage);
            }
        });
    }

    /**
     * Writes the raw, untrimmed text of the current tab; the other tab's stored entries are left
     * unchanged.
     */
    private void saveInfo() {
        if (type == 2) {
            //保存数据
            SharedPreferencesHelper.setValue(this, spname, "zfbcode", cardEdit.getText().toString());
            SharedPreferencesHelper.setValue(this, spname, "zfbname", nameEdit.getText().toString());
            SharedPreferencesHelper.setValue(this, spname, "zfbphone", phoneEdit.getText().toString());
            SharedPreferencesHelper.setValue(this, spname, "zfbidcard", tvZFBIdCard.getText().toString());
        } else if (type == 3) {
            //保存数据
            SharedPreferencesHelper.setValue(this, spname, "bankcode", tvBankCard.getText().toString());
            SharedPreferencesHelper.setValue(this, spname, "bankuser", tvBankUser.getText().toString());
            SharedPreferencesHelper.setValue(this, spname, "bankidcard", tvBanckIdCard.getText().toString());
            // This key's spelling must match the one readInfo uses, or the stored phone would not
            // come back.
            SharedPreferencesHelper.setValue(this, spname, "bankphoe", tvBanckPhone.getText().toString());
            SharedPreferencesHelper.setValue(this, spname, "bankname", tvBankName.getText().toString());
            SharedPreferencesHelper.setValue(this, spname, "bankaddr", tvBankAddr.getText().toString());
        }
    }

    /**
     * Restores both tabs from preferences at startup; a missing key yields null, which setText
     * shows as empty.
     */
    private void readInfo() {
        cardEdit.setText((String) SharedPreferencesHelper.getValue(this, spname, "zfbcode", null));
        nameEdit.setText((String) SharedPreferencesHelper.getValue(this, spname, "zfbname", null));
        phoneEdit.setText((String) SharedPreferencesHelper.getValue(this, spname, "zfbphone", null));
        tvZFBIdCard.setText((String) SharedPreferencesHelper.getValue(this, spname, "zfbidcard", null));


        tvBankCard.setText((String) SharedPreferencesHelper.getValue(this, spname, "bankcode", null));
        tvBankUser.setText((String) SharedPreferencesHelper.getValue(this, spname, "bankuser", null));
        tvBanckIdCard.setText((String) SharedPreferencesHelper.getValue(this, spname, "bankidcard", null));
        tvBanckPhone.setText((String) SharedPreferencesHelper.getValue(this, spname, "bankphoe", null));
        tvBankName.setText((String) SharedPreferencesHelper.getValue(this, spname, "bankname", null));
        tvBankAddr.setText((String) SharedPreferencesHelper.getValue(this, spname, "bankaddr", null));

    }

    /**
     * Sends the withdrawal after updateBankInfo has succeeded. The amount is read again from the
     * current tab's input as a trimmed string and goes as ticketNum to withdraw when flag is 0,
     * otherwise as putForwardRMB to withdrawMoney. Success dismisses the dialog and closes the
     * activity.
     */
    private void submitRequest() {

        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("uid", MySelfInfo.getInstance().getId());
        paramsMap.put("way", type);
        String ticket = type == 2 ? coinEdit.getText().toString().trim() : edBankMoney.getText().toString().trim();
        if (flag == 0) {
            paramsMap.put("ticketNum", ticket);
        } else {
            paramsMap.put("putForwardRMB", ticket);
        }

        String url = flag == 0 ? OkHttpHelper.withdraw : OkHttpHelper.withdrawMoney;
        OkHttpHelper.getInstance(this).post(url, paramsMap, BaseResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object response) {
                progressDialog.dismiss();
                ToastUtil.ShowMsg(TiXianActivity.this, "申请成功");
                finish();
            }

            @Override
            public void error(int errorCode, String errorMessage) {
                progressDialog.dismiss();
                showToast(errorMessage);
            }
        });
    }

    @Override
    protected boolean canHideTitleBar() {
        return true;
    }

    /** The trimmed text as a whole number, or null when it is not one, such as "64.80". */
    private static Integer wholeNumber(EditText edit) {
        try {
            return Integer.parseInt(edit.getText().toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
