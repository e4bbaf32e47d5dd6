/*
 * Lets the user type a query and, when the Enter key is pressed, posts it with the logged-in
 * user's id and phone to the global search endpoint, then groups the returned entries by their
 * bigtype for display. initData must run before initView, because the key listener reads from,
 * userId and userPhone when it builds the request. The success callback builds a map from bigtype
 * to category name, and that map together with the full result list feeds GlobalSearchAdapter. An
 * empty map switches the screen to the no-data layout instead. The text watcher and the click
 * handler only manage the clear icon and closing the screen.
 */
package com.dranebex.nature.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dranebex.nature.R;
import com.dranebex.nature.adapter.GlobalSearchAdapter;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.entity.GlobalSearchEntity;
import com.dranebex.nature.entity.GlobalSearchListEntity;
import com.dranebex.nature.request.more.GlobalSearchListRequest;
import com.dranebex.nature.ui.view.BaseActivity;
import com.dranebex.nature.util.ArgumentsUtil;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.JsonUtils;
import com.dranebex.nature.util.L;
import com.dranebex.nature.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 全局搜索
 */
public class GlobalSearchActivity extends BaseActivity {

    EditText mEtSearchContent;
    ImageView mIvDel;
    Button mBtnSearch;
    ListView mListView;
    RelativeLayout mLayoutNoData;

    private GlobalSearchAdapter mListHisAdapter;
    /**
     * Caller-supplied mode read from the intent extra "from", defaulting to 1; the value 2 limits
     * the result categories to bigtype 1.
     */
    private int from;
    /**
     * Set only when a user is logged in; otherwise the search request carries 0 here and null for
     * userPhone.
     */
    private long userId;
    private String userPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_search);
        initData();
        initView();
    }

    private void initData() {
        from = getIntent().getIntExtra("from", 1);
        if (HFBAppApplication.instance.isLogin()) {
            userId = HFBAppApplication.instance.getLoginUser().getUserID();
            userPhone = HFBAppApplication.instance.getLoginUser().getUserPhone();
        }
    }

    private void initView() {
        mEtSearchContent = (EditText) findViewById(R.id.et_activity_globalSearch_searchContent);
        mIvDel = (ImageView) findViewById(R.id.iv_activity_globalSearch_del);
        mBtnSearch = (Button) findViewById(R.id.btn_activity_globalSearch);
        mListView = (ListView) findViewById(R.id.lv_activity_globalSearch);
        mLayoutNoData = (RelativeLayout) findViewById(R.id.rl_activity_globalSearch_noData);
        mIvDel.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);

        // Only the Enter key's down event starts a search, so the matching up event does not post
        // a second request; returning true consumes the event.
        mEtSearchContent.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String searchName = mEtSearchContent.getText().toString();
                    // An empty query shows a prompt and returns false, which leaves the key event
                    // unconsumed and sends no request.
                    if (TextUtils.isEmpty(searchName)) {
                        ToastUtil.showInfor(GlobalSearchActivity.this, "请输入要搜索的内容");
                        return false;
                    }
                    // The progress dialog inherited from BaseActivity stays up until one of the
                    // two callbacks cancels it.
                    dialog.show();
                    GlobalSearchListRequest request = new GlobalSearchListRequest();
                    request.setSearchName(searchName);
                    InputMethodManager imm = (InputMethodManager) mEtSearchContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hiding the cursor and the soft keyboard keeps the result list visible once
                    // the request is sent.
                    mEtSearchContent.setCursorVisible(false);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // The user id travels in the request's estateId field.
                    request.setEstateId(userId);
                    request.setUserPhone(userPhone);

                    HttpHelper.doPost("http://app.example/zrjhfb/user/globalsearchlist", JsonUtils.requestEntityToJson(request), new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException exception, String response) {
                            L.l("请求失败：异常信息：" + exception + "；response：" + response);
                            if (dialog.isShowing()) {
                                dialog.cancel();
                            }
                            ToastUtil.showInfor(GlobalSearchActivity.this, "网络异常");
                        }

                        @SuppressLint("UseSparseArrays")
                        @Override
                        public void onSuccess(ResponseInfo<String> response) {
                            if (dialog.isShowing()) {
                                dialog.cancel();
                            }
                            L.l("服务器返回的的数据：" + response.result);
                            GlobalSearchListEntity entity = JsonUtils.instance().fromJson(response.result, GlobalSearchListEntity.class);
                            // A response with any other code leaves the list and the no-data view
                            // as they were, and shows no message.
                            if (entity.getCode() == 200) {
                                ArrayList<GlobalSearchEntity> list = entity.getList();
                                L.l(list.toString());
                                // Keys are bigtype values, so repeated bigtypes collapse into one
                                // category entry; results with bigtypes 1, 3, 1 give the map {1,
                                // 3}.
                                HashMap<Integer, String> map = new HashMap<Integer, String>();
                                int bigType;
                                // In mode 2 only bigtype 1 enters the map, so results 3, 1 give
                                // {1}, and results without bigtype 1 end in the no-data view even
                                // when the list is not empty. The adapter still receives the
                                // unfiltered list.
                                if (from == 2) {
                                    for (GlobalSearchEntity globalSearchEntity : list) {
                                        bigType = globalSearchEntity.getBigtype();
                                        if (bigType == 1) {
                                            map.put(bigType, ArgumentsUtil.getNameByBigType(bigType));
                                        }
                                    }
                                } else {
                                    for (GlobalSearchEntity globalSearchEntity : list) {
                                        bigType = globalSearchEntity.getBigtype();
                                        map.put(bigType, ArgumentsUtil.getNameByBigType(bigType));
                                    }
                                }
                                if (map.size() > 0) {
                                    mListHisAdapter = new GlobalSearchAdapter(GlobalSearchActivity.this, map, list);
                                    mListView.setAdapter(mListHisAdapter);
                                    mListView.setVisibility(View.VISIBLE);
                                    mLayoutNoData.setVisibility(View.GONE);
                                } else {
                                    mListView.setVisibility(View.GONE);
                                    mLayoutNoData.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                    return true;
                }
                return false;
            }
        });

        // The clear icon is shown only while the field holds text.
        mEtSearchContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mIvDel.setVisibility(View.GONE);
                } else {
                    mIvDel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_activity_globalSearch_del:
                // Clearing the text fires the watcher above, which hides this icon again.
                mEtSearchContent.setText(null);
                break;
            case R.id.btn_activity_globalSearch:
                // This button closes the screen; a search starts only from the Enter key.
                finish();
                break;
            default:
                break;
        }
    }
}
