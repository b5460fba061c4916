/*
 * Shows a two-tab ranking screen where a radio group picks the list and a spinner picks day, week
 * or month. Swipe-to-refresh, a radio change and a spinner selection all end in loadRanking.
 * loadRanking reads the checked button and topType, sets type, and posts to one of six endpoints.
 * On success it fills up to three podium slots from the first three entries and gives the
 * remaining entries to a freshly built TopListAdapter. The fields type and topType are shared
 * between the request code and the click handlers, which read type when the click happens.
 */
package com.welvodor.fujin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvodor.fujin.R;
import com.welvodor.fujin.activity.PersonalCenterActivity;
import com.welvodor.fujin.adapter.BaseRecyclerViewAdapter;
import com.welvodor.fujin.adapter.TopListAdapter;
import com.welvodor.fujin.adapter.TopSpinnerAdapter;
import com.welvodor.fujin.response.TopResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ll.lib.im.IMSdkManager;
import ll.lib.util.GlideUtil;
import ll.lib.util.OkHttpHelper;

public class TopFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,RadioGroup.OnCheckedChangeListener{

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TopListAdapter topListAdapter;
    private TextView empty_view;
    /**
     * 1 while the first radio button is checked and 2 otherwise; set by loadRanking. Every click
     * handler returns early on 2, so profiles are only opened from the first list.
     */
    private int type = 1;

    //这里切换日周月请求接口
    private int topType = 0;//0日 1周 2月

    /**
     * Holds the id read from the radio group at the start of the latest loadRanking call; it is -1
     * when no button is checked, which falls into the type 2 branch.
     */
    private int checkedTopRbId;
    private RadioGroup mTg;
    private RadioButton rb1;
    private RadioButton rb2;

    private RelativeLayout topLayout1;
    private RelativeLayout topLayout2;
    private RelativeLayout topLayout3;

    private ImageView topFace1;
    private ImageView topFace2;
    private ImageView topFace3;

    private TextView topName1;
    private TextView topName2;
    private TextView topName3;

    private int tRb1;

