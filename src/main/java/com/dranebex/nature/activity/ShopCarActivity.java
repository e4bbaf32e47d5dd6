/*
 * Shopping-cart screen that hosts a ShoppingFragment below a title bar with a back button.
 * onCreate sets the layout and adds this activity to the application's shared activities list. It
 * then finds and styles the title views and places the fragment in the ll_shop_car container. The
 * back button finishes the activity.
 */
package com.dranebex.nature.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.fragment.ShoppingFragment;
import com.dranebex.nature.ui.view.BaseFragmentActivity;

public class ShopCarActivity extends BaseFragmentActivity {

    private static final String TAG = "ShopCarActivity";

    private TextView mTitle;
    private ImageView mTitleLeft;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_car);
        HFBAppApplication.instance.activities.add(this);
        initView();
        addListener();
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitleLeft = (ImageView) findViewById(R.id.iv_left_btn);
        mTitle.setText("购物车");
        mTitleLeft.setImageResource(R.drawable.btn_back_bg_b);
        initShoppingFragment();
    }

    private void initShoppingFragment() {
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        ShoppingFragment mShoppingFragment = ShoppingFragment.InitFragment(null);
        // replace removes any fragment already in ll_shop_car, so a recreated activity still shows
        // one cart fragment. commitAllowingStateLoss lets the commit go through even after state
        // was saved, but then this change may not be restored.
        mFragmentTransaction.replace(R.id.ll_shop_car, mShoppingFragment);
        mFragmentTransaction.commitAllowingStateLoss();
    }

    private void addListener() {
        mTitleLeft.setOnClickListener(this);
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

}
