/*
 * Shows job tags as check boxes and keeps the user's selection of at most five tags in checkList,
 * which callers read through getCheckList. Tags are matched by code, not by object identity, both
 * when the selection is seeded from entities already flagged as checked and when the user toggles
 * a box. Each bind detaches the old listener before setting the checked state, so a recycled box
 * does not run the selection logic for the wrong row.
 */
package com.welvodor.fujin.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.entity.JobEntity;
import com.welvodor.fujin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import ll.lib.im.IMSdkManager;

public class TagActivityRecyclerAdapter extends BaseRecyclerViewAdapter {

    private List<JobEntity> list = new ArrayList<>();
    /**
     * This is the selection, in the order tags were picked; the per-entity isCheck flag only seeds
     * it.
     */
    private List<JobEntity> checkList = new ArrayList<>();
    private Context context;

    public TagActivityRecyclerAdapter(Context context, RecyclerView recyclerView, List<JobEntity> mData, int itemLayoutId) {
        super(recyclerView, mData, itemLayoutId);
       list = mData;
       this.context = context;
    }

    @Override
    public void convert(RecyclerHolder baseHolder, Object item, int position, boolean isScrolling) {
        CheckBox textView = baseHolder.getView(R.id.tag_activity_item_name);
        textView.setText(list.get(position).getName());
        // Without this, the setChecked call below would fire the previous row's listener with this
        // row's state.
        textView.setOnCheckedChangeListener(null);
        // An entity flagged isCheck is added on its first bind only, because later binds find its
        // code already present.
        if(list.get(position).isCheck() && !inCheckList(list.get(position))){
            checkList.add(list.get(position));
        }
        textView.setChecked(inCheckList(list.get(position)));
        textView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                IMSdkManager.Companion.getInstance().logD("onCheckedChanged isChecked"+isChecked);
                boolean alreadyChecked = false;
                int num = 0;
                // This is a linear search for an entry with the same code, and num keeps its index
                // so the entry can be removed below.
                for(int i=0;i<checkList.size();i++){
                    if(list.get(position).getCode() == checkList.get(i).getCode()){
                        alreadyChecked = true;
                        num = i;
                        break;
                    }
                }
                if(isChecked){
                    if(!alreadyChecked){

                       // With five entries already present, a sixth check is refused and the box
                       // is unchecked again. That unchecking calls this listener with isChecked
                       // false, where alreadyChecked is false, so nothing is removed.
                       if(checkList.size()>4){
                            ToastUtil.ShowMsg(context,"最多5个");
                            textView.setChecked(false);
                          return;
                       }
                        checkList.add(list.get(position));
                        IMSdkManager.Companion.getInstance().logD("checkList.size"+checkList.size());
                    }
                }else{
                    if(alreadyChecked){
                        checkList.remove(num);
                        // The entity's flag is also cleared, or the seeding step in convert would
                        // add the tag back on its next bind.
                        list.get(position).setCheck(false);
                    }
                }


            }
        });
    }

    /**
     * The adapter's own list object is returned, not a copy, so a caller that changes it also
     * changes the selection the check boxes show.
     */
    public List<JobEntity> getCheckList(){
        return checkList;
    }

    /**
     * Returns true when any selected entry has the same code as entity; for an empty selection the
     * loop does not run and the result is false.
     */
    private boolean inCheckList(JobEntity entity){
        for(int i=0;i<checkList.size();i++){
            if(entity.getCode() == checkList.get(i).getCode()){
                return true;
            }
        }
        return false;
    }
}
