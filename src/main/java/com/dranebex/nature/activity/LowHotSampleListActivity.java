/*
 * Shows a paged, pull-up-to-load list of cases for the type given in the "typeID" intent extra.
 * Each onResume requests the current page, and each pull from the end of the list increments
 * pageNo and requests the next page. Successful responses are appended to `data`, which backs the
 * adapter. onStop resets the page to 1 and clears the list, so coming back reloads from the start.
 * Tapping a row first posts a pageview increment for that case, and only if the server reports
 * success does it open the detail screen with the case's HTML content.
 */
package com.dranebex.nature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.adapter.CommonAdapter;
import com.dranebex.nature.adapter.ViewHolder;
import com.dranebex.nature.model.LowSampleModel;
import com.dranebex.nature.ui.view.BaseFragmentActivity;
import com.dranebex.nature.ui.view.DefineProgressDialog;
import com.dranebex.nature.ui.widget.pulltorefresh.PullToRefreshBase;
import com.dranebex.nature.ui.widget.pulltorefresh.PullToRefreshListView;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.JSONParserHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * @desc 热门案例
 */
public class LowHotSampleListActivity extends BaseFragmentActivity {

    private static final String TAG = "LowHotSampleListActivity";

    @ViewInject(R.id.tv_title)
    private TextView title;
    @ViewInject(R.id.iv_left_btn)
    private ImageView leftBtn;
    @ViewInject(R.id.lv_qiye)
    private PullToRefreshListView mListView;

    @ViewInject(R.id.contentContainer)
    private LinearLayout contentContainer; //正文
    @ViewInject(R.id.animWrapper)
    private LinearLayout animWrapper; // 无数据加载动画
    @ViewInject(R.id.loadgif)
    private GifImageView gif; // 动画

    /**
     * Backing list of the adapter; pages are appended to it and it is only emptied in onStop.
     */
    private List<LowSampleModel> data;
    private CommonAdapter<LowSampleModel> adapter;

    /**
     * Replaced in onCreate by the intent extra; if the extra is missing this becomes null and
     * createParmas leaves f_caseTypeId out of the request.
     */
    private String typeID = "1";
    /**
     * One-based number of the page last requested; pulls raise it and a failed pull lowers it
     * again.
     */
    private int pageNo = 1;
    private int pageSize = 10;//每页获取的数量

