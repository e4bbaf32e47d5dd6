/*
 * Shows the optional parts in the part category of the Optional passed in the launching intent,
 * and returns the one the user taps. onCreate reads that Optional from the "optional" extra. Each
 * onStart then finds the views, sets the listeners and calls getData. getData posts the category
 * id, turns the response's "list" array into Optional rows, appends one row copied from the
 * incoming Optional, and hands the rows to the adapter. Tapping a row returns it with RESULT_OK
 * and goes back.
 */
package com.dranebex.nature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dranebex.nature.R;
import com.dranebex.nature.adapter.OptionalAdapter;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.entity.Optional;
import com.dranebex.nature.ui.view.BaseActivity;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.LogUtil;
import com.dranebex.nature.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceOptionalListActivity extends BaseActivity {
    private static final String TAG = "ServiceOptionalListActivity";
    private TextView mTitle;
    private ImageView mTitleLeft;

    private ListView sortListView;

    /**
     * Rows built from the last accepted response; each successful parse assigns a new list here
     * instead of clearing the old one.
     */
    private ArrayList<Optional> optionals;

    private OptionalAdapter mAdapter;

    /**
     * Optional received from the caller; its type id is sent as partsId, and its fields fill the
     * last row of the list.
     */
    private Optional optional;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_list);
        // The caller must put an Optional under "optional"; it is dereferenced right away in the
        // log call and again in getData.
        optional = (Optional) getIntent().getSerializableExtra("optional");
        LogUtil.e(TAG, optional.toString());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // These three run on every onStart, so coming back to this screen sets up the views again
        // and sends a fresh request.
        intiView();
        addlistener();
        getData();
    }

    private void intiView() {
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitleLeft = (ImageView) findViewById(R.id.iv_left_btn);
        sortListView = (ListView) findViewById(R.id.lv_sort_list);
        // The adapter is built from the current optionals value; rows arrive later through
        // changeData when the response is parsed.
        mAdapter = new OptionalAdapter(this, optionals);
        sortListView.setAdapter(mAdapter);
        mTitle.setText("选择配件");
        mTitleLeft.setImageResource(R.drawable.btn_back_bg_b);
    }

    private void addlistener() {
        mTitleLeft.setOnClickListener(this);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row goes back as the "optional" extra, so the caller gets either a
                // server row (chose true, with price) or the copy of its own Optional (chose
                // false).
                setResult(RESULT_OK, new Intent().putExtra("optional", mAdapter.getItem(position)));
                back();
            }
        });
    }

    @Override
    protected void getData() {
        super.getData();
        JsonObject object = new JsonObject();
        // partsId 配件分类ID（必填）
        object.addProperty("partsId", optional.getOptionalTypeId());

        HttpHelper.doPost("http://app.example/api/cart/getOptionalByPartsId", object.toString(), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                LogUtil.e(TAG, "HttpFailure" + msg);
                ToastUtil.showNetError(ServiceOptionalListActivity.this);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.e(TAG, "HttpSuccess response:" + responseInfo.result);
                // When isRequestSuccess rejects the body, nothing is parsed and the list stays as
                // it was; only the dialog is dismissed.
                if (HFBAppApplication.instance.isRequestSuccess(responseInfo.result)) {
                    try {
                        // 判断返回的参数中是否有list列表
                        JSONArray lisJson = new JSONObject(responseInfo.result).getJSONArray("list");
                        optionals = new ArrayList<Optional>();
                        for (int j = 0; j < lisJson.length(); j++) {
                            JSONObject opJson = lisJson.getJSONObject(j);
                            Optional reOptional = new Optional();
                            reOptional.setChose(true);
                            reOptional.setOptionalId(opJson.getLong("oId"));
                            reOptional.setOptionalName(opJson.getString("oName"));
                            reOptional.setOptionalTypeId(opJson.getLong("pId"));
                            reOptional.setOptionalTypeName(optional.getOptionalTypeName());
                            reOptional.setPrice(opJson.getDouble("oPrice"));
                            optionals.add(reOptional);
                        }
                        // One more row is appended after the server rows, copied from the incoming
                        // Optional with chose false and no price set. For an empty "list" array it
                        // is the only row shown.
                        Optional deOptional = new Optional();
                        deOptional.setChose(false);
                        deOptional.setOptionalId(optional.getOptionalId());
                        deOptional.setOptionalName(optional.getOptionalName());
                        deOptional.setOptionalTypeId(optional.getOptionalTypeId());
                        deOptional.setOptionalTypeName(optional.getOptionalTypeName());
                        optionals.add(deOptional);
                        mAdapter.changeData(optionals);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "json解析异常");
                        ToastUtil.showNetError(ServiceOptionalListActivity.this);
                    }
                }
                // Runs after both the parsed and the rejected cases, so the dialog closes either
                // way.
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_left_btn:
            back();
            break;
        default:
            break;
        }
    }
}
