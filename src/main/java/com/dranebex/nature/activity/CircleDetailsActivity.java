/*
 * Shows a store's detail screen with three tabs (goods, shops, assessments) that share one content
 * container, plus a favorite toggle in the title bar. initData reads the intent extras and injects
 * the annotated views, so it must run before initView, which uses those views and extras. The
 * extras (storeId, selectedItem, name, tel, from) are passed on to the tab fragments. The
 * isCollection flag is shared by the favorite-status request and the favorite button. It is set
 * from the server at startup, and it chooses whether each click adds or removes the favorite.
 */
package com.dranebex.nature.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.fragment.GoodsFragment;
import com.dranebex.nature.fragment.IntegralFragment;
import com.dranebex.nature.fragment.ShopsFragment;
import com.dranebex.nature.request.more.CollectionRequest;
import com.dranebex.nature.request.more.JudgeCollectionRequest;
import com.dranebex.nature.ui.view.BaseFragmentActivity;
import com.dranebex.nature.ui.view.DefineProgressDialog;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.JSONParserHelper;
import com.dranebex.nature.util.JsonUtils;
import com.dranebex.nature.util.L;
import com.dranebex.nature.util.ToastUtil;

/**
 * @see 周边详情页
 * @item 商品、商铺、评价
 */
public class CircleDetailsActivity extends BaseFragmentActivity {
    /**
     * Set to this activity in initData; the anonymous request callbacks use it for toasts, and
     * onClick uses it to resolve tab colors.
     */
    private Context mContext;
    // 使用用户ID
    private long userId;
    // 使用session
    private String sessionId = "";
    /**
     * The three tab rows; each row has an underline view (the lt_ fields) and a label (the tex_
     * fields), and onClick sets their visibility and color together.
     */
    @ViewInject(R.id.liner_goods)
    private LinearLayout linergoods;
    @ViewInject(R.id.lt_goods)
    private TextView goodsline;
    @ViewInject(R.id.liner_shops)
    private LinearLayout linershops;
    @ViewInject(R.id.lt_shops)
    private TextView shopsline;
    @ViewInject(R.id.liner_assess)
    private LinearLayout linerassess;
    @ViewInject(R.id.lt_assess)
    private TextView assessline;
    @ViewInject(R.id.tex_goods)
    private TextView tex_goods;
    @ViewInject(R.id.tex_shops)
    private TextView tex_shops;
    @ViewInject(R.id.tex_assess)
    private TextView tex_assess;
    @ViewInject(R.id.tv_title)
    private TextView title;
    @ViewInject(R.id.iv_left_btn)
    private ImageView back;//返回
    @ViewInject(R.id.iv_right_btn)
    private ImageView collect;//收藏
    /**
     * Both fields are reassigned on every tab switch, so they only ever hold the most recent
     * transaction.
     */
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;

