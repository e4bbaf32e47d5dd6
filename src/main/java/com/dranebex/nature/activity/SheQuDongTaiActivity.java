/*
 * Tabbed community-updates screen in which a ViewPager holds one SheQuDongTaiFragment per entry of
 * the tab_titles string array. A PagerSlidingTabStrip draws those titles as tabs linked to the
 * pager. onCreate runs initData before initView, because setAdapter and setViewPager ask the
 * adapter for its count and titles, which read mTitles. View injection happens inside initView,
 * after setContentView, and the back button closes the activity.
 */
package com.dranebex.nature.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.fragment.SheQuDongTaiFragment;
import com.dranebex.nature.ui.view.PagerSlidingTabStrip;

public class SheQuDongTaiActivity extends FragmentActivity implements View.OnClickListener {
    private MyPagerAdapter mPagerAdapter;
    private String[] mTitles;

    @ViewInject(R.id.tabs)
    private PagerSlidingTabStrip mTabStrip;
    @ViewInject(R.id.vp_activity_shequdongtai)
    private ViewPager mPager;
    @ViewInject(R.id.tv_title)
    private TextView mTvTitle;
    @ViewInject(R.id.iv_right_btn)
    private ImageView mIvRight;
    @ViewInject(R.id.iv_left_btn)
    private ImageView mIvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shequdongtai);
        initData();
        initView();
        addListener();
    }

    private void initData() {
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mTitles = getResources().getStringArray(R.array.tab_titles);
    }

    @SuppressLint("ResourceAsColor")
    private void initView() {
        ViewUtils.inject(this);
        mTvTitle.setText("社区动态");
        mIvRight.setVisibility(View.GONE);

        // ViewPager raises limits below 1 to its default of 1, so the pages on each side of the
        // current one are still created.
        mPager.setOffscreenPageLimit(0);
        mPager.setAdapter(mPagerAdapter);
        mTabStrip.setViewPager(mPager);
    }

    private void addListener() {
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_btn:
                finish();
                break;

            default:
                break;
        }

    }

    /**
     * Page count and titles come from mTitles, and each page is a new fragment built from its
     * index, e.g. position 2 gets newInstance(2). Because the adapter is state-based, it removes
     * fragments that leave the kept range and recreates them with their saved state when they come
     * back.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return SheQuDongTaiFragment.newInstance(position);
        }

        /**
         * Both overrides only call the base implementation.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }


}
