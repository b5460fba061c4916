/*
 * Hosts a login fragment and a register fragment in a two-page ViewPager that stays in step with a
 * two-button RadioGroup. Checking a button moves the pager to its page, and selecting a page
 * checks its button. On creation it first finishes every activity the app manager tracks. Activity
 * results are handed on to the login fragment.
 */
package com.welvodor.fujin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.welvodor.fujin.AppManager;
import com.welvodor.fujin.R;
import com.welvodor.fujin.adapter.ViewPagerFragmentAdapter;
import com.welvodor.fujin.fragment.LoginFragment;
import com.welvodor.fujin.fragment.RegisterFragment;

/**
 * 登陆注册
 */
public class LoginActivity extends FragmentActivity {


    private RadioGroup radioGroup;
    private ViewPager viewPager;

    private LoginFragment loginFragment;

    /**
     * Index i holds the button for page i, matching the order in which setupViewPager adds the
     * fragments; onPageSelected relies on this, so there must be one id per page.
     */
    private int[] radioButtonIds = {
            R.id.login_radio_login,
            R.id.login_radio_register,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Finishes all the activities the app manager tracks before this screen builds its views.
        AppManager.getAppManager().finishAllActivity();
        setTitle(getString(R.string.login));
        // Kept in a field, unlike the register fragment, so that onActivityResult can pass results
        // to the same instance the pager shows.
        loginFragment = new LoginFragment();

        initView();
    }



    private void initView() {
        radioGroup = findViewById(R.id.login_radio_group);
        viewPager = findViewById(R.id.login_viewpager);
        setupViewPager(viewPager);
        radioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            // Checking a button moves the pager, and that fires onPageSelected, which checks the
            // same button again; the loop stops there because the button is already checked.
            switch (i) {
                case R.id.login_radio_login:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.login_radio_register:
                    viewPager.setCurrentItem(1);
                    break;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page index i maps straight to radioButtonIds[i], so a swipe keeps the buttons in
                // step.
                radioGroup.check(radioButtonIds[i]);
            }
        });
    }



    private void setupViewPager(ViewPager viewPager) {
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(
                getSupportFragmentManager());
        adapter.addFragment(loginFragment, "login");
        adapter.addFragment(new RegisterFragment(), "register");
        viewPager.setAdapter(adapter);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (loginFragment != null){
            // Results are passed on by hand so the login fragment receives them.
            loginFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