    private AppCompatSpinner spinner;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_* attributes on the root of fragment_top are not applied.
        View view = inflater.inflate(R.layout.fragment_top, null);
        initView(view);
        // Loads once on creation; this must follow initView because onRefresh uses
        // swipeRefreshLayout and loadRanking uses mTg and tRb1.
        onRefresh();
        return view;
    }

    private void initView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.top_fragment_swipe);
        empty_view = view.findViewById(R.id.empty_view);
        recyclerView = view.findViewById(R.id.top_fragment_recycler);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Lets the RecyclerView skip re-measuring itself when only the adapter's contents change.
        recyclerView.setHasFixedSize(true);

        //设置recyclerView-begin
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(mLayoutManager);
        //设置recyclerView-end

        //控制切换-begin
        mTg = view.findViewById(R.id.top_fragment_radio_group);
        rb1 = view.findViewById(R.id.top_fragment_radio_button1);
        rb2 = view.findViewById(R.id.top_fragment_radio_button2);
        mTg.setOnCheckedChangeListener(this);
        // loadRanking compares the checked id with this. Any other value, including no selection,
        // counts as the spending list (type 2).
        tRb1 = rb1.getId();
        //控制切换-end

        //排名顶部前三个
        topLayout1 = view.findViewById(R.id.top_fragment_top1_layout);
        topLayout2 = view.findViewById(R.id.top_fragment_top2_layout);
        topLayout3 = view.findViewById(R.id.top_fragment_top3_layout);
        topFace1 = view.findViewById(R.id.top_fragment_top1_face);
        topFace2 = view.findViewById(R.id.top_fragment_top2_face);
        topFace3 = view.findViewById(R.id.top_fragment_top3_face);
        topName1 = view.findViewById(R.id.top_fragment_top1_name);
        topName2 = view.findViewById(R.id.top_fragment_top2_name);
        topName3 = view.findViewById(R.id.top_fragment_top3_name);

        //设置spinner
        spinner = view.findViewById(R.id.top_fragment_spinner);
        // The adapter shows getSpinnerData in order, so the selected position can be stored
        // directly as topType.
        TopSpinnerAdapter spinnerAdapter = new TopSpinnerAdapter(requireActivity(),getSpinnerData());
        spinner.setAdapter(spinnerAdapter);
        // The drop-down width and vertical offset are given in pixels, so their on-screen size
        // changes with screen density.
        spinner.setDropDownWidth(300);
        spinner.setPopupBackgroundResource(R.color.black);
        spinner.setDropDownVerticalOffset(150);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                IMSdkManager.Companion.getInstance().logD("spinner点击" + position);
                //position 0日 1周 2月
                topType = position;
                loadRanking();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * The order of these labels is what gives topType its meaning: index 0 is day, 1 is week and 2
     * is month.
     */
    private List<String> getSpinnerData(){
        List<String> list = new ArrayList<>();
        list.add("日榜");
        list.add("周榜");
        list.add("月榜");
        return list;
    }

    /**
     * Shows the list below the podium and hides the empty view; hasNotDataView below is the
     * reverse.
     */
    private void hasDataView() {
        recyclerView.setVisibility(View.VISIBLE);
        empty_view.setVisibility(View.GONE);
    }

    private void hasNotDataView() {
        recyclerView.setVisibility(View.GONE);
        empty_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // The animation is stopped again in both callbacks of loadRanking, so every request,
        // success or failure, ends it.
        swipeRefreshLayout.setRefreshing(true);//开启刷新动画
        loadRanking();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both buttons only trigger a refresh. loadRanking reads the checked button itself, so the
        // branch does not pass anything on.
        switch (checkedId){
            //收益榜单
            case R.id.top_fragment_radio_button1:
                onRefresh();
                break;
            //消费榜单
            case R.id.top_fragment_radio_button2:
                onRefresh();
                break;
            default:
                break;
        }
    }

    private void loadRanking(){
        // Each switch case overwrites this starting value; it only remains if topType is outside 0
        // to 2, which the three-item spinner cannot produce.
        String postUrl = OkHttpHelper.getToticketWeekList;
        checkedTopRbId = mTg.getCheckedRadioButtonId();
        if(checkedTopRbId == tRb1){
            type = 1;
            switch (topType){
                case 0:
                    postUrl = OkHttpHelper.getToticketDayList;
                    break;
                case 1:
                    postUrl = OkHttpHelper.getToticketWeekList;
                    break;
                case 2:
                    postUrl = OkHttpHelper.getToticketMonthList;
                    break;
            }
        }else{
            type = 2;
            switch (topType){
                case 0:
                    postUrl = OkHttpHelper.getUserPayedDayList;
                    break;
                case 1:
                    postUrl = OkHttpHelper.getUserPayWeekList;
                    break;
                case 2:
                    postUrl = OkHttpHelper.getUserPayMonthList;
                    break;
            }
        }
        // Every endpoint receives the same body, containing only version 2; the list and the
        // period are selected by the URL alone.
        HashMap<String, Object> map = new HashMap<>();
        map.put("version", 2);
        OkHttpHelper.getInstance(requireActivity()).post(postUrl, map, TopResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object data) {
                swipeRefreshLayout.setRefreshing(false);
                TopResponse res = (TopResponse) data;
                // With a null result nothing is reset, so the views keep showing the previous
                // ranking.
                if(res.getResult() != null){
                    List<TopResponse.ResultBean> rankList  =  res.getResult();
                    // Hides every slot and the list first, so entries from a longer earlier
                    // ranking do not stay on screen when the new one is shorter.
                    topLayout1.setVisibility(View.INVISIBLE);
                    topLayout2.setVisibility(View.INVISIBLE);
                    topLayout3.setVisibility(View.INVISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                    empty_view.setVisibility(View.GONE);
                    if (rankList != null && rankList.size() > 0){
                        //设置前三名-begin
                        final TopResponse.ResultBean entity1 = rankList.get(0);
                        topLayout1.setVisibility(View.VISIBLE);
                        GlideUtil.displayRoundImage(getContext(), rankList.get(0).getFace_url(), topFace1);
                        topName1.setText(entity1.getNickname());
                        // The listener checks type when it is clicked. If the user switches to the
                        // spending list and that load succeeds, the same podium becomes inert.
                        topLayout1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(type==2)  return;//type =2 为消费榜
                                Intent intent = new Intent(requireActivity(), PersonalCenterActivity.class);
                                intent.putExtra("id", entity1.getUid());
                                requireActivity().startActivity(intent);
                            }
                        });
                        // Example: with two entries, slots 1 and 2 are shown, slot 3 stays hidden
                        // and the list is hidden because the size is not above 3.
                        if (rankList.size() > 1){
                            final TopResponse.ResultBean entity2 = rankList.get(1);
                            topLayout2.setVisibility(View.VISIBLE);
                            GlideUtil.init(getContext()).displayRoundImage(rankList.get(1).getFace_url(), topFace2);
                            topName2.setText(entity2.getNickname());
                            topLayout2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(type==2)  return;//type =2 为消费榜
                                    Intent intent = new Intent(requireActivity(), PersonalCenterActivity.class);
                                    intent.putExtra("id", entity2.getUid());
                                    requireActivity().startActivity(intent);
                                }
                            });
                        }else{
                            topLayout2.setVisibility(View.INVISIBLE);
                        }
                        if (rankList.size() > 2){
                            final TopResponse.ResultBean entity3 = rankList.get(2);
                            topLayout3.setVisibility(View.VISIBLE);
                            GlideUtil.init(getContext()).displayRoundImage(rankList.get(2).getFace_url(), topFace3);
                            topName3.setText(entity3.getNickname());
                            topLayout3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(type==2)  return;//type =2 为消费榜
                                    Intent intent = new Intent(requireActivity(), PersonalCenterActivity.class);
                                    intent.putExtra("id", entity3.getUid());
                                    requireActivity().startActivity(intent);
                                }
                            });
                        }else{
                            topLayout3.setVisibility(View.INVISIBLE);
                        }
                        //设置前三名-end
                        //设置排名第四名及第四名之后-begin
                        if (rankList.size() > 3){
                            // Removes indexes 2, 1 and 0 in descending order so that earlier
                            // removals do not shift the later ones. This changes the response's
                            // own list. Example: 5 entries become 2, and adapter positions 0 and 1
                            // hold ranks 4 and 5.
                            rankList.remove(2);
                            rankList.remove(1);
                            rankList.remove(0);
                            IMSdkManager.Companion.getInstance().logD("排名第四 size" + rankList.size());
                            hasDataView();
                            recyclerView.setVisibility(View.VISIBLE);
                            // The adapter gets the trimmed list, so adapter positions line up with
                            // rankList below.
                            topListAdapter = new TopListAdapter(type,requireActivity(), recyclerView, rankList, R.layout.titckweek_recycle_item);
                            recyclerView.setAdapter(topListAdapter);
                            topListAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View itemView, Object item, int position) {
                                    if(type==2)  return;//type =2 为消费榜
                                    Intent intent = new Intent(requireActivity(), PersonalCenterActivity.class);
                                    intent.putExtra("id", rankList.get(position).getUid());
                                    IMSdkManager.Companion.getInstance().logD("uid：" + rankList.get(position).getUid());
                                    requireActivity().startActivity(intent);
                                }
                            });
                        }else{
                            // With three entries or fewer, everything fits in the podium and the
                            // list stays hidden.
                            recyclerView.setVisibility(View.INVISIBLE);
                        }
                    }else{
                        // A null or empty list leaves all three slots hidden and shows the empty
                        // view instead.
                        topLayout1.setVisibility(View.INVISIBLE);
                        hasNotDataView();
                    }
                }

            }
            @Override
            public void error(int code, String msg) {
                // A failure only stops the refresh animation; whatever was shown before stays on
                // screen.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


}
