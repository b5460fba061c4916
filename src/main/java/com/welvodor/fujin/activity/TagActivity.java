/*
 * Lets the user choose tags from a server list shown in a four-column grid. Tags already chosen
 * arrive as JSON under "listJson" and are matched by code to mark them checked when the list
 * loads. The confirm button sends the adapter's checked tags back as JSON under the same key with
 * result code 123. It refuses an empty selection.
 */
package com.welvodor.fujin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.welvodor.fujin.R;
import com.welvodor.fujin.adapter.TagActivityRecyclerAdapter;
import com.welvodor.fujin.entity.JobEntity;
import com.welvodor.fujin.response.JobResponse;

import java.util.ArrayList;
import java.util.List;

import ll.lib.im.IMSdkManager;
import ll.lib.util.OkHttpHelper;
import ll.lib.util.ToastUtil;

public class TagActivity extends BaseActivity{
    private List<JobEntity> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private Button sureButton;

    /**
     * Tags the caller had already selected; stays empty when no "listJson" extra is given.
     */
    private List<JobEntity> checkList = new ArrayList<>();

    private TagActivityRecyclerAdapter tagRecyclerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag);
        setTitle(getString(R.string.tag));
        String json = getIntent().getStringExtra("listJson");
        if(json != null){
            JobResponse checkJobResponse = JSON.parseObject(json, JobResponse.class);
            checkList = checkJobResponse.getResult();
        }
        sureButton = (Button) findViewById(R.id.tag_sure);
        recyclerView = (RecyclerView)findViewById(R.id.tag_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this,4));
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter exists only after getTagList succeeds, so a tap before then, or
                // after a failed load, does nothing.
                if(tagRecyclerAdapter != null) {
                    List<JobEntity> list = tagRecyclerAdapter.getCheckList();
                    // An empty selection shows a toast and keeps the screen open instead of
                    // returning.
                    if (list.size() > 0) {
                        Intent i = new Intent();
                        JobResponse jobResponse = new JobResponse();
                        jobResponse.setResult(list);
                        i.putExtra("listJson", JSON.toJSONString(jobResponse));
                        // The caller recognises this reply by result code 123 and reads the
                        // "listJson" extra.
                        setResult(123, i);
                        finish();
                    } else {
                        ToastUtil.ShowMsg(TagActivity.this, "尚未选择");
                    }
                    IMSdkManager.Companion.getInstance().logD("checkList.size" + list.size());
                }

            }
        });
        getTagList();
        setViewTopSpace(findViewById(R.id.layout_root));
    }


    private void getTagList(){
        // The tag list request sends no parameters.
        OkHttpHelper.getInstance(this).post(OkHttpHelper.tagList, null, JobResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object o) {
                JobResponse jobResponse = (JobResponse) o;
                list = jobResponse.getResult();
                // Each preselected code marks at most one tag: with checkList codes 3 and 7 and a
                // server list holding 7, only that tag is checked and 3 is dropped.
                for (int i = 0; i < checkList.size(); i++) {
                    int code = checkList.get(i).getCode();
                    for (int j = 0; j < list.size(); j++) {
                        if (code == list.get(j).getCode()) {
                            list.get(j).setCheck(true);
                            break;
                        }
                    }
                }
                // A new adapter is built on each successful load, which is the point where the
                // grid and confirm button become usable.
                tagRecyclerAdapter = new TagActivityRecyclerAdapter(TagActivity.this, recyclerView, list, R.layout.tag_activity_item);
                recyclerView.setAdapter(tagRecyclerAdapter);
            }

            @Override
            public void error(int i, String s) {
                ToastUtil.ShowMsg(TagActivity.this, "标签加载失败");
            }
        });
    }

    @Override
    protected boolean canHideTitleBar() {
        return true;
    }
}
