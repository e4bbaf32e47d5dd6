package com.dranebex.nature.ui.view;

import android.app.Activity;

/**
 * 可滑动返回的界面的基类
 */
public class SwipeBackActivity extends Activity {
}