    /**
     * Defaults to 0 when the extra is absent; every request and fragment on this screen is keyed
     * by this value.
     */
    private int storeId;
    /**
     * Defaults to 1; it decides the goods tab label in initView and is also passed to
     * GoodsFragment.
     */
    private int selectedItem;
    private String titleString;
    private String name, tel;
    private String from;
    private DefineProgressDialog dialog;
    /**
     * Mirrors the server's favorite state for this store; onClick reads it to choose between the
     * add and remove endpoints.
     */
    private boolean isCollection = false;// 是否收藏
    /**
     * Fixed at 1 in initData and sent in both the status request and the add/remove requests.
     */
    private int tableType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circledetails);
        // Registers this activity in the application-wide activity list.
        HFBAppApplication.instance.activities.add(this);
        initData();
        initView();
    }

    private void initData() {
        mContext = this;
        if (HFBAppApplication.instance.isLogin()) {
            userId = HFBAppApplication.instance.getLoginUser().getUserID();
        }
        tableType = 1;
        // Injection must happen before initView; otherwise the @ViewInject fields are still null
        // when listeners and text are set.
        ViewUtils.inject(this);
        storeId = getIntent().getIntExtra("storeId", 0);
        selectedItem = getIntent().getIntExtra("selectedItem", 1);
        titleString = getIntent().getStringExtra("title");
        name = getIntent().getStringExtra("name");
        tel = getIntent().getStringExtra("tel");
        from = getIntent().getStringExtra("from");
    }

    private void initView() {
        dialog = new DefineProgressDialog(this);
        // The dialog cannot be dismissed by the user, so it stays up until a request callback
        // cancels it.
        dialog.setCancelable(false);
        // For these selectedItem values, the first tab is relabeled as service items; every other
        // value keeps the layout's label.
        if (selectedItem == 2 || selectedItem == 9 || selectedItem == 10
                || selectedItem == 11 || selectedItem == 12) {
            tex_goods.setText("服务项目");
        }
        title.setText(titleString);
        linergoods.setOnClickListener(this);
        linershops.setOnClickListener(this);
        linerassess.setOnClickListener(this);
        back.setOnClickListener(this);
        // Only a logged-in user gets a working favorite button and a status check. Otherwise the
        // listener is cleared, clicks do nothing, and the icon keeps its layout default.
        if (HFBAppApplication.instance.isLogin()) {
            collect.setOnClickListener(this);
            judgeIfCollection();
        } else {
            collect.setOnClickListener(null);
        }
        // The goods tab is loaded first on every launch.
        initGoodsFragment();
    }

    /**
     * 查询是否已收藏
     */
    private void judgeIfCollection() {
        dialog.show();
        // Posts the user, session, store and table type as JSON; the answer sets both the icon and
        // isCollection.
        String url = "http://api.nature.example/zrjhfb/user/jugecollection";
        JudgeCollectionRequest collectionRequest = new JudgeCollectionRequest(userId,
                sessionId, storeId, tableType);
        String body = JsonUtils.requestEntityToJson(collectionRequest);
        HttpHelper.doPost(url, body, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                L.l("请求失败：" + arg0 + ";" + arg1);
                ToastUtil.showInfor(mContext, "请求失败");
                // Each callback checks isShowing before cancelling, because any path may already
                // have closed the dialog.
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                L.l("请求成功：" + arg0.result);
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
                // Favorite state is decided by a substring match on the raw response, not by
                // parsing JSON. Any other text, including an error body, is treated as "not
                // collected", so the next click will try to add.
                if (arg0.result.contains("已经收藏过了")) {
                    collect.setImageResource(R.drawable.btn_shoucang_pressed);
                    isCollection = true;
                } else {
                    collect.setImageResource(R.drawable.btn_shoucang_normal);
                    isCollection = false;
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        // Each tab case underlines its own row, colors its label yellow, resets the other two, and
        // then swaps in that tab's fragment.
        switch (v.getId()) {
            case R.id.liner_goods:// 商品
                goodsline.setVisibility(View.VISIBLE);
                shopsline.setVisibility(View.INVISIBLE);
                assessline.setVisibility(View.INVISIBLE);
                tex_goods.setTextColor(mContext.getResources().getColor(
                        R.color.color_yellow));
                tex_shops.setTextColor(mContext.getResources().getColor(
                        R.color.color_main_text));
                tex_assess.setTextColor(mContext.getResources().getColor(
                        R.color.color_main_text));
                initGoodsFragment();
                break;
            case R.id.liner_shops:// 商铺
                goodsline.setVisibility(View.INVISIBLE);
                shopsline.setVisibility(View.VISIBLE);
                assessline.setVisibility(View.INVISIBLE);
                tex_goods.setTextColor(mContext.getResources().getColor(
                        R.color.color_main_text));
                tex_shops.setTextColor(mContext.getResources().getColor(
                        R.color.color_yellow));
                tex_assess.setTextColor(mContext.getResources().getColor(
                        R.color.color_main_text));
                initShopsFragment();
                break;
            case R.id.liner_assess:// 评价
                goodsline.setVisibility(View.INVISIBLE);
                shopsline.setVisibility(View.INVISIBLE);
                assessline.setVisibility(View.VISIBLE);
                tex_goods.setTextColor(mContext.getResources().getColor(
                        R.color.color_main_text));
                tex_shops.setTextColor(mContext.getResources().getColor(
                        R.color.color_main_text));
                tex_assess.setTextColor(mContext.getResources().getColor(
                        R.color.color_yellow));
                initIntegralFragmet();
                break;
            case R.id.iv_left_btn:
                finish();
                break;
            // Both branches build the same request body, and isCollection picks the endpoint. For
            // example, with isCollection true, a click posts to the remove endpoint; on success
            // the icon becomes normal and the flag becomes false, so the next click posts to add.
            case R.id.iv_right_btn:
                // The blocking dialog is shown before the request is sent; every success and
                // failure callback below closes it.
                dialog.show();
                // 收藏
                CollectionRequest collectionRequest = new CollectionRequest(
                        userId, sessionId, storeId, tableType);
                String body = JsonUtils.requestEntityToJson(collectionRequest);
                if (isCollection) {
                    String url = "http://api.nature.example/zrjhfb/user/removecollection";
                    HttpHelper.doPost(url, body, new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            L.l("请求失败：" + arg0 + ";" + arg1);
                            ToastUtil.showInfor(mContext, "取消收藏失败");
                            if (dialog.isShowing()) {
                                dialog.cancel();
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            L.l("请求成功：" + arg0.result);
                            if (dialog.isShowing()) {
                                dialog.cancel();
                            }
                            // The HTTP call succeeded, but lowConsult judges the response body. On
                            // false, the icon and isCollection stay unchanged, so the UI still
                            // shows the old state.
                            if (!JSONParserHelper.lowConsult(arg0.result)) {
                                ToastUtil.showInfor(mContext, "取消收藏失败");
                                return;
                            }
                            collect.setImageResource(R.drawable.btn_shoucang_normal);
                            isCollection = false;
                            ToastUtil.showInfor(mContext, "取消收藏成功");
                        }

                    });
                } else {
                    String url = "http://api.nature.example/zrjhfb/user/addcollection";
                    HttpHelper.doPost(url, body, new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            L.l("请求失败：" + arg0 + ";" + arg1);
                            ToastUtil.showInfor(mContext, "收藏失败");
                            if (dialog.isShowing()) {
                                dialog.cancel();
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            L.l("请求成功：" + arg0.result);
                            if (dialog.isShowing()) {
                                dialog.cancel();
                            }
                            // Same check as the remove branch; only a passing result flips the
                            // icon to pressed and sets isCollection.
                            if (!JSONParserHelper.lowConsult(arg0.result)) {
                                ToastUtil.showInfor(mContext, "收藏失败");
                                return;
                            }
                            collect.setImageResource(R.drawable.btn_shoucang_pressed);
                            isCollection = true;
                            ToastUtil.showInfor(mContext, "收藏成功");
                        }

                    });
                }
                break;
        }
    }

    /**
     * 评价
     */
    private void initIntegralFragmet() {
        // Each tab switch creates a fresh fragment and replaces the container's content, so the
        // previous tab's fragment is removed and its state is lost.
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        IntegralFragment fragent = IntegralFragment.newInstance(storeId);
        mFragmentTransaction.replace(R.id.linearLayout_notice_content, fragent);
        // commitAllowingStateLoss does not throw if the activity's state has already been saved,
        // but this transaction may then be lost on restore.
        mFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 商铺
     */
    private void initShopsFragment() {
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // The shops tab also receives the name, tel and from extras, which may be null when the
        // intent omits them.
        ShopsFragment fragent = ShopsFragment.newInstance(storeId, name, tel, from);
        mFragmentTransaction.replace(R.id.linearLayout_notice_content, fragent);
        mFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 商品
     */
    private void initGoodsFragment() {
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // The goods tab receives selectedItem, the same value that chose the tab label in
        // initView.
        GoodsFragment fragent = GoodsFragment.newInstance(storeId, selectedItem);
        mFragmentTransaction.replace(R.id.linearLayout_notice_content, fragent);
        mFragmentTransaction.commitAllowingStateLoss();
    }
}
