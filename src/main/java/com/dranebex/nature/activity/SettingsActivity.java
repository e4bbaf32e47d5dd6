/*
 * Settings screen with a back button and five clickable rows for update check, share, feedback,
 * about and logout, all routed through one onClick switch. onCreate inflates the layout, injects
 * the annotated view fields, then sets up the title and registers the listeners. Injection has to
 * come first because both later steps use the injected fields. Share, feedback and about each
 * start another activity, and the update row only shows a toast. Logout checks the
 * application-wide login state before clearing it and closing the screen.
 */
package com.dranebex.nature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.ui.view.BaseActivity;
import com.dranebex.nature.util.ToastUtil;

public class SettingsActivity extends BaseActivity {
    private static final String TAG = "SettingsActivity";
    @ViewInject(R.id.iv_left_btn)
    private ImageView leftBtn;
    @ViewInject(R.id.tv_title)
    private TextView titleTxt;

    @ViewInject(R.id.rl_checkUpdate)
    private RelativeLayout updateVersion;
    @ViewInject(R.id.txt_version)
    private TextView verisonTxt;


    @ViewInject(R.id.rl_share)
    private RelativeLayout shareTofriend;
    @ViewInject(R.id.rl_suggust)
    private RelativeLayout suggust;
    @ViewInject(R.id.rl_aboutMe)
    private RelativeLayout aboutUs;
    @ViewInject(R.id.rl_logout)
    private RelativeLayout logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Fills every @ViewInject field from the layout; it must follow setContentView so the ids
        // can be found in the inflated views.
        ViewUtils.inject(SettingsActivity.this);
        initTitle();
        addListener();
    }


    private void addListener() {
        updateVersion.setOnClickListener(this);
        shareTofriend.setOnClickListener(this);
        suggust.setOnClickListener(this);
        aboutUs.setOnClickListener(this);
        logout.setOnClickListener(this);
    }

    private void initTitle() {
        {
            leftBtn.setImageResource(R.drawable.btn_back);
            titleTxt.setText(getResources().getString(R.string.set_title));
            leftBtn.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_btn:
                back();
                break;
            case R.id.rl_checkUpdate:
                checkUpdateVersion(v);
                break;
            case R.id.rl_share:
                shareToFriends(v);
                break;
            case R.id.rl_suggust:
                suggustToUs(v);
                break;
            case R.id.rl_aboutMe:
                aboutUs(v);
                break;
            case R.id.rl_logout:
                // Pressing logout while already logged out only shows an info toast and returns,
                // so the screen stays open.
                if (!HFBAppApplication.instance.isLogin()) {
                    ToastUtil.showInfor(SettingsActivity.this, "您已处于未登录状态");
                    return;
                }

                logoutUser();
                break;
            default:
                break;
        }
    }

    /**
     * The isLogin check here repeats the guard in onClick, so the method also works when called
     * without it; the success toast and finish run in both cases.
     */
    private void logoutUser() {
        if (HFBAppApplication.instance.isLogin()) {
            HFBAppApplication.instance.logout();
        }
        Toast.makeText(SettingsActivity.this, "注销成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void aboutUs(View v) {
        Log.i(TAG, "aboutUs");
        Intent intent = new Intent(this, AboutMeActivity.class);
        startActivity(intent);
    }

    private void suggustToUs(View v) {
        Log.i(TAG, "suggustToUs");
        Intent intent = new Intent(this, FeedBackActivity.class);
        startActivity(intent);
    }

    private void shareToFriends(View v) {
        Log.i(TAG, "shareToFriends");

        Intent intent = new Intent(this, ShareActivity.class);
        startActivity(intent);
    }

    /**
     * No version lookup happens: this row always reports the app as current.
     */
    private void checkUpdateVersion(View v) {
        Log.i(TAG, "checkUpdateVersion");
        Toast.makeText(this, "已是最新版本", Toast.LENGTH_SHORT).show();
    }
}