    private DefineProgressDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_low_remenanli);
        ViewUtils.inject(this);
        setTitleBar();
        dialog = new DefineProgressDialog(this);
        typeID = getIntent().getStringExtra("typeID");

        isShowContent(false);
        // The loading animation stays until the first response changes the view.
        gif.setImageResource(R.drawable.ag1);//加载动画
        data = new ArrayList<LowSampleModel>();
        initAdapter();
        configListView();
        addListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests pageNo, which is 1 on first launch and after onStop has reset it.
        getDataFromServer(createParmas(pageNo));
    }

    @Override
    protected void onStop() {
        super.onStop();
        pageNo = 1;
        // 回到页面时从第一页重新加载，避免数据重复
        data.clear();
        adapter.notifyDataSetChanged();
    }


    private void configListView() {
        // Only pulling up from the bottom is enabled, and that pull is what triggers onRefresh to
        // load the next page.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.setAdapter(adapter);
    }

    private void isShowContent(boolean isShow) {
        contentContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
        animWrapper.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    private void initAdapter() {
        adapter = new CommonAdapter<LowSampleModel>(this, data, R.layout.item_low_hotsamplelist) {
            @Override
            public void convert(ViewHolder helper, LowSampleModel item) {
                // Fills one row; the thumbnail address is the case's base path followed by its
                // micro URL.
                helper.setText(R.id.tv_anliType, item.getCaseTitle());
                helper.setText(R.id.tv_anliDesc, item.getCaseDescribe());
                helper.setText(R.id.tv_anliCount, "阅读量\t" + item.getPageviews());
                helper.setImageByUrl(R.id.iv_thumb, item.getBasePath() + item.getMicroUrl());
            }
        };
    }

    /**
     * Builds the request body with the numbers as strings; for page 2 it holds pageNo "2" and
     * pageSize "10" along with the case type id.
     */
    private String createParmas(int pageNo) {
        JSONObject json = new JSONObject();
        try {
            json.put("pageNo", pageNo + "");
            json.put("pageSize", pageSize + "");
            json.put("f_caseTypeId", typeID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * 请求网络
     */
    private void getDataFromServer(String params) {
        HttpHelper.doPost("http://app.example/api/user/getF_Case", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String s) {
                Log.i(TAG, "onFailure-->" + s);
                // Only the gif changes here; the content area keeps its current visibility.
                gif.setImageResource(R.drawable.load_fail);//显示改回数据加载失败
                // A failed pull-up ends its spinner and gives back its page, so the next pull asks
                // for the same page again.
                if (mListView.isFooterShown()) {
                    pageNo -= 1;
                    mListView.onRefreshComplete();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i(TAG, "onSuccess-->" + responseInfo.result);

                // The parsed page may be null or empty; both cases are handled below.
                List<LowSampleModel> samplesFromServer = JSONParserHelper.lowHotSample(responseInfo.result);
                if (samplesFromServer != null && samplesFromServer.size() > 0) {
                    resetData(samplesFromServer);
                    isShowContent(true);
                    adapter.notifyDataSetChanged();  //只是更新数据
                }
                else if (data.size() < 1) { //如果服务器端返回的是null 或者 服务器数据为空的时候
                    isShowContent(false);
                    gif.setImageResource(R.drawable.load_empty);//如果无数据显示为空
                }
                else {
                    // An empty page after earlier pages leaves the existing list on screen, so
                    // reaching the end of the data only stops the spinner.
                    isShowContent(true);
                }
                // The footer only shows for a pull-up, so this ends that spinner, and loads
                // started from onResume have none to stop.
                if (mListView.isFooterShown()) {
                    mListView.onRefreshComplete();
                }
            }
        });
    }

    private void resetData(List<LowSampleModel> samples) {
        data.addAll(samples);
    }

    private void addListener() {
        leftBtn.setOnClickListener(this);
        mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i(TAG, "OnItemClickListener" );
                dialog.show();
                // The progress dialog stays up until the pageview request answers, and both
                // callbacks dismiss it.
                addReaderNumToServer(position);
            }
        });

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo += 1;
                getDataFromServer(createParmas(pageNo));
            }
        });
    }

    private void addReaderNumToServer(final int postion){
        // Subtracts one from the list position to get the data index, so position 1 reads
        // data.get(0).
        final String caseID = data.get(postion - 1).getCaseId() + "";
        // The body is built by hand with the id unquoted; an id of 12 gives {"f_caseId":12}.
        String parmas = "{\"f_caseId\":" + caseID + "}";
        Log.i(TAG, "添加阅读量" + parmas);
        HttpHelper.doPost("http://app.example/api/user/setF_CasePageviews", parmas, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String s) {
                dialog.dismiss();
                // A failed pageview request hides the list and shows the failure image instead of
                // opening the detail screen.
                isShowContent(false);
                gif.setImageResource(R.drawable.load_fail);//显示改回数据加载失败
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i(TAG, "添加阅读量" + responseInfo.result);
                dialog.dismiss();
                // The lowConsult parser's result decides whether this request succeeded.
                boolean isSuccess =   JSONParserHelper.lowConsult(responseInfo.result);
                if(isSuccess){
                    // The content is read from the same row when the response arrives, then passed
                    // to the detail screen as the "content" extra.
                    String content = data.get(postion - 1).getCaseContent(); // 得到正文的部分的内容
                    Intent intent = new Intent(LowHotSampleListActivity.this, LowHotSampleDetailActivity.class);
                    intent.putExtra("content", content + "");
                    LowHotSampleListActivity.this.startActivity(intent);
                }else{
                    isShowContent(false);
                    gif.setImageResource(R.drawable.load_fail);//显示改回数据加载失败
                }
            }
        });
    }

    private void setTitleBar() {
        title.setText("热门案例");
        leftBtn.setImageResource(R.drawable.btn_back);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled, and it closes this screen.
        switch (v.getId()) {
            case R.id.iv_left_btn:
                finish();
                break;
        }
    }
}
