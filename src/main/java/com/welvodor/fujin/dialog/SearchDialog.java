/*
 * A left-side search panel with a text field and two radio groups, for sex and area. It keeps the
 * current radio choices as numbers. Submit passes the text and both numbers to SearchActivity and
 * closes. show() plays a slide-in from the left.
 */
package com.welvodor.fujin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.welvodor.fujin.R;
import com.welvodor.fujin.activity.SearchActivity;

public class SearchDialog extends Dialog {
    private Activity activity;

    public SearchDialog(final Activity activity) {
        super(activity, R.style.floag_dialog);
        this.activity = activity;
        init();
    }

    private EditText editText;
    private RadioGroup rg_sex;
    private RadioGroup rg_area;
    private Button submit;
    /**
     * Each value is in 0..2, mapped from its radio button. It stays 0 until a change event
     * arrives.
     */
    private int sexType = 0, areaType = 0;

    private void init() {
        setContentView(R.layout.search_dialig);

        Display d = activity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        Window wd = getWindow();
        WindowManager.LayoutParams p = wd.getAttributes();  //获取对话框当前的参数值
        // Anchored to the left edge so the slide-in animation and the panel share a side.
        wd.setGravity(Gravity.LEFT);
        // Leaves a 150 px strip uncovered on the right, e.g. 1080 px gives a 930 px panel, at full
        // display height.
        p.width = d.getWidth() - 150;    //宽度为屏幕宽度减150
        p.height = d.getHeight();
        setCanceledOnTouchOutside(true);
        getWindow().setAttributes(p);     //设置生效

        editText = (EditText) findViewById(R.id.edit_search);
        rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
        rg_area = (RadioGroup) findViewById(R.id.rg_area);
        submit = (Button) findViewById(R.id.search_sure);

        // Ids outside the three listed keep the previous value.
        rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //点击组内的单选按钮调用方法一次
                switch (checkedId) {
                    case R.id.rb_sex_one:
                        sexType = 0;
                        break;
                    case R.id.rb_sex_two:
                        sexType = 1;
                        break;
                    case R.id.rb_sex_three:
                        sexType = 2;
                        break;
                }
            }
        });

        rg_area.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //点击组内的单选按钮调用方法一次
                switch (checkedId) {
                    case R.id.rb_area_one:
                        areaType = 0;
                        break;
                    case R.id.rb_area_two:
                        areaType = 1;
                        break;
                    case R.id.rb_area_three:
                        areaType = 2;
                        break;
                }
            }
        });

        // The text is trimmed but not checked, so an empty search is still sent. The dialog
        // dismisses after starting the activity.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SearchActivity.class);
                intent.putExtra("content", editText.getText().toString().trim());
                intent.putExtra("sexType", sexType);
                intent.putExtra("areaType", areaType);
                activity.startActivity(intent);
                dismiss();
            }
        });
    }

    /**
     * The animation runs after super.show() so its target view is already laid out in the window.
     */
    @Override
    public void show() {
        super.show();
        YoYo.with(Techniques.SlideInLeft).playOn(findViewById(R.id.ll_dialig_layout));
    }
}
