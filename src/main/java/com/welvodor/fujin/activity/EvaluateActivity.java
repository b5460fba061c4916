/*
 * Lets the user rate a finished session with one to five check boxes and a comment, or skip the
 * rating. The session id and display details arrive as intent extras in onCreate. The shared
 * position field records the chosen score; refreshCheckBox turns it into a run of ticked boxes.
 * submitEvaluate checks the input and posts it to the apprChat endpoint, and a successful reply
 * closes the screen.
 */
package com.welvodor.fujin.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.dialog.LoadingDialog;
import com.welvodor.fujin.response.BaseResponse;
import com.welvodor.fujin.utils.ToastUtil;
import ll.lib.view.LLEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ll.lib.live.MySelfInfo;
import ll.lib.util.GlideUtil;
import ll.lib.util.OkHttpHelper;

public class EvaluateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the five score boxes in order, so index i is the box for score i + 1. refreshCheckBox
     * relies on this order.
     */
    private final List<CheckBox> checkBoxes = new ArrayList<>();
    private LLEditText editText;
    private ImageView faceView;
    private TextView nicknameText;
    private TextView timeText;
    private TextView payedText;
    private String lid;
    private LoadingDialog loadingDialog;
    /**
     * Selected score from 1 to 5. 0 means nothing is chosen yet, and submitEvaluate rejects a real
     * rating while it is 0.
     */
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        setTitle(getString(R.string.evaluate));
        initView();
        lid = getIntent().getStringExtra("lid");
        String facePicUrl = getIntent().getStringExtra("face_url");
        String nickname = getIntent().getStringExtra("nickname");
        String time = getIntent().getStringExtra("minute");
        String price = getIntent().getStringExtra("price");
        GlideUtil.init(this).displayImage(facePicUrl, faceView);
        // A missing or empty nickname leaves the layout's default text in place.
        if (nickname != null && !TextUtils.isEmpty(nickname)) {
            nicknameText.setText(nickname);
        }
        // The duration extra is shown with a minutes suffix, and "0" is used when it is absent or
        // empty.
        if (time != null && !TextUtils.isEmpty(time)) {
            timeText.setText(time.concat("分钟"));
        }else{
            timeText.setText("0"+"分钟");
        }
        payedText.setText(price);
        loadingDialog = new LoadingDialog(this);
    }

    private void initView() {
        editText = (LLEditText) findViewById(R.id.evaluate_edit);
        Button submit = (Button) findViewById(R.id.evaluate_submit);
        Button neglect = (Button) findViewById(R.id.evaluate_neglect);

        faceView = (ImageView) findViewById(R.id.evaluate_face);
        nicknameText = (TextView) findViewById(R.id.evaluate_nickname);
        timeText = (TextView) findViewById(R.id.evaluate_time);
        payedText = (TextView) findViewById(R.id.evaluate_price);
        CheckBox checkBox1 = (CheckBox) findViewById(R.id.evaluate_check1);
        CheckBox checkBox2 = (CheckBox) findViewById(R.id.evaluate_check2);
        CheckBox checkBox3 = (CheckBox) findViewById(R.id.evaluate_check3);
        CheckBox checkBox4 = (CheckBox) findViewById(R.id.evaluate_check4);
        CheckBox checkBox5 = (CheckBox) findViewById(R.id.evaluate_check5);
        checkBox1.setOnClickListener(this);
        checkBox2.setOnClickListener(this);
        checkBox3.setOnClickListener(this);
        checkBox4.setOnClickListener(this);
        checkBox5.setOnClickListener(this);
        checkBoxes.add(checkBox1);
        checkBoxes.add(checkBox2);
        checkBoxes.add(checkBox3);
        checkBoxes.add(checkBox4);
        checkBoxes.add(checkBox5);
        // Called before any click with position 0, so every box starts unchecked whatever the
        // layout declares.
        refreshCheckBox();
        submit.setOnClickListener(this);
        neglect.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on a box toggles that box by itself, but refreshCheckBox then overwrites every
            // box. Tapping box 3 sets the score to 3 and leaves boxes 1 to 3 ticked, even if box 3
            // was already ticked.
            case R.id.evaluate_check1:
                position = 1;
                refreshCheckBox();
                break;
            case R.id.evaluate_check2:
                position = 2;
                refreshCheckBox();
                break;
            case R.id.evaluate_check3:
                position = 3;
                refreshCheckBox();
                break;
            case R.id.evaluate_check4:
                position = 4;
                refreshCheckBox();
                break;
            case R.id.evaluate_check5:
                position = 5;
                refreshCheckBox();
                break;
            case R.id.evaluate_submit:
                submitEvaluate(false);
                break;
            case R.id.evaluate_neglect:
                submitEvaluate(true);
                break;
            default:
        }
    }

    /**
     * Clears all boxes, then ticks the first position boxes. For position 4, indices 0 to 3 are
     * ticked and index 4 stays clear. Values outside 1 to 5 leave every box clear.
     */
    private void refreshCheckBox() {
        for (int i = 0; i < checkBoxes.size(); i++) {
            checkBoxes.get(i).setChecked(false);
        }
        if (position > 0 && position < 6) {
            for (int i = 0; i < position; i++) {
                checkBoxes.get(i).setChecked(true);
            }
        }
    }

    /**
     * With isNeg true the request carries only isappr = 2 plus lid and uid, with no score or
     * comment. Otherwise it carries lscore and the trimmed comment, after three checks run in
     * order: blank text, then length, then a missing score.
     */
    private void submitEvaluate(boolean isNeg) {
        HashMap<String, Object> params = new HashMap<>();
        if (isNeg) {
            params.put("isappr", 2);
        } else {
            Editable text = editText.getText();
            // Only spaces are removed for the blank check, while the length check and the sent
            // value use trim(). Text made only of spaces fails here.
            if (text != null && text.toString().replace(" ", "").length() == 0){
                ToastUtil.ShowMsg(this, "请输入评价内容");
                return;
            }
            // The limit applies to the trimmed text, so 121 characters fail and exactly 120 pass.
            if (editText.getText().toString().trim().length() > 120) {
                ToastUtil.ShowMsg(this, "评价内容过长,120字以内");
                return;
            }
            if (position <= 0) {
                ToastUtil.ShowMsg(this, "请选择分数");
                return;
            }

            params.put("lscore", position);
            params.put("lcomment", editText.getText().toString().trim());
        }
        params.put("lid", lid);
        params.put("uid", MySelfInfo.getInstance().getId());
        loadingDialog.show();
        OkHttpHelper.getInstance(EvaluateActivity.this).post(OkHttpHelper.apprChat, params, BaseResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object data) {
                loadingDialog.dismiss();
                ToastUtil.ShowMsg(EvaluateActivity.this, "评价成功");
                finish();
            }

            // On error the dialog is closed but the activity stays open, so the user can try
            // again.
            @Override
            public void error(int errno, String strMsg) {
                loadingDialog.dismiss();
            }
        });
    }
}
