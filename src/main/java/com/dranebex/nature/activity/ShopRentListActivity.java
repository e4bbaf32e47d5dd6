/*
 * Shows a paged list of market listings for one marketType, which is read from the launching
 * intent, with sort headers and a drop-down filter panel. initViews must run before initData,
 * because initData fills in views, reads marketType and starts the first load through the dialog
 * and list that initViews creates. getRefreshDataList loads page one into mDataList and resets
 * startRow. getLoadMoreDataList appends later pages by moving the start row of the shared
 * mRequest. onClick handles both kinds of control: each sort header rebuilds mRequest with one
 * order number and reloads, and the filter chips add or remove labels in itemarea and itemtypes
 * until 确定 puts the joined areas into a new request. Boolean flags record which chips are
 * selected, and the area and room flags are reset each time onClick closes the panel.
 */
package com.dranebex.nature.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dranebex.nature.R;
import com.dranebex.nature.adapter.ShopRentAdapter;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.entity.ShopRentListEntity;
import com.dranebex.nature.entity.Zrj_ShopRent;
import com.dranebex.nature.model.User;
import com.dranebex.nature.request.more.GetMarketRequest;
import com.dranebex.nature.ui.view.BaseFragmentActivity;
import com.dranebex.nature.ui.view.DefineProgressDialog;
import com.dranebex.nature.ui.widget.CustomListView;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.JsonUtils;
import com.dranebex.nature.util.L;
import com.dranebex.nature.util.ToastUtil;
import com.dranebex.nature.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener: the back button, the sort headers, the filter header and
 * every button and chip of the panel register this, and onClick dispatches on the view id.
 */
public class ShopRentListActivity extends BaseFragmentActivity {
    private Context mContext;

    /**
     * A pull-to-refresh list with a load-more footer; initViews attaches both listeners.
     */
    private CustomListView mListview;
    /**
     * Created once while mDataList is still null; every load hands it a list through setData.
     */
    private ShopRentAdapter adapter;
    /**
     * Rows of the current query. Each page-one load replaces it and each load-more page grows it.
     * It stays null until a page-one load has succeeded.
     */
    private List<Zrj_ShopRent> mDataList;
    private List<Zrj_ShopRent> mNewDataList;
    /**
     * Progress dialog shown only for page-one loads; load-more runs without it.
     */
    private DefineProgressDialog dialog;
    /**
     * The filter panel. It is null until the filter header is first opened, and a new one is built
     * on every opening.
     */
    private PopupWindow mPopupWindow;

    private ImageView back,publish;
    private TextView title;
    private int titleRes;

    /**
     * Set from the intent extra marketType, with 1 as the default. It picks the sort headers
     * shown, the filter layout inflated and the type sent in every request.
     */
    private int marketType;
    private int marketStyle;

    /**
     * Request behind the list on screen. Page-one loads replace it and load-more edits only its
     * start row, so a sort or area filter carries over to later pages.
     */
    private GetMarketRequest mRequest;

    LinearLayout type, acreage, area;
    LinearLayout linerOne, linerTwo, linerThree, linerfiltrate;
    /**
     * Up and down arrow images of the three sort headers. The tapped header's pair shows its
     * direction, and the other pairs are set to the inactive image.
     */
    ImageView pricetop, pricebottom, nubertop, nuberbottom, areatop,areabottom;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    LinearLayout text_price;
    TextView tex_lh, tex_xc, tex_lt, tex_yt;
    TextView tex_ca, tex_bl,tex_wy,tex_bq,tex_all;

    private String selectArea = "";   // 区域
    private int mianji = 0;           // 面积
    private int price = 0;	     // 价格
    private int rolex = 0;
    private int lookCount=0;
    private String bedroom="";
    private String dxords="";
    private String sessionId="";

    /**
     * Rows per page; a response with fewer rows than this turns load-more off.
     */
    private int pageSize = 10;
    /**
     * Row offset of the last page asked for: 0 after a page-one load, then 10, 20 and so on as
     * load-more pages arrive.
     */
    private int startRow = 0;
    boolean isnet = false;

    private long userId;	// 用户ID

    /**
     * Each header flag flips on every tap of its header and picks between that header's two order
     * numbers.
     */
    boolean ispricecheck=false;
    boolean isnubcheck=false;
    boolean isareacheck=false;
    /**
     * True while the panel is open through the filter header; the next tap on that header closes
     * the panel.
     */
    boolean isfiltrate=false;
    /**
     * Chip selection flags: true means the chip was last painted pressed and its label was added
     * to itemarea or itemtypes, so its next tap takes the remove branch.
     */
    boolean isallarea=false;
    boolean iscaarea=false;
    boolean isblarea=false;
    boolean iswyarea=false;
    boolean isbqarea=false;
    boolean isytarea=false;
    boolean islharea=false;
    boolean isxcarea=false;
    boolean isltarea=false;
    boolean ishouseallarea=false;
    boolean ishouseone=false;
    boolean ishousetwo=false;
    boolean ishousethree=false;
    boolean ishousefour=false;
    boolean ishousefive=false;
    boolean iscarportall=false;
    boolean iscarportone=false;
    boolean iscarporttwo=false;
    boolean iscarportthree=false;

