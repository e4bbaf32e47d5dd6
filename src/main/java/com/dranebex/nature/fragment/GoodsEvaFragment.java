/*
 * Lists the reviews of one goods item, loaded ten per page from the server, in a pull-to-refresh
 * list that only pulls from the end. newInstance stores the goods id in the arguments, and
 * onCreateView reads it, prepares six star drawables and registers sticky on the event bus.
 * onResume rebuilds the adapter and loads page 1. Pulling up increments pageNo and loads the next
 * page, which resetData appends, while page 1 replaces both the list and the adapter. A true event
 * tagged evaList resets to page 1 and reloads. onDestroyView drops the bus registration.
 */
package com.dranebex.nature.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.activity.ShopGoodsDetailActivity;
import com.dranebex.nature.adapter.CommonAdapter;
import com.dranebex.nature.adapter.ViewHolder;
import com.dranebex.nature.model.GoodsEvaModel;
import com.dranebex.nature.ui.view.BaseFragment;
import com.dranebex.nature.ui.widget.pulltorefresh.PullToRefreshBase;
import com.dranebex.nature.ui.widget.pulltorefresh.PullToRefreshListView;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.JSONParserHelper;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

/**
 * 门店商品评价
 * 
 * 
 */
public class GoodsEvaFragment extends BaseFragment {

    @ViewInject(R.id.evaList)
    private PullToRefreshListView mListView;
    private List<GoodsEvaModel> models;
    private CommonAdapter<GoodsEvaModel> adapter;
    @ViewInject(R.id.loadgif)
    private GifImageView gif;
    @ViewInject(R.id.animWrapper)
    private LinearLayout animWrapper;
    @ViewInject(R.id.contentContainer)
    private LinearLayout contentContainer;
    /**
     * The page number is shared by the pull listener, the event handler and resetData. resetData
     * reads this field, not the page that was requested, to decide whether to replace or append.
     */
    private int pageNo = 1;
    private static final String TAG = "GoodsEvaFragment";
    /**
     * A review's star count indexes this array directly, so counts must lie in 0 to 5.
     */
    private int[] icons;
    private int goodsID;
    private ShopGoodsDetailActivity aty;

    public static GoodsEvaFragment newInstance(int goodsID) {
        GoodsEvaFragment f = new GoodsEvaFragment();
        Bundle b = new Bundle();
        b.putInt("goodsID", goodsID);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_evalist, container, false);
        ViewUtils.inject(this, view);
        icons = new int[] { R.drawable.icon_star_00, R.drawable.icon_star_01, R.drawable.icon_star_02, R.drawable.icon_star_03, R.drawable.icon_star_04,
                R.drawable.icon_star_05 };
        // The host must be ShopGoodsDetailActivity, otherwise this cast throws. Every load reads
        // the goods id from the arguments.
        aty = (ShopGoodsDetailActivity) getActivity();
        goodsID = getArguments().getInt("goodsID");
        isShowContent(false);
        // Registering sticky also lets a sticky evaList event that was already posted reach
        // changeList. It is paired with the unregister in onDestroyView.
        EventBus.getDefault().registerSticky(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** 主线程 接收评价列表的刷新通知 需要刷新时从第一页重新加载 */
    @Subscriber(mode = ThreadMode.MAIN, tag = "evaList")
    private void changeList(boolean isChanged) {
        Log.i(TAG, "评价列表eventbus post");
        // A false value is ignored.
        if (isChanged) {
            pageNo = 1;
            getDataFormServer(goodsID, pageNo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume discards the old rows and adapter and starts again from page 1, so the
        // paging position is not kept across pause and resume.
        models = new ArrayList<GoodsEvaModel>();
        initAdapter(models);
        mListView.setAdapter(adapter);
        // Only pulling from the bottom is enabled, so reloads from the top come only from a resume
        // or the evaList event.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pageNo = 1;
        getDataFormServer(goodsID, pageNo);
        setListener();
    }

    private void setListener() {
        // 上拉加载
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // 开始加载
                pageNo += 1;
                // pageNo is incremented before the request and is not restored on failure or an
                // empty page, so the next pull asks for the page after that.
                getDataFormServer(goodsID, pageNo);
            }
        });
    }

    private void isShowContent(boolean isShow) {
        contentContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
        animWrapper.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {

    }

    private void initAdapter(List<GoodsEvaModel> goodsEvaModels) {
        adapter = new CommonAdapter<GoodsEvaModel>(getActivity(), goodsEvaModels, R.layout.item_evalist) {

            @Override
            public void convert(ViewHolder helper, GoodsEvaModel item) {
                // getIntNum selects the star image. A value outside 0 to 5 throws
                // ArrayIndexOutOfBoundsException.
                int star = item.getIntNum();
                helper.setImageResource(R.id.iv_star, icons[star]);
                helper.setText(R.id.tv_name, item.getUserNick());
                helper.setText(R.id.tv_evaContent, item.getContent());
                helper.setText(R.id.tv_evaTime, item.getAddTime());

            }

        };
    }

    private void getDataFormServer(int goodsID, int pageNo) {
        // The JSON body is built by hand. For example, goodsID 12 and page 2 give
        // {"goodsId":12,"pageNo":2,"pageSize":10}.
        String params = "{\"goodsId\":" + goodsID + ",\"pageNo\":" + pageNo + ",\"pageSize\":" + 10 + "}";
        HttpHelper.doPost("http://app.example/zrjhfb/goodsintegral/goodsintegrallist", params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e(TAG, "onFailure");
                isShowContent(false);
                gif.setImageResource(R.drawable.load_fail);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i(TAG, "onSuccess");
                Log.i(TAG, "onSuccess--->" + responseInfo.result);
                List<GoodsEvaModel> list = JSONParserHelper.shopGoodsEvaList(responseInfo.result);
                if (list != null && list.size() > 0) {
                    isShowContent(true);
                    resetData(list);
                } else {
                    // An empty or null page changes only the gif image and leaves the visible
                    // container as it was.
                    gif.setImageResource(R.drawable.load_empty);
                }
                // This runs on every success so the pull footer stops its loading state.
                mListView.onRefreshComplete();
            }
        });
    }

    protected void resetData(List<GoodsEvaModel> list) {
        // Page 1 takes the parsed list itself and builds a fresh adapter around it. Later pages
        // append into that list, so the adapter bound on page 1 shows the added rows after
        // notifyDataSetChanged.
        if (pageNo == 1) {
            models = list;
            initAdapter(models);
            mListView.setAdapter(adapter);
        } else {
            if (models != null){
            models.addAll(list);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
