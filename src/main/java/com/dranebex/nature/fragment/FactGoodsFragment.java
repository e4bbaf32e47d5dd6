/*
 * Shows the logged-in user's physical-goods orders in a list and keeps that list in step with
 * order actions. onCreateView injects the views, binds an adapter to a shared data list and shows
 * the loading animation. Every onResume requests the user's orders, and the callback either
 * refills the list and reveals it or shows a fail or empty image. Tapping a row posts the order as
 * a sticky event and then opens the detail screen. The adapter reports cancel or receipt actions
 * back through onStateChanged, which edits the same list in place.
 */
package com.dranebex.nature.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.activity.MyOrderDetailActivity;
import com.dranebex.nature.adapter.FactOrderListAdater;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.model.FactOrderModel;
import com.dranebex.nature.ui.view.BaseFragment;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.JSONParserHelper;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

/**
 * 我的实物订单
 * 
 * 
 */
public class FactGoodsFragment extends BaseFragment implements FactOrderListAdater.FactOrderStateChanged {
    public static final String TAG = "FactGoodsFragment";
    @ViewInject(R.id.orderList)
    private ListView mListView;
    private FactOrderListAdater adapter;
    /**
     * A single list instance is shared with the adapter. It is only cleared and refilled, never
     * reassigned, so the adapter always sees the current rows.
     */
    private List<FactOrderModel> data;
    // 加载动画
    @ViewInject(R.id.loadgif)
    private GifImageView gif;
    @ViewInject(R.id.animWrapper)
    private LinearLayout animWrapper;
    @ViewInject(R.id.contentContainer)
    private LinearLayout contentContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_factorder, container, false);
        ViewUtils.inject(this, view);
        // The list must exist before initAdapter runs so that the adapter wraps this same
        // instance.
        data = new ArrayList<FactOrderModel>();
        initAdapter(data);
        mListView.setAdapter(adapter);
        // Content starts hidden and the animation wrapper visible until the first response
        // arrives.
        isShowContent(false);
        gif.setImageResource(R.drawable.ag);
        addListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded on every resume, so returning from the detail screen fetches the
        // whole list again.
        getOrderList();
    }

    private void isShowContent(boolean isShow) {
        contentContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
        animWrapper.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    private void addListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i(TAG, "我的实物订单-->onItemClick");
                // The order is posted sticky under fact_orderContent before the activity starts,
                // so the detail screen can still receive it after it registers. position is used
                // directly as an index into data.
                EventBus.getDefault().postSticky(data.get(position), "fact_orderContent");
                Intent intent = new Intent(getActivity(), MyOrderDetailActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    private void initAdapter(List<FactOrderModel> data) {
        adapter = new FactOrderListAdater(getActivity(), data, this);
    }

    @Override
    public void onClick(View v) {
    }

    private void getOrderList() {
        // The user id is appended to the path and no body is sent. getLoginUser must return a user
        // here, because no login check comes before this call.
        HttpHelper.doPost("http://app.example/zrjhfb/user/findOrderFromByShop/" + HFBAppApplication.instance.getLoginUser().getUserID(), null,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String message) {
                        Log.e(TAG, "onFailure" + message);
                        isShowContent(false);
                        // Failure keeps the animation wrapper visible and swaps its image to the
                        // fail drawable. Rows from an earlier load stay in data but remain hidden.
                        gif.setImageResource(R.drawable.load_fail);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        Log.i(TAG, "onSuccess" + response.result);
                        List<FactOrderModel> list = JSONParserHelper.getFactOrderList(response.result);
                        // A null result and an empty result are handled alike: content is hidden
                        // and the empty image is shown.
                        if (list != null && list.size() > 0) {
                            isShowContent(true);
                            resetData(list);
                        } else {
                            isShowContent(false);
                            gif.setImageResource(R.drawable.load_empty);
                        }
                    }

                });
    }

    protected void resetData(List<FactOrderModel> list) {
        // Clearing and adding into the same list, instead of assigning a new one, keeps the
        // adapter's reference valid. notifyDataSetChanged then redraws the rows.
        if (data.size() > 0) {
            data.clear();
        }
        data.addAll(list);
        adapter.notifyDataSetChanged();
    }

    // 刷新订单内的状态图标 用户点击取消订单或确认收货后刷新
    @Override
    public void onStateChanged(int postion, View view, int flag) {
        // Flag 1 removes the row, flag 2 sets its order form's state to 4 and flag 3 sets it to 0.
        // Any other flag changes nothing. postion must be a valid index into data, or get and
        // remove throw IndexOutOfBoundsException.
        switch (flag) {
            case 1:// 确认收货
                data.remove(postion);
                adapter.notifyDataSetChanged();
                break;
            case 2:// 取消订单 -->取消订单标记为交易关闭,状态图标为交易关闭
                data.get(postion).getOrderForm().setState(4);
                adapter.notifyDataSetChanged();
                break;
            case 3:// 待收货标记为取消订单,状态图标未付款
                data.get(postion).getOrderForm().setState(0);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;

        }
    }
}