    TextView mTvOrderOne, mTvOrderTwo,
            mTvOrderThree;
    /**
     * Labels of the picked area chips, joined with commas when 确定 is tapped.
     */
    List<String> itemarea = new ArrayList<String>();
    /**
     * Comma-joined area labels built on 确定 and set as the request's area.
     */
    private String selectarea = "";
    /**
     * Labels of the picked room or parking chips.
     */
    List<String> itemtypes = new ArrayList<String>();
    private String selecttypes = "";
    TextView define_acreage, define_leixing, define_quyu, define_jinge;
    TextView tex_houseall,tex_housefive,tex_housefour,tex_housethree,tex_housetwo,tex_houseone;
    TextView tex_carportall,tex_carportthree,tex_carporttwo,tex_carportone;
    /**
     * Anchor view; the filter panel drops down below it.
     */
    View mViewBase;
    ImageView image_one, image_two, image_three, image_four;
    /**
     * Static, so a single value is seen by every instance of this screen and can be set without a
     * reference to it; this class only reads it.
     */
    public static boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housebuy);
        // initViews has to run first: initData sets the title and the sort header texts and starts
        // a load that shows the dialog, and initViews creates all of these.
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // isRefresh is a static flag set outside this class. When it is set, the list reloads with
        // the default request, so any sort chosen here is not kept, nor used by load-more.
        if (isRefresh) {
            mRequest = getDefaultRequest();
            getRefreshDataList(mRequest);
        }
    }

    private void initData() {
        mContext = this;
        // Without a login, userId keeps its default of 0.
        if (HFBAppApplication.instance.isLogin()) {
            User u = HFBAppApplication.instance.getLoginUser();
            userId = u.getUserID();
        }

        settings = getSharedPreferences("houserentlkcache", MODE_PRIVATE);
        editor = settings.edit();

        // The title arrives as a string resource id in the extra title; the default is 0.
        titleRes = getIntent().getIntExtra("title", 0);
        title.setText(titleRes);

        // The first load uses a default request with no order number or area set.
        mRequest = getDefaultRequest();
        getRefreshDataList(mRequest);

        // Type 1 keeps only the price header. Types 2 and 3 keep the price header and the second
        // header and hide the third. Any other type leaves the headers as the layout has them.
        if (marketType == 1) {
            mTvOrderOne.setText("按价格");
            linerTwo.setVisibility(View.GONE);
            linerThree.setVisibility(View.GONE);
        }else if (marketType == 2) {
            mTvOrderOne.setText("按价格");
            mTvOrderTwo.setText("按面积");
            linerThree.setVisibility(View.GONE);
        }  else if (marketType == 3) {
            mTvOrderOne.setText("按价格");
            mTvOrderTwo.setText("按面积");
            linerThree.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fresh request that carries only marketType, and callers add an order number or an
     * area afterwards. Because each call makes a new object, a sort set earlier is not carried
     * into the next query.
     */
    private GetMarketRequest getDefaultRequest() {
        return new GetMarketRequest(0, 10, 0,
                marketType, null, null);
    }

    /**
     * Finds the views, attaches the list's refresh and load-more listeners and the header click
     * targets, and creates the adapter and the dialog.
     */
    private void initViews() {
        mListview = (CustomListView) findViewById(R.id.listView1);

        mTvOrderOne = (TextView) findViewById(R.id.tex_one);
        mTvOrderTwo = (TextView) findViewById(R.id.tex_two);
        mTvOrderThree = (TextView) findViewById(R.id.tex_three);
        mViewBase = findViewById(R.id.re_line);

        // Read here, not in initData, because the adapter built below takes it at construction.
        marketType = getIntent().getIntExtra("marketType", 1);
        adapter = new ShopRentAdapter(this, mDataList, marketType,
                marketStyle);
        mListview.setAdapter(adapter);

        // Load-more starts on. A short page turns it off, and each page-one load turns it back on.
        mListview.setCanLoadMore(true);
        // A pull rebuilds the default request, so pulling drops any sort or area filter that was
        // in use.
        mListview.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                mRequest = getDefaultRequest();
                getRefreshDataList(mRequest);
            }
        });

        // Load-more continues whatever mRequest holds, so the last page-one load decides the order
        // and area of every later page.
        mListview.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Without network the footer is closed and startRow is left unchanged, so the next
                // try asks for the same page.
                if (!Utils.isNetworking(mContext)) {
                    Toast.makeText(mContext, "没有网络", Toast.LENGTH_SHORT)
                            .show();
                    mListview.onLoadMoreComplete();
                    return;
                }

                isnet = false;
                getLoadMoreDataList();
            }
        });

        dialog = new DefineProgressDialog(this);
        // The user cannot dismiss it; the callbacks of the page-one request cancel it.
        dialog.setCancelable(false);

        back = (ImageView) findViewById(R.id.iv_left_btn);
        back.setImageResource(R.drawable.btn_back);
        back.setOnClickListener(this);

        publish = (ImageView) findViewById(R.id.image_sell_house_fabu);
        // The publish button is hidden on this screen.
        publish.setVisibility(View.GONE);

        title = (TextView) findViewById(R.id.tv_title);
        linerOne = (LinearLayout) findViewById(R.id.liner_one);
        linerTwo = (LinearLayout) findViewById(R.id.liner_two);
        linerThree = (LinearLayout) findViewById(R.id.liner_three);
        linerfiltrate = (LinearLayout) findViewById(R.id.liner_filtrate);


        pricetop=(ImageView) findViewById(R.id.ima_pricetop);
        pricebottom=(ImageView)findViewById(R.id.ima_pricebotton);
        nubertop=(ImageView)findViewById(R.id.ima_nubtop);
        nuberbottom=(ImageView)findViewById(R.id.ima_nubbotton);

        areatop=(ImageView)findViewById(R.id.ima_areatop);
        areabottom=(ImageView)findViewById(R.id.ima_areabotton);

        // All four headers route to onClick. The three sort headers are detached while a type-1
        // filter panel is open.
        linerOne.setOnClickListener(this);
        linerTwo.setOnClickListener(this);
        linerThree.setOnClickListener(this);
        linerfiltrate.setOnClickListener(this);


    }

    /**
     * Asks for the next page with the order and area held in mRequest and appends it to what is
     * shown.
     */
    protected void getLoadMoreDataList() {
        // The row offset moves by pageSize before the call: the first load-more asks for row 10
        // and the next for row 20.
        mRequest.setStartRow(startRow + pageSize);
        startRow += pageSize;

        // Page-one loads post to the same endpoint with the request as JSON, so only the start row
        // tells the two kinds of load apart.
        HttpHelper.doPost("http://api.example/zrjhfb/zrj_ShopRent/findZrj_ShopRentAjaxIndex",
                JsonUtils.requestEntityToJson(mRequest),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException e, String response) {
                        // The page was not loaded, so the next load-more asks for it again.
                        startRow -= pageSize;
                        ToastUtil.showInfor(mContext, "网络连接异常");
                        L.l("请求失败：异常信息：" + e + "；response：" + response);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        // The response body is parsed into the list entity, and the rows are read
                        // through getList.
                        ShopRentListEntity result = JsonUtils.instance()
                                .fromJson(response.result,
                                        ShopRentListEntity.class);

                        // If no page-one load has succeeded, this page is shown by itself and not
                        // stored, so mDataList stays null and the next page replaces it on screen.
                        if (mDataList == null) {
                            adapter.setData(result.getList());
                            // Fewer than pageSize rows means no more pages. With 7 rows the toast
                            // shows and the footer is turned off. With exactly 10 rows it stays
                            // on, and the next load-more may come back with 0 rows and then stop.
                            if (result.getList().size() < pageSize) {
                                ToastUtil.showInfor(mContext, "数据已经全部加载");
                                mListview.setCanLoadMore(false);
                            }
                        } else {
                            // Appends to the list the adapter already holds and passes it back, so
                            // the view redraws with the old and the new rows.
                            mDataList.addAll(result.getList());
                            adapter.setData(mDataList);
                            if (result.getList().size() < pageSize) {
                                ToastUtil.showInfor(mContext, "数据已经全部加载");
                                mListview.setCanLoadMore(false);
                            }
                        }
                    }
                });

        // The footer is closed here, right after the request is started, not inside the callbacks.
        mListview.onLoadMoreComplete();
    }

    /**
     * Loads page one for the given request and replaces the list with it. Callers set mRequest
     * first and pass it in, so later load-more pages continue the same query.
     */
    protected void getRefreshDataList(GetMarketRequest request) {
        dialog.show();
        // Resetting the offset makes the next load-more ask for row 10 of this query, whatever
        // page the previous query had reached.
        startRow = 0;
        // A short page may have turned load-more off, so every reload of page 1 (a pull, a sort,
        // a filter) turns it back on.
        mListview.setCanLoadMore(true);
        HttpHelper.doPost("http://api.example/zrjhfb/zrj_ShopRent/findZrj_ShopRentAjaxIndex",
                JsonUtils.requestEntityToJson(request),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Cancelled on both paths, because the user cannot close this dialog.
                        if (dialog.isShowing()) {
                            dialog.cancel();
                        }
                        L.l("请求失败：" + e + ";" + s);
                        ToastUtil.showInfor(ShopRentListActivity.this, "网络连接异常");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        L.l("请求成功，返回数据：" + response.result);
                        if (dialog.isShowing()) {
                            dialog.cancel();
                        }
                        ShopRentListEntity result = JsonUtils.instance()
                                .fromJson(response.result,
                                        ShopRentListEntity.class);
                        // Replaces the list instead of appending to it, so rows of an earlier
                        // query or of later pages are dropped.
                        mDataList = result.getList();
                        adapter.setData(mDataList);
                    }
                });

        // Closes the pull header right away; the dialog covers the wait for the answer.
        mListview.onRefreshComplete();
    }

    /**
     * NewApi is suppressed for View.setRotationX, which needs API level 11.
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // Each click that reloads the list (a sort header, 确定) starts from a fresh default request,
        // so an earlier sort choice is not combined with it. Other clicks leave mRequest as the
        // list on screen was loaded, so load-more keeps its order.
        switch (v.getId()) {
            // The back arrow closes the activity.
            case R.id.iv_left_btn:
                finish();
                break;
            // Closes the panel without a query. Picked labels stay in the lists until the panel is
            // opened again, and opening clears them.
            case R.id.liner_back:
                getPopupWindowInstance();
                getDateInstaqnce();
                break;
            // Applies the panel: it closes the panel, resets the chip flags, joins the picked
            // labels and reloads page one.
            case R.id.tex_ensure: //筛选条件

                getPopupWindowInstance();

                getDateInstaqnce();

                selectarea = "";
                selecttypes = "";

                // Joins the picked areas with commas. A single label is taken as it is. For a list
                // ["A","B"] the loop gives "A,B,", and the step below trims it to "A,B". An empty
                // list leaves "".
                if(itemarea.size()==1){
                    selectarea = itemarea.get(0);
                }else if (itemarea.size() > 1) {
                    for (int i = 0; i < itemarea.size(); i++) {
                        selectarea = selectarea + itemarea.get(i) + ",";
                    }
                }

                // Removes only the one trailing comma that the loop leaves.
                if (selectarea.endsWith(",")) {
                    selectarea = selectarea.substring(0,
                            selectarea.length() - 1);
                }

                // The same join, applied to the room or parking labels.
                if(itemtypes.size()==1){
                    selecttypes = itemtypes.get(0);
                }else if (itemtypes.size() > 1) {
                    for (int i = 0; i < itemtypes.size(); i++) {
                        selecttypes = selecttypes + itemtypes.get(i) + ",";
                    }
                }

                if (selecttypes.endsWith(",")) {
                    selecttypes = selecttypes.substring(0,
                            selecttypes.length() - 1);
                }

                // A fresh default request with the joined areas and no order number, so the list
                // comes back without the previous sort.
                mRequest = getDefaultRequest();
                mRequest.setSaledArea(selectarea);
                getRefreshDataList(mRequest);

                break;
            // Price header. The first tap sets the flag true and the order to 2, the next tap sets
            // it false and the order to 1, and taps alternate from there.
            case R.id.liner_one:
                mRequest = getDefaultRequest();
                ispricecheck=!ispricecheck;


                if (ispricecheck) {
                    pricetop.setImageResource(R.drawable.paixu_2);
                    pricebottom.setImageResource(R.drawable.paixu);
                    mRequest.setOrderNum(2);
                } else {
                    pricetop.setImageResource(R.drawable.paixu);
                    pricebottom.setImageResource(R.drawable.paixu_2);
                    // Rotating 180 degrees about the X axis turns the lower arrow image upside
                    // down for this direction.
                    pricebottom.setRotationX(180);
                    mRequest.setOrderNum(1);

                }

                // Both arrows of the other two headers are set to the inactive image, so only one
                // header looks selected.
                nubertop.setImageResource(R.drawable.paixu_2);
                nuberbottom.setImageResource(R.drawable.paixu_2);
                areatop.setImageResource(R.drawable.paixu_2);
                areabottom.setImageResource(R.drawable.paixu_2);
                // Closes the filter panel if it is open and resets its flags before the reload.
                getPopupWindowInstance();
                getDateInstaqnce();
                getRefreshDataList(mRequest);
                break;
            // Second header: a true flag gives order 4 and a false flag gives order 3.
            case R.id.liner_two:
                mRequest = getDefaultRequest();
                isnubcheck=!isnubcheck;


                if (isnubcheck) {
                    nubertop.setImageResource(R.drawable.paixu_2);
                    nuberbottom.setImageResource(R.drawable.paixu);
                    mRequest.setOrderNum(4);
                } else {
                    nubertop.setImageResource(R.drawable.paixu);
                    nuberbottom.setImageResource(R.drawable.paixu_2);
                    nuberbottom.setRotationX(180);
                    mRequest.setOrderNum(3);
                }

                pricetop.setImageResource(R.drawable.paixu_2);
                pricebottom.setImageResource(R.drawable.paixu_2);
                areatop.setImageResource(R.drawable.paixu_2);
                areabottom.setImageResource(R.drawable.paixu_2);
                getPopupWindowInstance();
                getDateInstaqnce();
                getRefreshDataList(mRequest);
                break;
            // Third header: a true flag gives order 4 and a false flag gives order 3. initData
            // hides this header for marketType 1, 2 and 3.
            case R.id.liner_three:
                mRequest = getDefaultRequest();
                isareacheck=!isareacheck;

                if (isareacheck) {
                    areatop.setImageResource(R.drawable.paixu_2);
                    areabottom.setImageResource(R.drawable.paixu);
                    L.l("shengxu");
                    mRequest.setOrderNum(4);
                } else {
                    areatop.setImageResource(R.drawable.paixu);
                    areabottom.setImageResource(R.drawable.paixu_2);
                    areabottom.setRotationX(180);
                    mRequest.setOrderNum(3);

                }

                pricetop.setImageResource(R.drawable.paixu_2);
                pricebottom.setImageResource(R.drawable.paixu_2);
                nubertop.setImageResource(R.drawable.paixu_2);
                nuberbottom.setImageResource(R.drawable.paixu_2);
                getPopupWindowInstance();
                getDateInstaqnce();
                getRefreshDataList(mRequest);
                break;
            // The filter header toggles the panel: one tap opens it and the next closes it.
            case R.id.liner_filtrate:
                isfiltrate=!isfiltrate;

                if (isfiltrate) {

                    // Opening drops labels picked in an earlier panel, since initPopuptWindow
                    // builds new chip views.
                    if(itemarea.size()>0){
                        itemarea.clear();
                    }
                    if(itemtypes.size()>0){
                        itemtypes.clear();
                    }

                    initPopuptWindow();
                    // Dropped below mViewBase. The panel is rebuilt each time so its chips match
                    // marketType.
                    mPopupWindow.showAsDropDown(mViewBase);
                }else {
                    // Closing through the header dismisses the panel and resets the flags without
                    // a reload.
                    getPopupWindowInstance();
                    getDateInstaqnce();
                }

                // Opening or closing the filter clears every sort arrow. The list keeps its order
                // until 确定 reloads it without one.
                pricetop.setImageResource(R.drawable.paixu_2);
                pricebottom.setImageResource(R.drawable.paixu_2);
                nubertop.setImageResource(R.drawable.paixu_2);
                nuberbottom.setImageResource(R.drawable.paixu_2);
                areatop.setImageResource(R.drawable.paixu_2);
                areabottom.setImageResource(R.drawable.paixu_2);

                break;
            // Each area chip flips its flag. True paints the chip pressed and adds its label;
            // false paints it normal and removes one copy of the label.
            case R.id.tex_ca:
                iscaarea=!iscaarea;

                if (iscaarea) {
                    tex_ca.setBackgroundResource(R.drawable.bg_shaixuan_pressed);
                    tex_ca.setTextColor(mContext.getResources().getColor(
                            R.color.white));
                    itemarea.add("长安区");
                }else {
                    tex_ca.setBackgroundResource(R.drawable.bg_shaixuan_normal);
                    tex_ca.setTextColor(mContext.getResources().getColor(
                            R.color.color_main_text));
                    itemarea.remove("长安区");
                }

                break;
            case R.id.tex_bl:
                isblarea=!isblarea;

                if (isblarea) {
                    tex_bl.setBackgroundResource(R.drawable.bg_shaixuan_pressed);
                    tex_bl.setTextColor(mContext.getResources().getColor(
                            R.color.white));
                    itemarea.add("碑林区");
                }else {
                    tex_bl.setBackgroundResource(R.drawable.bg_shaixuan_normal);
                    tex_bl.setTextColor(mContext.getResources().getColor(
                            R.color.color_main_text));
                    itemarea.remove("碑林区");
                }

                break;
            case R.id.tex_wy:
                iswyarea=!iswyarea;

                if (iswyarea) {
                    tex_wy.setBackgroundResource(R.drawable.bg_shaixuan_pressed);
                    tex_wy.setTextColor(mContext.getResources().getColor(
                            R.color.white));
                    itemarea.add("未央区");
                }else {
                    tex_wy.setBackgroundResource(R.drawable.bg_shaixuan_normal);
                    tex_wy.setTextColor(mContext.getResources().getColor(
                            R.color.color_main_text));
                    itemarea.remove("未央区");
                }


                break;
            case R.id.tex_bq:
                isbqarea=!isbqarea;

                if (isbqarea) {
                    tex_bq.setBackgroundResource(R.drawable.bg_shaixuan_pressed);
                    tex_bq.setTextColor(mContext.getResources().getColor(
                            R.color.white));
                    itemarea.add("灞桥区");
                }else {
                    tex_bq.setBackgroundResource(R.drawable.bg_shaixuan_normal);
                    tex_bq.setTextColor(mContext.getResources().getColor(
                            R.color.color_main_text));
                    itemarea.remove("灞桥区");
                }

                break;
            case R.id.tex_yt:
                isytarea=!isytarea;

                if (isytarea) {
                    tex_yt.setBackgroundResource(R.drawable.bg_shaixuan_pressed);
                    tex_yt.setTextColor(mContext.getResources().getColor(
                            R.color.white));
                    itemarea.add("雁塔区");
                }else {
                    tex_yt.setBackgroundResource(R.drawable.bg_shaixuan_normal);
                    tex_yt.setTextColor(mContext.getResources().getColor(
                            R.color.color_main_text));
                    itemarea.remove("雁塔区");
                }


                break;
            case R.id.tex_lh:
                islharea=!islharea;

                if (islharea) {
                    tex_lh.setBackgroundResource(R.drawable.bg_shaixuan_pressed);
                    tex_lh.setTextColor(mContext.getResources().getColor(
                            R.color.white));
                    itemarea.add("莲湖区");
                }else {
                    tex_lh.setBackgroundResource(R.drawable.bg_shaixuan_normal);
                    tex_lh.setTextColor(mContext.getResources().getColor(
                            R.color.color_main_text));
                    itemarea.remove("莲湖区");
                }


                break;
            case R.id.tex_xc:
                isxcarea=!isxcarea;

                if (isxcarea) {
                    tex_xc.setBackgroundResource(R.drawable.bg_shaixuan_pressed);
                    tex_xc.setTextColor(mContext.getResources().getColor(
                            R.color.white));
                    itemarea.add("新城区");
                }else {
                    tex_xc.setBackgroundResource(R.drawable.bg_shaixuan_normal);
                    tex_xc.setTextColor(mContext.getResources().getColor(
                            R.color.color_main_text));
                    itemarea.remove("新城区");
                }

                break;
            case R.id.tex_lt:
                isltarea=!isltarea;

                if (isltarea) {
                    tex_lt.setBackgroundResource(R.drawable.bg_shaixuan_pressed);
                    tex_lt.setTextColor(mContext.getResources().getColor(
                            R.color.white));
                    itemarea.add("临潼区");
                }else {
                    tex_lt.setBackgroundResource(R.drawable.bg_shaixuan_normal);
                    tex_lt.setTextColor(mContext.getResources().getColor(
                            R.color.color_main_text));
                    itemarea.remove("临潼区");
                }

                break;
            // All-areas chip. Selecting it paints the eight area chips and itself pressed and puts
            // all eight labels in itemarea; deselecting reverses both.
            case R.id.tv_more_all:
                isallarea=!isallarea;

                if (isallarea) {
                    tex_ca.setBackgroundResource(R.drawable.bg_shaixuan_pressed);
                    tex_ca.setTextColor(mContext.getResources().getColor(
                            R.color.white));
                    tex_bl.setBackgroundResource(R.drawable.bg_shaixuan_pressed);
                    tex_bl.setTextColor(mContext.getResources().getColor(
                            R.color.white));
                    tex_wy.setBackgroundResource(R.drawable.bg_shaixuan_pressed);
                    tex_wy.setTextColor(mContext.getResources().getColor(
                            R.color.white));
                    tex_bq.setBackgroundResource(R.drawable.bg_shaixuan_pressed);
                    tex_bq.setTextColor(mContext.getResources().getColor(
                            R.color.white));
                    tex_yt.setBackgroundResource(R.drawable.bg_shaixuan_pressed);
                    tex_yt.setTextColor(mContext.getResources().getColor(
                            R.color.white));
                    tex_lh.setBackgroundResource(R.drawable.bg_shaixuan_pressed);
                    tex_lh.setTextColor(mContext.getResources().getColor(
                            R.color.white));
                    tex_xc.setBackgroundResource(R.drawable.bg_shaixuan_pressed);
                    tex_xc.setTextColor(mContext.getResources().getColor(
                            R.color.white));
                    tex_lt.setBackgroundResource(R.drawable.bg_shaixuan_pressed);
                    tex_lt.setTextColor(mContext.getResources().getColor(
                            R.color.white));

                    tex_all.setBackgroundResource(R.drawable.bg_shaixuan_pressed);
                    tex_all.setTextColor(mContext.getResources().getColor(
                            R.color.white));


                    // Clearing first keeps labels from being doubled. With one area already
                    // picked, adding all eight without this step would leave that label in the
                    // list twice.
                    if(itemarea.size()>0){
                        itemarea.clear();
                    }

                    // Marks each single area and room flag true, so the next tap on any of those
                    // chips takes its remove branch.
                    getaddOnlyInstaqnce();

                    itemarea.add("长安区");
                    itemarea.add("碑林区");
                    itemarea.add("未央区");
                    itemarea.add("灞桥区");
                    itemarea.add("雁塔区");
                    itemarea.add("莲湖区");
                    itemarea.add("新城区");
                    itemarea.add("临潼区");

                }else {
                    tex_ca.setBackgroundResource(R.drawable.bg_shaixuan_normal);
                    tex_ca.setTextColor(mContext.getResources().getColor(
                            R.color.color_main_text));
                    tex_bl.setBackgroundResource(R.drawable.bg_shaixuan_normal);
                    tex_bl.setTextColor(mContext.getResources().getColor(
                            R.color.color_main_text));
                    tex_wy.setBackgroundResource(R.drawable.bg_shaixuan_normal);
                    tex_wy.setTextColor(mContext.getResources().getColor(
                            R.color.color_main_text));
                    tex_bq.setBackgroundResource(R.drawable.bg_shaixuan_normal);
                    tex_bq.setTextColor(mContext.getResources().getColor(
                            R.color.color_main_text));
                    tex_yt.setBackgroundResource(R.drawable.bg_shaixuan_normal);
                    tex_yt.setTextColor(mContext.getResources().getColor(
                            R.color.color_main_text));
                    tex_lh.setBackgroundResource(R.drawable.bg_shaixuan_normal);
                    tex_lh.setTextColor(mContext.getResources().getColor(
                            R.color.color_main_text));
                    tex_xc.setBackgroundResource(R.drawable.bg_shaixuan_normal);
                    tex_xc.setTextColor(mContext.getResources().getColor(
                            R.color.color_main_text));
                    tex_lt.setBackgroundResource(R.drawable.bg_shaixuan_normal);
                    tex_lt.setTextColor(mContext.getResources().getColor(
                            R.color.color_main_text));
                    tex_all.setBackgroundResource(R.drawable.bg_shaixuan_normal);
                    tex_all.setTextColor(mContext.getResources().getColor(
                            R.color.color_main_text));

                    // Sets the single area and room flags back to false, so their next taps add
                    // again.
                    getOnlyInstaqnce();

                    // List.remove drops only the first match, one copy of each label here.
                    itemarea.remove("长安区");
                    itemarea.remove("碑林区");
                    itemarea.remove("未央区");
                    itemarea.remove("灞桥区");
                    itemarea.remove("雁塔区");
                    itemarea.remove("莲湖区");
                    itemarea.remove("新城区");
                    itemarea.remove("临潼区");

                }

                break;
            // Room chips (marketType 1) follow the area-chip pattern and write to itemtypes.
            case R.id.tex_houseone:
                ishouseone=!ishouseone;

                if (ishouseone) {
                    tex_houseone.setBackgroundResource(R.drawable.bg_shaixuan_pressed);
                    tex_houseone.setTextColor(mContext.getResources().getColor(
                            R.color.white));
                    itemtypes.add("1室");
                }else {
                    tex_houseone.setBackgroundResource(R.drawable.bg_shaixuan_normal);
                    tex_houseone.setTextColor(mContext.getResources().getColor(
                            R.color.color_main_text));
                    itemtypes.remove("1室");
                }


                break;
            case R.id.tex_housetwo:
                ishousetwo=!ishousetwo;

                if (ishousetwo) {
                    tex_housetwo.setBackgroundResource(R.drawable.bg_shaixuan_pressed);
                    tex_housetwo.setTextColor(mContext.getResources().getColor(
                            R.color.white));
                    itemtypes.add("2室");
                }else {
                    tex_housetwo.setBackgroundResource(R.drawable.bg_shaixuan_normal);
                    tex_housetwo.setTextColor(mContext.getResources().getColor(
                            R.color.color_main_text));
                    itemtypes.remove("2室");
                }

                break;
            case R.id.tex_housethree:
                ishousethree=!ishousethree;

                if (ishousethree) {
                    tex_housethree.setBackgroundResource(R.drawable.bg_shaixuan_pressed);
                    tex_housethree.setTextColor(mContext.getResources().getColor(
                            R.color.white));
                    itemtypes.add("3室");
                }else {
                    tex_housethree.setBackgroundResource(R.drawable.bg_shaixuan_normal);
                    tex_housethree.setTextColor(mContext.getResources().getColor(
                            R.color.color_main_text));
                    itemtypes.remove("3室");
                }

                break;
            case R.id.tex_housefour:
                ishousefour=!ishousefour;

                if (ishousefour) {
                    tex_housefour.setBackgroundResource(R.drawable.bg_shaixuan_pressed);
                    tex_housefour.setTextColor(mContext.getResources().getColor(
                            R.color.white));
                    itemtypes.add("4室");
                }else {
                    tex_housefour.setBackgroundResource(R.drawable.bg_shaixuan_normal);
                    tex_housefour.setTextColor(mContext.getResources().getColor(
                            R.color.color_main_text));
                    itemtypes.remove("4室");
                }

                break;
            case R.id.tex_fiv:
                ishousefive=!ishousefive;

                if (ishousefive) {
                    tex_housefive.setBackgroundResource(R.drawable.bg_shaixuan_pressed);
                    tex_housefive.setTextColor(mContext.getResources().getColor(
                            R.color.white));
                    itemtypes.add("4室以上");
                }else {
                    tex_housefive.setBackgroundResource(R.drawable.bg_shaixuan_normal);
                    tex_housefive.setTextColor(mContext.getResources().getColor(
                            R.color.color_main_text));
                    itemtypes.remove("4室以上");
                }

                break;
            // All-rooms chip: the same scheme as the all-areas chip, over the five room labels.
            case R.id.tex_houseall:
                ishouseallarea=!ishouseallarea;

                if (ishouseallarea) {
                    tex_houseone.setBackgroundResource(R.drawable.bg_shaixuan_pressed);
                    tex_houseone.setTextColor(mContext.getResources().getColor(
                            R.color.white));
                    tex_housetwo.setBackgroundResource(R.drawable.bg_shaixuan_pressed);
                    tex_housetwo.setTextColor(mContext.getResources().getColor(
                            R.color.white));
                    tex_housethree.setBackgroundResource(R.drawable.bg_shaixuan_pressed);
                    tex_housethree.setTextColor(mContext.getResources().getColor(
                            R.color.white));
                    tex_housefour.setBackgroundResource(R.drawable.bg_shaixuan_pressed);
                    tex_housefour.setTextColor(mContext.getResources().getColor(
                            R.color.white));
                    tex_housefive.setBackgroundResource(R.drawable.bg_shaixuan_pressed);
                    tex_housefive.setTextColor(mContext.getResources().getColor(
                            R.color.white));
                    tex_houseall.setBackgroundResource(R.drawable.bg_shaixuan_pressed);
                    tex_houseall.setTextColor(mContext.getResources().getColor(
                            R.color.white));

                    // Cleared before the five labels are added, so no room label is held twice.
                    if(itemtypes.size()>0){
                        itemtypes.clear();
                    }
                    getaddOnlyInstaqnce();

                    itemtypes.add("1室");
                    itemtypes.add("2室");
                    itemtypes.add("3室");
                    itemtypes.add("4室");
                    itemtypes.add("4室以上");
                }else {
                    tex_houseone.setBackgroundResource(R.drawable.bg_shaixuan_normal);
                    tex_houseone.setTextColor(mContext.getResources().getColor(
                            R.color.color_main_text));
                    tex_housetwo.setBackgroundResource(R.drawable.bg_shaixuan_normal);
                    tex_housetwo.setTextColor(mContext.getResources().getColor(
                            R.color.color_main_text));
                    tex_housethree.setBackgroundResource(R.drawable.bg_shaixuan_normal);
                    tex_housethree.setTextColor(mContext.getResources().getColor(
                            R.color.color_main_text));
                    tex_housefour.setBackgroundResource(R.drawable.bg_shaixuan_normal);
                    tex_housefour.setTextColor(mContext.getResources().getColor(
                            R.color.color_main_text));
                    tex_housefive.setBackgroundResource(R.drawable.bg_shaixuan_normal);
                    tex_housefive.setTextColor(mContext.getResources().getColor(
                            R.color.color_main_text));
                    tex_houseall.setBackgroundResource(R.drawable.bg_shaixuan_normal);
                    tex_houseall.setTextColor(mContext.getResources().getColor(
                            R.color.color_main_text));

                    getOnlyInstaqnce();

                    itemtypes.remove("1室");
                    itemtypes.remove("2室");
                    itemtypes.remove("3室");
                    itemtypes.remove("4室");
                    itemtypes.remove("4室以上");
                }

                break;
            // Parking chips (marketType 2) also write to itemtypes, following the same toggle
            // pattern.
            case R.id.tex_carportone:
                iscarportone=!iscarportone;

                if (iscarportone) {
                    tex_carportone.setBackgroundResource(R.drawable.bg_shaixuan_pressed);
                    tex_carportone.setTextColor(mContext.getResources().getColor(
                            R.color.white));
                    itemtypes.add("地上");
                }else {
                    tex_carportone.setBackgroundResource(R.drawable.bg_shaixuan_normal);
                    tex_carportone.setTextColor(mContext.getResources().getColor(
                            R.color.color_main_text));
                    itemtypes.remove("地上");
                }

                break;
            case R.id.tex_carporttwo:
                iscarporttwo=!iscarporttwo;

                if (iscarporttwo) {
                    tex_carporttwo.setBackgroundResource(R.drawable.bg_shaixuan_pressed);
                    tex_carporttwo.setTextColor(mContext.getResources().getColor(
                            R.color.white));
                    itemtypes.add("地下");
                }else {
                    tex_carporttwo.setBackgroundResource(R.drawable.bg_shaixuan_normal);
                    tex_carporttwo.setTextColor(mContext.getResources().getColor(
                            R.color.color_main_text));
                    itemtypes.remove("地下");
                }

                break;
            case R.id.tex_carportthree:
                iscarportthree=!iscarportthree;

                if (iscarportthree) {
                    tex_carportthree.setBackgroundResource(R.drawable.bg_shaixuan_pressed);
                    tex_carportthree.setTextColor(mContext.getResources().getColor(
                            R.color.white));
                    itemtypes.add("车库");
                }else {
                    tex_carportthree.setBackgroundResource(R.drawable.bg_shaixuan_normal);
                    tex_carportthree.setTextColor(mContext.getResources().getColor(
                            R.color.color_main_text));
                    itemtypes.remove("车库");
                }


                break;
            // All-parking chip: it clears itemtypes and then fills it with the three parking
            // labels, or removes them when turned off.
            case R.id.tex_carportall:
                iscarportall=!iscarportall;

                if (iscarportall) {
                    tex_carportone.setBackgroundResource(R.drawable.bg_shaixuan_pressed);
                    tex_carportone.setTextColor(mContext.getResources().getColor(
                            R.color.white));
                    tex_carporttwo.setBackgroundResource(R.drawable.bg_shaixuan_pressed);
                    tex_carporttwo.setTextColor(mContext.getResources().getColor(
                            R.color.white));
                    tex_carportthree.setBackgroundResource(R.drawable.bg_shaixuan_pressed);
                    tex_carportthree.setTextColor(mContext.getResources().getColor(
                            R.color.white));
                    tex_carportall.setBackgroundResource(R.drawable.bg_shaixuan_pressed);
                    tex_carportall.setTextColor(mContext.getResources().getColor(
                            R.color.white));

                    if(itemtypes.size()>0){
                        itemtypes.clear();
                    }

                    getaddOnlyInstaqnce();

                    itemtypes.add("地上");
                    itemtypes.add("地下");
                    itemtypes.add("车库");
                }else {
                    tex_carportone.setBackgroundResource(R.drawable.bg_shaixuan_normal);
                    tex_carportone.setTextColor(mContext.getResources().getColor(
                            R.color.color_main_text));
                    tex_carporttwo.setBackgroundResource(R.drawable.bg_shaixuan_normal);
                    tex_carporttwo.setTextColor(mContext.getResources().getColor(
                            R.color.color_main_text));
                    tex_carportthree.setBackgroundResource(R.drawable.bg_shaixuan_normal);
                    tex_carportthree.setTextColor(mContext.getResources().getColor(
                            R.color.color_main_text));
                    tex_carportall.setBackgroundResource(R.drawable.bg_shaixuan_normal);
                    tex_carportall.setTextColor(mContext.getResources().getColor(
                            R.color.color_main_text));

                    getOnlyInstaqnce();

                    itemtypes.remove("地上");
                    itemtypes.remove("地下");
                    itemtypes.remove("车库");
                }

                break;
            default:
                break;
        }
    }

    /**
     * Resets the panel-open flag, the all-area and all-room flags and each single area and room
     * flag. onClick calls it after each dismiss, so a panel opened later starts with those chips
     * in their add branch.
     */
    private void getDateInstaqnce(){
        isfiltrate=false;
        isallarea=false;
        iscaarea=false;
        isblarea=false;
        iswyarea=false;
        isbqarea=false;
        isytarea=false;
        islharea=false;
        isxcarea=false;
        isltarea=false;
        ishouseallarea=false;
        ishouseone=false;
        ishousetwo=false;
        ishousethree=false;
        ishousefour=false;
        ishousefive=false;
    }

    /**
     * Clears the single area and room flags but keeps the panel flag and the all-chip flags;
     * called when an all chip is turned off.
     */
    private void getOnlyInstaqnce(){
        iscaarea=false;
        isblarea=false;
        iswyarea=false;
        isbqarea=false;
        isytarea=false;
        islharea=false;
        isxcarea=false;
        isltarea=false;
        ishouseone=false;
        ishousetwo=false;
        ishousethree=false;
        ishousefour=false;
        ishousefive=false;
    }

    /**
     * Sets each single area and room flag; called when an all chip is turned on, so that each
     * chip's next tap removes its label.
     */
    private void getaddOnlyInstaqnce(){
        iscaarea=true;
        isblarea=true;
        iswyarea=true;
        isbqarea=true;
        isytarea=true;
        islharea=true;
        isxcarea=true;
        isltarea=true;
        ishouseone=true;
        ishousetwo=true;
        ishousethree=true;
        ishousefour=true;
        ishousefive=true;
    }

    /**
     * Dismisses the panel if one was ever built and reattaches the three sort headers, undoing the
     * detach made while a type-1 panel is open. Before the first opening mPopupWindow is null,
     * nothing happens here, and the headers keep the listeners set in initViews.
     */
    private void getPopupWindowInstance() {
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
            linerOne.setOnClickListener(this);
            linerTwo.setOnClickListener(this);
            linerThree.setOnClickListener(this);
        }
    }

    // 筛选条件
    private void initPopuptWindow() {
        // 获取LayoutInflater实例
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // 把布局文件转化为View对象
        View view = null;
        // The close and confirm buttons of the inflated panel; every layout below supplies both
        // ids.
        LinearLayout complete = null;
        TextView tecomplete = null;
        // Type 1 inflates area and room chips and detaches the sort headers while open. Type 2
        // inflates area and parking chips. Type 3 inflates area chips only.
        if (marketType == 1) {
            view = layoutInflater.inflate(R.layout.activity_filtratehouse, null);
            complete = (LinearLayout) view.findViewById(R.id.liner_back);
            tecomplete = (TextView) view.findViewById(R.id.tex_ensure);

            tex_ca = (TextView) view.findViewById(R.id.tex_ca);
            tex_bl = (TextView) view.findViewById(R.id.tex_bl);
            tex_wy= (TextView) view.findViewById(R.id.tex_wy);
            tex_bq= (TextView) view.findViewById(R.id.tex_bq);
            tex_yt= (TextView) view.findViewById(R.id.tex_yt);
            tex_lh= (TextView) view.findViewById(R.id.tex_lh);
            tex_xc= (TextView) view.findViewById(R.id.tex_xc);
            tex_lt= (TextView) view.findViewById(R.id.tex_lt);
            tex_all= (TextView) view.findViewById(R.id.tv_more_all);

            tex_ca.setOnClickListener(this);
            tex_bl.setOnClickListener(this);
            tex_wy.setOnClickListener(this);
            tex_bq.setOnClickListener(this);
            tex_yt.setOnClickListener(this);
            tex_lh.setOnClickListener(this);
            tex_xc.setOnClickListener(this);
            tex_lt.setOnClickListener(this);
            tex_all.setOnClickListener(this);

            // The sort headers stop reacting while this panel is up; getPopupWindowInstance
            // reattaches them.
            linerOne.setOnClickListener(null);
            linerTwo.setOnClickListener(null);
            linerThree.setOnClickListener(null);

            tex_houseone= (TextView) view.findViewById(R.id.tex_houseone);
            tex_housetwo= (TextView) view.findViewById(R.id.tex_housetwo);
            tex_housethree= (TextView) view.findViewById(R.id.tex_housethree);
            tex_housefour= (TextView) view.findViewById(R.id.tex_housefour);
            tex_housefive= (TextView) view.findViewById(R.id.tex_fiv);
            tex_houseall= (TextView) view.findViewById(R.id.tex_houseall);

            tex_houseone.setOnClickListener(this);
            tex_housetwo.setOnClickListener(this);
            tex_housethree.setOnClickListener(this);
            tex_housefour.setOnClickListener(this);
            tex_housefive.setOnClickListener(this);
            tex_houseall.setOnClickListener(this);

        } else if (marketType == 2) {
            view = layoutInflater.inflate(R.layout.activity_filtratecarport, null);
            complete = (LinearLayout) view.findViewById(R.id.liner_back);
            tecomplete = (TextView) view.findViewById(R.id.tex_ensure);

            tex_ca = (TextView) view.findViewById(R.id.tex_ca);
            tex_bl = (TextView) view.findViewById(R.id.tex_bl);
            tex_wy= (TextView) view.findViewById(R.id.tex_wy);
            tex_bq= (TextView) view.findViewById(R.id.tex_bq);
            tex_yt= (TextView) view.findViewById(R.id.tex_yt);
            tex_lh= (TextView) view.findViewById(R.id.tex_lh);
            tex_xc= (TextView) view.findViewById(R.id.tex_xc);
            tex_lt= (TextView) view.findViewById(R.id.tex_lt);
            tex_all= (TextView) view.findViewById(R.id.tv_more_all);
            tex_ca.setOnClickListener(this);
            tex_bl.setOnClickListener(this);
            tex_wy.setOnClickListener(this);
            tex_bq.setOnClickListener(this);
            tex_yt.setOnClickListener(this);
            tex_lh.setOnClickListener(this);
            tex_xc.setOnClickListener(this);
            tex_lt.setOnClickListener(this);
            tex_all.setOnClickListener(this);

            tex_carportone= (TextView) view.findViewById(R.id.tex_carportone);
            tex_carporttwo= (TextView) view.findViewById(R.id.tex_carporttwo);
            tex_carportthree= (TextView) view.findViewById(R.id.tex_carportthree);
            tex_carportall= (TextView) view.findViewById(R.id.tex_carportall);

            tex_carportone.setOnClickListener(this);
            tex_carporttwo.setOnClickListener(this);
            tex_carportthree.setOnClickListener(this);
            tex_carportall.setOnClickListener(this);
        }else if (marketType == 3) {
            view = layoutInflater.inflate(R.layout.activity_filtrate, null);
            complete = (LinearLayout) view.findViewById(R.id.liner_back);
            tecomplete = (TextView) view.findViewById(R.id.tex_ensure);

            tex_ca = (TextView) view.findViewById(R.id.tex_ca);
            tex_bl = (TextView) view.findViewById(R.id.tex_bl);
            tex_wy= (TextView) view.findViewById(R.id.tex_wy);
            tex_bq= (TextView) view.findViewById(R.id.tex_bq);
            tex_yt= (TextView) view.findViewById(R.id.tex_yt);
            tex_lh= (TextView) view.findViewById(R.id.tex_lh);
            tex_xc= (TextView) view.findViewById(R.id.tex_xc);
            tex_lt= (TextView) view.findViewById(R.id.tex_lt);
            tex_all= (TextView) view.findViewById(R.id.tv_more_all);

            tex_ca.setOnClickListener(this);
            tex_bl.setOnClickListener(this);
            tex_wy.setOnClickListener(this);
            tex_bq.setOnClickListener(this);
            tex_yt.setOnClickListener(this);
            tex_lh.setOnClickListener(this);
            tex_xc.setOnClickListener(this);
            tex_lt.setOnClickListener(this);
            tex_all.setOnClickListener(this);

        }
        // Fills the screen in both directions. It is built anew on each opening, so the chips
        // start with the layout's own look.
        mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // 设置动画效果
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);

        // Both buttons go to onClick: liner_back closes the panel and tex_ensure applies it.
        complete.setOnClickListener(this);
        tecomplete.setOnClickListener(this);

    }

}
