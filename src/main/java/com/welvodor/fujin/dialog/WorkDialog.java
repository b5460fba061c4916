/*
 * Bottom dialog for choosing a job from a list fetched from the server. init wires the confirm
 * button, starts the job-list request, then sets up the non-looping LoopView. When the response
 * arrives, the job names fill the wheel and position is synced to the wheel's selection.
 * Confirming passes the JobEntity at position to the listener and closes.
 */
package com.welvodor.fujin.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.entity.CityEntity;
import com.welvodor.fujin.entity.JobEntity;
import com.welvodor.fujin.response.JobResponse;

import java.util.ArrayList;
import java.util.List;

import ll.lib.SureAndCancelListener;
import ll.lib.picker.LoopScrollListener;
import ll.lib.picker.LoopView;
import ll.lib.util.OkHttpHelper;

public class WorkDialog extends BottomDialog {

    private LoopView loopView;
    private List<CityEntity> list=new ArrayList<>();
    private TextView sureButton;
    private SureAndCancelListener listener;
    private List<JobEntity> jobList = new ArrayList<>();
    private JobEntity entity;
    /**
     * Starting wheel index. It is replaced by the wheel's selection when data arrives and on each
     * scroll.
     */
    private int position = 2;

    public WorkDialog(Activity activity, SureAndCancelListener listener){
        super(activity, R.style.BaseDialog);
        this.listener = listener;
        init();
    }

    private void init(){
        setContentView(R.layout.work_dialog);
        sureButton = findViewById(R.id.btn_confirm);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops a confirm before the list loads or with an index past its end. While
                // jobList is empty every position is out of range, so the click does nothing.
                if (position < 0 || position >= jobList.size()) {
                    return;
                }
                listener.sure(jobList.get(position));
                dismiss();
            }
        });
        initData();
        loopView = findViewById(R.id.loop_view);
        loopView.setInitPosition(position);
        loopView.setCanLoop(false);
        loopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                position = item;
            }
        });
    }

    private void initData(){
        OkHttpHelper.getInstance(getContext()).post(OkHttpHelper.jobList, null, JobResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object data) {
                JobResponse response = (JobResponse) data;
                // jobList is replaced by the server's list, so indexes from the wheel map directly
                // onto it.
                jobList = response.getResult();
                List<String> names = new ArrayList<>();
                for (int i=0;i<jobList.size();i++){
                    CityEntity entity1 = new CityEntity();
                    entity1.setName(jobList.get(i).getName());
                    list.add(entity1);
                    names.add(jobList.get(i).getName());
                }
                loopView.setDataList(names);
                position = loopView.getSelectedItem();
            }

            @Override
            public void error(int code, String msg) {

            }
        });
    }

}
