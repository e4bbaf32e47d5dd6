/*
 * Lets the user type a nickname and returns it to the caller. onStart finds the views and
 * registers this activity as the click listener for the back image, the clear image and the
 * title-bar save text. onClick then acts by view id: back leaves, clear empties the field, and
 * save returns the typed text as the "info" extra with RESULT_OK before finishing.
 */
package com.dranebex.nature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.ui.view.BaseActivity;
import com.dranebex.nature.util.LogUtil;

public class SetNickActivity extends BaseActivity {
    private static final String TAG = "SetNickActivity";
    private ImageView mTitleLeft;
    private TextView mTitle;
    private TextView mTitleRight;

    private EditText mEditText;
    private ImageView mImageViewClean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_nick);
    }

    @Override
    protected void onStart() {
        initView();
        setListener();
        super.onStart();
    }

    private void initView() {
        mTitleLeft = (ImageView) findViewById(R.id.iv_left_btn);
        mImageViewClean = (ImageView) findViewById(R.id.iv_user_nick_clean);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitleRight = (TextView) findViewById(R.id.tv_right_btn);
        mEditText = (EditText) findViewById(R.id.et_user_nick);

        mTitleLeft.setImageResource(R.drawable.btn_back_bg_b);

        mTitle.setText(getResources().getString(R.string.title_set_nickname));

        // The right title-bar text is used as the save action, so it is made visible here and
        // handled under tv_right_btn in onClick.
        mTitleRight.setText("保存");
        mTitleRight.setVisibility(View.VISIBLE);

    }

    private void setListener() {
        mTitleLeft.setOnClickListener(this);
        mTitleRight.setOnClickListener(this);
        mImageViewClean.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_left_btn:
            back();
            break;
        case R.id.iv_user_nick_clean:
            LogUtil.e(TAG, "clean");
            mEditText.setText("");
            break;
        case R.id.tv_right_btn:
            LogUtil.e(TAG, "setNick");
            // The text is returned as typed, with no trimming and no empty check, so an empty
            // string is also sent back as a result.
            setResult(RESULT_OK, new Intent().putExtra("info", mEditText.getText().toString()));
            finish();
            break;

        default:
            break;
        }
    }
}
