/*
 * Lets the user write one accost text line and send it to the server, either as a new entry or as
 * an edit of text passed in the intent. A tap on submit checks the text and then posts it. A
 * server reply shows its result message and closes the screen, while an error only shows the
 * message.
 */
package com.welvodor.fujin.accost.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.welvodor.fujin.R;
import com.welvodor.fujin.accost.bean.AddDaShanResponse;
import com.welvodor.fujin.activity.BaseActivity;

import java.util.HashMap;

import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;
import ll.lib.util.ToastUtil;

/**
 * Desc 编辑文本搭讪
 */
public class EditAccostTextActivity extends BaseActivity {

    private EditText edContent;

    /**
     * Read from the "edit" extra. It chooses the title, whether the text is prefilled and which
     * endpoint submit posts to.
     */
    private boolean isEdit = false;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_accost_text);
        edContent = findViewById(R.id.ed_content);

        if (getIntent() != null) {
            isEdit = getIntent().getBooleanExtra("edit",false);
            content = getIntent().getStringExtra("content");
        }

        if (isEdit) {
            setTitle("编辑术语");
            edContent.setText(content);
        }
        else {
            setTitle("添加术语");
        }


        setViewTopSpace(findViewById(R.id.title_root));

        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    private void submit() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MySelfInfo.getInstance().getId());
        // Type "0" marks a text entry; the voice screen sends "2".
        params.put("type", "0");
        params.put("content", edContent.getText());
        // The same parameters go to either the edit or the add endpoint, picked by isEdit.
        OkHttpHelper.getInstance(this).post(isEdit?OkHttpHelper.editDashan:OkHttpHelper.addDashan, params, AddDaShanResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object response) {
                AddDaShanResponse response1 = (AddDaShanResponse) response;
                ToastUtil.ShowMsg(getApplicationContext(), response1.result);
                finish();
            }

            @Override
            public void error(int errorCode, String msg) {
                ToastUtil.ShowMsg(getApplicationContext(), msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.tv_submit) {
            // Input that is empty or only whitespace, such as "   ", is rejected with a prompt,
            // and no request is made.
            if (edContent.getText() == null || TextUtils.isEmpty(edContent.getText().toString().trim())) {
                ToastUtil.ShowMsg(EditAccostTextActivity.this, "请填写搭讪内容");
                return;
            }
            submit();
        }
    }

    @Override
    protected boolean canHideTitleBar() {
        return true;
    }
}
