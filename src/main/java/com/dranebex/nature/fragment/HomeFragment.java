/*
 * Builds and runs the app's home screen: a banner carousel, a flash-sale strip with a countdown,
 * five fixed sections of image shortcuts, and a grid of text entry points that open other screens.
 * onCreateView inflates the layout and calls getData, which posts the user id and paging values to
 * the server. For page 1, initData parses each optional list in the response into fresh field
 * lists and loads some section images by type or location, then setView pushes those lists into
 * the badge, the countdown, the banner and the image rows. The carousel runs on one background
 * thread that sends page indexes to viewHandler every three seconds; touch input pauses it, and
 * the page-change listener keeps the index and dots in step. A broadcast receiver registered in
 * onCreate refreshes the unread-message badge while the fragment lives.
 */
package com.dranebex.nature.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dranebex.nature.R;
import com.dranebex.nature.activity.CarMaintainActivity;
import com.dranebex.nature.activity.CarServiceActivity;
import com.dranebex.nature.activity.CarTrialActivity;
import com.dranebex.nature.activity.CarViolationActivity;
import com.dranebex.nature.activity.CircleListActivity;
import com.dranebex.nature.activity.ComplaintActivity;
import com.dranebex.nature.activity.InfromActivity;
import com.dranebex.nature.activity.LoginActivity;
import com.dranebex.nature.activity.LowConsultActitity;
import com.dranebex.nature.activity.LowContractActivity;
import com.dranebex.nature.activity.LowCourseActivity;
import com.dranebex.nature.activity.LowHomeActivity;
import com.dranebex.nature.activity.LowHotSampleListActivity;
import com.dranebex.nature.activity.MarketListActivity;
import com.dranebex.nature.activity.SheQuDongTaiActivity;
import com.dranebex.nature.activity.ShopGoodsDetailActivity;
import com.dranebex.nature.activity.ShopGoodsListActivity;
import com.dranebex.nature.activity.ShopHomeActivity;
import com.dranebex.nature.activity.ShopRentListActivity;
import com.dranebex.nature.activity.WebViewActivity;
import com.dranebex.nature.adapter.AdvAdapter;
import com.dranebex.nature.adapter.HomeBuyingAdapter;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.dao.InfomDao;
import com.dranebex.nature.entity.Advertise;
import com.dranebex.nature.entity.Combo;
import com.dranebex.nature.entity.HomeActivity;
import com.dranebex.nature.entity.HomeBuying;
import com.dranebex.nature.entity.HomeClassify;
import com.dranebex.nature.entity.HomeRecommend;
import com.dranebex.nature.entity.HomeService;
import com.dranebex.nature.entity.ShengHuoFuWuEntity;
import com.dranebex.nature.ui.view.CountDownTextView;
import com.dranebex.nature.ui.view.DefineProgressDialog;
import com.dranebex.nature.ui.view.ExtendsBaseFragment;
import com.dranebex.nature.ui.widget.HorizontalListView;
import com.dranebex.nature.ui.widget.RecommendView;
import com.dranebex.nature.ui.widget.pulltorefresh.PullToRefreshBase;
import com.dranebex.nature.ui.widget.pulltorefresh.PullToRefreshScrollView;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.L;
import com.dranebex.nature.util.LogUtil;
import com.dranebex.nature.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Suppresses the lint warning for the anonymous Handler subclass viewHandler, which as an inner
 * class holds a reference to this fragment. Views wired with setOnClickListener(this) are handled
 * by the onClick override below, and RecommendView cards call back through getRecommend.
 */
@SuppressLint("HandlerLeak")
public class HomeFragment extends ExtendsBaseFragment implements RecommendView.RecommendListener {
	private static final String TAG = "HomeFragment";
	
	private LinearLayout mLayoutMiddle;
	private RelativeLayout mLayoutBuying;			//抢购父布局

	private LinearLayout mLayoutRecommend;
	
	//生活服务布局
	private RelativeLayout mRLSheQuBaShi;			//社区巴士
	private RelativeLayout mRLChanZhengZiXun;		//产证咨询
	private RelativeLayout mRLYuYueJiaoFangBanLi;	//预约交房办理
	private RelativeLayout mRLGongNuanFuWu;			//供暖服务
	
	//社区生活
	private ImageView mIvSheQuBaShi;
	private ImageView mIvChanZhengZiXun;
	private ImageView mIvYuYueJiaoFangBanLi;
	private ImageView mIvGongNuanFuWu;
	//汽车服务布局
	private ImageView mIvShangMenBaoYang;
	private ImageView mIvShenCheDaiBan;
	private ImageView mIvQiCheJianCe;
	
	//物业生活
	private ImageView mIvJiaZhengFuWu;
	private ImageView mIvJiaoYuPeiXun;
	private ImageView mIvTiaoZaoShiChang;
	private ImageView mIvGuanDaoShuTong;
	private ImageView mIvFangWuMaiMai;
	
	private ImageView mImageViewEstate1;
	private ImageView mImageViewEstate2;
	private ImageView mImageViewEstate3;
	private ImageView mImageViewEstate4;
	private ImageView mImageViewEstate5;
	
	
	private View mViewBuying;			//抢购view
	private View mViewActivity;			//活动view
	private View mViewTheme;			//汽车服务view
	private View mViewLaw;				//法务全家福view
	private View mViewEstate;			//物业生活view
	
	
	private ImageView mImageViewLaw1;
	private ImageView mImageViewLaw2;
	private ImageView mImageViewLaw3;
	private ImageView mImageViewLaw4;
	
	private LinearLayout mLLKuaiSuZiXun;
	private LinearLayout mLLFaWuTaoCan;
	private LinearLayout mLLHeTongFanBen;
	private LinearLayout mLLReMenAnLi;
	
	//功能入口
	private TextView mTvYeZhuShangCheng;
	private TextView mTvQiCheFuWu;
	private TextView mTvZiRanJieZhouBian;
	private TextView mTvShangPuChuZu;
	private TextView mTvChiZaiChanBa;
	private TextView mTvFaLvZiXun;
	private TextView mTvTouSuZiXun;
	private TextView mTvSheQuDongTai;
	
	
	private CountDownTextView mCountDownTextView;		//抢购倒计时器
	
	/**
	 * Reads the locally stored notification count; getData and InnerReceiver both refresh
	 * infoCount from it.
	 */
	private InfomDao infomDao;
	/**
	 * Zero hides the red badge on the title bar and any other value shows it, both in setView and
	 * in InnerReceiver.
	 */
	private int infoCount;					//最新消息数量
	
	/**
	 * Handle of the latest home request from getData, kept so onStop can cancel a request that is
	 * still running.
	 */
	private HttpHandler<String> mHttpHandler;
	
	/**
	 * Shared target for navigation: onClick cases assign it and the common tail of onClick starts
	 * it and resets it to null, so a case that assigns nothing starts nothing.
	 */
	private Intent mIntent;
	
	private DefineProgressDialog dialog;
	
	private ViewPager mViewPagerAd;		//滚动图片
	/**
	 * One dot indicator per banner page; its length is also the wrap-around bound that whatOption
	 * uses for the page index.
	 */
	private ImageView[] imageViews = null;
	private ImageView imageView;
	/**
	 * Index of the banner page to show next, written by the carousel thread in whatOption and by
	 * onPageSelected on the main thread, which is why it is an AtomicInteger.
	 */
	private AtomicInteger what=new AtomicInteger(0);
	/**
	 * Container for the dot indicators; pull-down refresh empties it before initAddView adds a
	 * fresh set of dots.
	 */
	private ViewGroup group;
	/**
	 * Auto-advance gate: the pager's touch listener clears it on down and move events and sets it
	 * again on up, so the carousel does not jump while a finger is on it.
	 */
	private boolean isContinue=true;
	/**
	 * onDestroy sets this to null, and the carousel loop ends because its while condition reads
	 * this field again on every pass.
	 */
	private volatile Thread adThread;		//广告轮播线程，只启动一个，onDestroy时停止
	/**
	 * Pages handed to AdvAdapter; rebuilt on every initAddView call.
	 */
	private ArrayList<View> addviewPics;
	private AdvAdapter advAdapter;
	/**
	 * Drawable ids used as banner pages when the server returns no adverts; setView creates it
	 * empty in that case.
	 */
	private List<Integer> advList;
	
	private PullToRefreshScrollView mScrollView;
	/**
	 * Page sent to the server: reset to 1 on creation and on pull-down, incremented on pull-up;
	 * only a page-1 response is parsed.
	 */
	private int pageNo = 1;
	
	
	private TextView mTitle;			//抬头
	private ImageView mTitleLeft;
	private ImageView mTitleRight; 
	
	private TextView mTitleMark;
	
	
	/**
	 * Registered in onCreate and unregistered in onDestroy, both through mContext, so it outlives
	 * each view and lasts as long as the fragment.
	 */
	private InnerReceiver receiver ;
	
	/**
	 * Activity captured in onCreate; the same object must be used for unregisterReceiver, which is
	 * why it is kept in a field.
	 */
	private Context mContext;
	
	/**
	 * Flash-sale strip; item selection here opens goods detail, while a click on the surrounding
	 * layout opens the full list.
	 */
	private HorizontalListView mBuyingView;			//抢购listview
	
	private HomeBuyingAdapter mBuyingAdapter;
	
	/**
	 * Replaced with a new list by each initData; initView gives the adapter the current value,
	 * which is null on first creation, and setView then supplies the parsed list through
	 * changeData.
	 */
	private List<HomeBuying> buyings;
	
	/**
	 * Life-service entries kept for onClick, which looks up each entry's toUrl by type 1 to 4.
	 */
	private List<ShengHuoFuWuEntity> shengHuoFuWuList;
	private List<Combo> dataList;
	/**
	 * Parsed from the response but not read by any method shown in this class.
	 */
	private List<HomeActivity> activities;
	private List<HomeClassify> classifies;
	private List<Advertise> advertises;
	private List<HomeRecommend> recommends;
	
	

	/**
	 * Legal entries, shown by initLaw in response order, at most four.
	 */
	private List<HomeService> lawServices;
	/**
	 * Car entries; only their type field is used, to choose which car image view gets each
	 * picture.
	 */
	private List<HomeService> carServices;
	/**
	 * Community entries, shown by initEstate in response order, at most five; initData also places
	 * each by its location field.
	 */
	private List<HomeService> estateServices;

	/**
	 * Passed with the first flash-sale item's start and end times to the countdown; it keeps its
	 * previous value, zero at first, when a response has no serverTime.
	 */
	private long serviceTime;						//当前服务器时间

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registering here rather than in onCreateView means the receiver is active before any
		// view exists and stays active across view recreation until onDestroy.
		super.onCreate(savedInstanceState);

		infomDao = new InfomDao(getActivity());

		receiver = new InnerReceiver();

		IntentFilter filter = new IntentFilter();

		// Only this push action is accepted; InnerReceiver checks the same string again before
		// acting.
		filter.addAction("com.dranebex.mobileoa.util.push");

		mContext = getActivity();

		mContext.registerReceiver(receiver, filter);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters below: the dialog must exist before getData shows it, and initView must
		// find the scroll view and image views before any request callback uses them.
		View view = inflater.inflate(R.layout.fragment_home, null);
		dialog=new DefineProgressDialog(getActivity());
		dialog.setCancelable(false);
		pageNo = 1;
		initView(view);
		// When the application-wide isComp flag is set, no request is made and the sections keep
		// their layout defaults.
		if(!HFBAppApplication.isComp){
			getData(pageNo);
		} 
		addListener();
		return view;
	}
	
	
	
	
	

	/** 布局控件点击事件监听 */
	private void addListener() {
		
		// Every view registered here has a case in onClick; a view added later without a case
		// falls to default and does nothing.
		mTitleRight.setOnClickListener(this);
		mTvYeZhuShangCheng.setOnClickListener(this);
		mTvQiCheFuWu.setOnClickListener(this);
		mTvZiRanJieZhouBian.setOnClickListener(this);
		mTvShangPuChuZu.setOnClickListener(this);
		mTvChiZaiChanBa.setOnClickListener(this);
		mTvFaLvZiXun.setOnClickListener(this);
		mTvTouSuZiXun.setOnClickListener(this);
		mTvSheQuDongTai.setOnClickListener(this);
		mLLKuaiSuZiXun.setOnClickListener(this);
		mLLFaWuTaoCan.setOnClickListener(this);
		mLLHeTongFanBen.setOnClickListener(this);
		mLLReMenAnLi.setOnClickListener(this);
		
		mRLSheQuBaShi.setOnClickListener(this);
		mRLChanZhengZiXun.setOnClickListener(this);
		mRLYuYueJiaoFangBanLi.setOnClickListener(this);
		mRLGongNuanFuWu.setOnClickListener(this);
		mIvJiaZhengFuWu.setOnClickListener(this);
		mIvJiaoYuPeiXun.setOnClickListener(this);
		mIvTiaoZaoShiChang.setOnClickListener(this);
		mIvGuanDaoShuTong.setOnClickListener(this);
		mIvFangWuMaiMai.setOnClickListener(this);
		mIvShangMenBaoYang.setOnClickListener(this);
		mIvShenCheDaiBan.setOnClickListener(this);
		mIvQiCheJianCe.setOnClickListener(this);
		
		
		mLayoutBuying.setOnClickListener(this);
		// This is a selection listener, not an item-click listener, so it fires when the strip
		// reports a selected position.
		mBuyingView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// CountDownTextView type 3 is handled as the sale having ended and 1 as not yet
				// started; any other type opens the goods detail, unless the item's crazyCount is
				// zero or less, which shows a sold-out toast instead.
				if(mCountDownTextView.getType() == 3 ){
					ToastUtil.showInfor(getActivity(), "疯抢已经结束,明天再来吧");
				}else if(mCountDownTextView.getType() == 1){
					ToastUtil.showInfor(getActivity(), "疯抢还未开始");
				}else{			
					if(mBuyingAdapter.getItem(position).getCrazyCount() <= 0){
						ToastUtil.showInfor(getActivity(), "物品已售罄");
					}else{
						// pageType 1 marks the detail screen as opened from the flash sale;
						// activityID and crzeId both carry the sale item's id, and goodsID carries
						// the goods id.
						mIntent = new Intent(getActivity(), ShopGoodsDetailActivity.class);
						mIntent.putExtra("goodsID", mBuyingAdapter.getItem(position).getGoodsId());
						mIntent.putExtra("robPrice", mBuyingAdapter.getItem(position).getRobPrice());
						mIntent.putExtra("pageType", 1);
						mIntent.putExtra("activityID", mBuyingAdapter.getItem(position).getId());
						mIntent.putExtra("isbegin", true);
						mIntent.putExtra("crzeId", mBuyingAdapter.getItem(position).getId());
						getActivity().startActivity(mIntent);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase refreshView) {
				pageNo = 1;
				// Dots are cleared first because initAddView appends a new dot per page and would
				// otherwise double them after each refresh.
				group.removeAllViews();
				if(!HFBAppApplication.isComp){
					getData(pageNo);
				} 

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase refreshView) {
				// Pull-up requests the next page, but getData's success callback ignores any page
				// other than 1; with the PULL_FROM_START mode set in initView this gesture is not
				// enabled.
				pageNo++;
				getData(pageNo);
			}
		});
	}
	
	private void getData(final int pageNo) {
		// Refreshes the badge count from local storage before the request so setView shows a
		// current value when the response arrives.
		dialog.show();
		infoCount = infomDao.getInformListSize();
		infomDao.getInformOfEstateListSize("物业通知");
		JsonObject object = new JsonObject();
		// Logged-out users are sent as userId 0; the body has three properties, userId, pageSize
		// 10 and the requested pageNo.
		if(HFBAppApplication.instance.isLogin()){
			object.addProperty("userId", HFBAppApplication.instance.getLoginUser().getUserID());
		}else{
			object.addProperty("userId", 0);
		}
		object.addProperty("pageSize", 10);
		object.addProperty("pageNo", pageNo);
		// The returned handle is stored so onStop can cancel the request if the screen stops
		// before a reply.
		mHttpHandler = HttpHelper.doPost("http://app.example/zrjhfb/user/pageUser",object.toString(),new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// The timeout case is recognised by searching the response text for the exception
				// class name; every other failure gets the generic failure toast.
				dialog.dismiss();
				if(arg1.contains("SocketTimeoutException")){
					ToastUtil.showInfor(getActivity(), "请求超时");
				}else{
					ToastUtil.showInfor(getActivity(), "请求失败");
				}
				L.l("首页数据请求失败：异常信息：" + arg0+"；response：" + arg1);
				// Ends the pull-to-refresh animation so the user can pull again after a failure.
				mScrollView.onRefreshComplete();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				 
				L.l("首页数据请求成功：返回信息：" + arg0.result);
				LogUtil.e(TAG, "HttpSuccess response:"+arg0.result);
				// The pageNo here is the method parameter captured by this callback, not the
				// field, so a later refresh does not change which page this reply is treated as.
				if(pageNo == 1){
					initData(arg0.result);	
				}
			}
		});
	}
	
	protected void initData(String result) {		
		// Every list is replaced before parsing so setView never sees null lists, even when the
		// response is rejected or parsing throws partway through.
		buyings = new ArrayList<HomeBuying>();
		shengHuoFuWuList = new ArrayList<ShengHuoFuWuEntity>();
		dataList = new ArrayList<Combo>();
		activities = new ArrayList<HomeActivity>();
		classifies = new ArrayList<HomeClassify>();
		advertises = new ArrayList<Advertise>();
		recommends = new ArrayList<HomeRecommend>();
	
		lawServices = new ArrayList<HomeService>();
		carServices = new ArrayList<HomeService>();
		estateServices = new ArrayList<HomeService>();
		
		// Two gates: the application's isRequestSuccess check on the raw text and then a code of
		// 200 in the parsed JSON; failing either leaves all lists empty.
		if(HFBAppApplication.instance.isRequestSuccess(result)){
			try {
				JSONObject resultJson = new JSONObject(result);
				int code = resultJson.getInt("code");
				if(code == 200){
					// Each section below is optional and skipped when its key is missing or null,
					// but inside a section every listed field is read with a getter that throws if
					// absent, and one throw abandons all later sections.
					JSONObject listJson = resultJson.getJSONObject("list");
					
					
					//服务器时间
					if(!listJson.isNull("serverTime")){
						serviceTime = listJson.getLong("serverTime");
					}
					
					//抢购
					if(!listJson.isNull("shopRobList")){
						JSONArray robArray  = listJson.getJSONArray("shopRobList"); 
						for(int i=0; i<robArray.length(); i++){
							JSONObject robJson = robArray.getJSONObject(i);
							HomeBuying buying = new HomeBuying();
							buying.setId(robJson.getInt("id"));
							buying.setImagPath(robJson.getString("imagPath"));
							buying.setBaseWebUrl(robJson.getString("baseWebUrl"));
							buying.setDiscountPrice(robJson.getString("discountPrice"));
							buying.setOriginalPrice(robJson.getString("originalPrice"));
							buying.setRobPrice(robJson.getString("robPrice"));
							buying.setRobEndTime(robJson.getString("robEndTime"));
							buying.setRobStartTime(robJson.getString("robStartTime"));
							buying.setGoodsId(robJson.getInt("goodsId"));
							buying.setCrazyCount(robJson.getInt("crazyCount"));
							buyings.add(buying);
						}
					}
					
				
					//生活服务
					if (!listJson.isNull("lifeList")) {
						JSONArray robArray = listJson.getJSONArray("lifeList");
						for (int i = 0; i < robArray.length(); i++) {
							JSONObject robJson = robArray.getJSONObject(i);
							ShengHuoFuWuEntity fuWuEntity = new ShengHuoFuWuEntity();
							fuWuEntity.setBaseWebUrl(robJson.getString("baseWebUrl"));
							fuWuEntity.setImagPath(robJson.getString("imagPath"));
							fuWuEntity.setToUrl(robJson.getString("toUrl"));
							fuWuEntity.setType(robJson.getInt("type"));
							shengHuoFuWuList.add(fuWuEntity);
							// The type picks one of four image views, and the image URL is
							// baseWebUrl followed directly by imagPath; for example an entry of
							// type 2 loads into mIvChanZhengZiXun, and types outside 1 to 4 are
							// stored but shown nowhere.
							if(1 == robJson.getInt("type")){
								HFBAppApplication.bitmapUtil.display(mIvSheQuBaShi, robJson.getString("baseWebUrl")+robJson.getString("imagPath"));
							}else if(2 == robJson.getInt("type")){
								HFBAppApplication.bitmapUtil.display(mIvChanZhengZiXun, robJson.getString("baseWebUrl")+robJson.getString("imagPath"));
							}else if(3 == robJson.getInt("type")){
								HFBAppApplication.bitmapUtil.display(mIvYuYueJiaoFangBanLi, robJson.getString("baseWebUrl")+robJson.getString("imagPath"));
							}else if(4 == robJson.getInt("type")){
								HFBAppApplication.bitmapUtil.display(mIvGongNuanFuWu, robJson.getString("baseWebUrl")+robJson.getString("imagPath"));
							}
						}
					}
					
					
					//套餐
					if(!listJson.isNull("comboList")){
						JSONArray comboArray = listJson.getJSONArray("comboList");
						for(int i=0; i<comboArray.length(); i++){
							JSONObject comboJson = comboArray.getJSONObject(i);
							Combo combo = new Combo();
							combo.setBaseWebUrl(comboJson.getString("baseWebUrl"));
							combo.setComboId(comboJson.getLong("comboid"));
							combo.setComboName(comboJson.getString("comboname"));
							combo.setImagPath(comboJson.getString("imagPath"));
							dataList.add(combo);
						}
						
					}
							
					//活动
					if(!listJson.isNull("activityList")){
						JSONArray arrivalArray = listJson.getJSONArray("activityList");
						for (int i = 0; i < arrivalArray.length(); i++) {
							JSONObject arrivalJson = arrivalArray.getJSONObject(i);
							HomeActivity activity = new HomeActivity();	
							activity.setActivityid(arrivalJson.getLong("activityid"));
							activity.setActivityName(arrivalJson.getString("activityname"));
							activity.setBaseWebUrl(arrivalJson.getString("baseWebUrl"));
							activity.setImagPath(arrivalJson.getString("imagPath"));
							activities.add(activity);
						}
					}
					
					
					//分类
					if(!listJson.isNull("goodstypeList")){
						JSONArray classifyArray = listJson.getJSONArray("goodstypeList");
						for (int i = 0; i < classifyArray.length(); i++) {
							JSONObject classifyJson = classifyArray.getJSONObject(i);
							HomeClassify classify = new HomeClassify();
							classify.setBaseWebUrl(classifyJson.getString("baseWebUrl"));
							classify.setImagPath(classifyJson.getString("imagPath"));
							classify.setTypeid(classifyJson.getLong("typeId"));
							classify.setTypename(classifyJson.getString("typename"));
							classifies.add(classify);
						}
					}
					
					//法务
					if(!listJson.isNull("legalList")){
						JSONArray lawArray = listJson.getJSONArray("legalList");
						for (int i = 0; i < lawArray.length(); i++) {
							JSONObject lawJson = lawArray.getJSONObject(i);
							HomeService service = new HomeService();
							service.setId(lawJson.getLong("id"));
							service.setTitle(lawJson.getString("title"));
							service.setAdminID(lawJson.getLong("adminId"));
							service.setImagePath(lawJson.getString("imagPath"));
							service.setAdminName(lawJson.getString("adminName"));
							service.setDesc(lawJson.getString("description"));
							service.setToUrl(lawJson.getString("toUrl"));
							service.setBaseWebUrl(lawJson.getString("baseWebUrl"));
							service.setType(lawJson.getInt("type"));
							service.setIsAlive(lawJson.getString("isAlive"));
							service.setAddTime(lawJson.getString("addTime"));
							lawServices.add(service);
						}
					}				
					
					//商品
					if(!listJson.isNull("preferentialList")){
						JSONArray recommendArray = listJson.getJSONArray("preferentialList");
						for (int i = 0; i < recommendArray.length(); i++) {
							JSONObject recommendJson = recommendArray.getJSONObject(i);
							HomeRecommend recommend = new HomeRecommend();
							recommend.setAddTime(recommendJson.getString("addTime"));
							recommend.setBasePathUrl(recommendJson.getString("indexbasePath"));
							recommend.setImagePath(recommendJson.getString("indexmicroUrl"));
							recommend.setFlag(recommendJson.getInt("flag"));
							recommend.setGoodsId(recommendJson.getLong("goodsId"));
							recommend.setGoodsname(recommendJson.getString("goodsName"));
							recommend.setOriginalPrice(recommendJson.getString("originalPrice"));
							recommend.setState(recommendJson.getInt("state"));
							recommends.add(recommend);
						}
					}
					//汽车
					if(!listJson.isNull("carList")){
						JSONArray carArray = listJson.getJSONArray("carList");
						for (int i = 0; i < carArray.length(); i++) {
							JSONObject carJson = carArray.getJSONObject(i);
							HomeService service = new HomeService();
							service.setId(carJson.getLong("id"));
							service.setTitle(carJson.getString("title"));
							service.setAdminID(carJson.getLong("adminId"));
							service.setImagePath(carJson.getString("imagPath"));
							service.setAdminName(carJson.getString("adminName"));
							service.setDesc(carJson.getString("description"));
							service.setToUrl(carJson.getString("toUrl"));
							service.setBaseWebUrl(carJson.getString("baseWebUrl"));
							service.setType(carJson.getInt("type"));
							service.setIsAlive(carJson.getString("isAlive"));
							service.setAddTime(carJson.getString("addTime"));
							carServices.add(service);
							// Car images are placed by type: 1 into the home-maintenance view, 2
							// into the inspection-agency view, 3 into the check view; other types
							// load no image.
							if(3 == carJson.getInt("type")){
								HFBAppApplication.bitmapUtil.display(mIvQiCheJianCe, carJson.getString("baseWebUrl")+carJson.getString("imagPath"));
							}else if(1 == carJson.getInt("type")){
								HFBAppApplication.bitmapUtil.display(mIvShangMenBaoYang, carJson.getString("baseWebUrl")+carJson.getString("imagPath"));
							}else if(2 == carJson.getInt("type")){
								HFBAppApplication.bitmapUtil.display(mIvShenCheDaiBan, carJson.getString("baseWebUrl")+carJson.getString("imagPath"));
							}
						}
					}
					
					//广告图片
					if(!listJson.isNull("dvertiseList")){
						// Each advert keeps its toUrl; initAddView treats the value "none" as an
						// advert with no link.
						JSONArray adArray = listJson.getJSONArray("dvertiseList");
						for (int i = 0; i < adArray.length(); i++) {
							JSONObject advJson = adArray.getJSONObject(i);
							Advertise advertise = new Advertise();
							advertise.setAdId(advJson.getLong("id"));
							advertise.setAdTitle(advJson.getString("title"));
							advertise.setAdminId(advJson.getLong("adminId"));
							advertise.setAdImagpath(advJson.getString("imagPath"));
							advertise.setAdminName(advJson.getString("adminName"));
							advertise.setAdDesp(advJson.getString("description"));
							advertise.setAdUrl(advJson.getString("toUrl"));
							advertise.setBaseWebUrl(advJson.getString("baseWebUrl"));
							advertise.setTyp(advJson.getInt("type"));
							advertise.setIsAlive(advJson.getString("isAlive"));
							advertise.setAddTime(advJson.getString("addTime"));
							advertises.add(advertise);
						}
					}
						
					//物业生活数据
					if(!listJson.isNull("communityList")){
						JSONArray estateArray = listJson.getJSONArray("communityList");
						for (int i = 0; i < estateArray.length(); i++) {
							JSONObject estateJson = estateArray.getJSONObject(i);
							HomeService service = new HomeService();
							service.setId(estateJson.getLong("id"));
							service.setTitle(estateJson.getString("title"));
							service.setAdminID(estateJson.getLong("adminId"));
							service.setImagePath(estateJson.getString("imagPath"));
							service.setAdminName(estateJson.getString("adminName"));
							// Unlike the other service lists, community entries also carry a
							// location, which is what decides their image view below.
							service.setLocation(estateJson.getInt("location"));
							service.setDesc(estateJson.getString("description"));
							service.setToUrl(estateJson.getString("toUrl"));
							service.setBaseWebUrl(estateJson.getString("baseWebUrl"));
							service.setType(estateJson.getInt("type"));
							service.setIsAlive(estateJson.getString("isAlive"));
							service.setAddTime(estateJson.getString("addTime"));
							estateServices.add(service);
							// Location 1 to 5 maps to the five community image views in order, for
							// example location 4 loads into mIvGuanDaoShuTong; other locations
							// load nothing here.
							if(1 == estateJson.getInt("location")){
								HFBAppApplication.bitmapUtil.display(mIvJiaZhengFuWu, estateJson.getString("baseWebUrl")+estateJson.getString("imagPath"));
							}else if(2 == estateJson.getInt("location")){
								HFBAppApplication.bitmapUtil.display(mIvJiaoYuPeiXun, estateJson.getString("baseWebUrl")+estateJson.getString("imagPath"));
							}else if(3 == estateJson.getInt("location")){
								HFBAppApplication.bitmapUtil.display(mIvTiaoZaoShiChang, estateJson.getString("baseWebUrl")+estateJson.getString("imagPath"));
							}else if(4 == estateJson.getInt("location")){
								HFBAppApplication.bitmapUtil.display(mIvGuanDaoShuTong, estateJson.getString("baseWebUrl")+estateJson.getString("imagPath"));
							}else if(5 == estateJson.getInt("location")){
								HFBAppApplication.bitmapUtil.display(mIvFangWuMaiMai, estateJson.getString("baseWebUrl")+estateJson.getString("imagPath"));
							}
						}
					}
						
				}
			} catch (Exception e) {
				// Whatever sections were parsed before the exception stay in their lists and are
				// still rendered by setView.
				e.printStackTrace();
				Log.e(TAG, "json解析异常");
			}
		}
		
		// These run whether or not parsing succeeded, so the progress dialog and refresh spinner
		// are closed after every page-1 reply and setView always renders the current lists.
		dialog.dismiss();
		mScrollView.onRefreshComplete();
		setView();
	}

	/**
	 * Rebuilds only the recommendation list from a response of the same shape as the home reply,
	 * then closes the dialog and refresh; it does not call setView or addRecommend, so it renders
	 * nothing.
	 */
	protected void initRecommen(String result) {		
		recommends = new ArrayList<HomeRecommend>();
		if(HFBAppApplication.instance.isRequestSuccess(result)){
			try {
				JSONObject resultJson = new JSONObject(result);
				int code = resultJson.getInt("code");
				if(code == 200){
					JSONObject listJson = resultJson.getJSONObject("list");
					if(!listJson.isNull("preferentialList")){
						JSONArray recommendArray = listJson.getJSONArray("preferentialList");
						for (int i = 0; i < recommendArray.length(); i++) {
							JSONObject recommendJson = recommendArray.getJSONObject(i);
							HomeRecommend recommend = new HomeRecommend();
							recommend.setAddTime(recommendJson.getString("addTime"));
							recommend.setBasePathUrl(recommendJson.getString("indexbasePath"));
							recommend.setImagePath(recommendJson.getString("indexmicroUrl"));
							recommend.setFlag(recommendJson.getInt("flag"));
							recommend.setGoodsId(recommendJson.getLong("goodsId"));
							recommend.setGoodsname(recommendJson.getString("goodsName"));
							recommend.setOriginalPrice(recommendJson.getString("originalPrice"));
							recommend.setState(recommendJson.getInt("state"));
							recommends.add(recommend);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, "json解析异常");
			}
		}
		
		dialog.dismiss();
		mScrollView.onRefreshComplete();
	}

	private void initView(View v) {
	
		// Header and entry-grid views are looked up in the fragment root, while section widgets
		// are looked up later inside their own inflated section views.
		mViewPagerAd = (ViewPager) v.findViewById(R.id.vp_ad);
		group = (ViewGroup)v.findViewById(R.id.viewGroup);
		mLayoutMiddle = (LinearLayout) v.findViewById(R.id.ll_home_middle);
		mScrollView = (PullToRefreshScrollView)v.findViewById(R.id.scv_home);
		// Only the pull-down gesture is enabled, which triggers onPullDownToRefresh.
		mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		
		
		mTitle = (TextView) v.findViewById(R.id.tv_title);
		mTitleLeft = (ImageView) v.findViewById(R.id.iv_left_btn);
		mTitleRight = (ImageView) v.findViewById(R.id.iv_right_btn); 
        mTitleMark = (TextView) v.findViewById(R.id.tv_msgnum);
		
        mTvYeZhuShangCheng = (TextView)v.findViewById(R.id.tv_yezhushangcheng);
        mTvQiCheFuWu = (TextView)v.findViewById(R.id.tv_qichefuwu);
        mTvZiRanJieZhouBian = (TextView)v.findViewById(R.id.tv_ziranjiezhoubian);
        mTvShangPuChuZu = (TextView)v.findViewById(R.id.tv_shangpuchuzu);
        mTvChiZaiChanBa = (TextView)v.findViewById(R.id.tv_chizaichanba);
        mTvFaLvZiXun = (TextView)v.findViewById(R.id.tv_falvzixun);
        mTvTouSuZiXun = (TextView)v.findViewById(R.id.tv_tousuzixun);
        mTvSheQuDongTai = (TextView)v.findViewById(R.id.tv_shequdongtai);
        
		
		mTitleLeft.setImageResource(R.drawable.icon_title_left);
		mTitleRight.setBackgroundResource(R.drawable.icon_title_right);
        
		
		mTitle.setText("自然界生活");
		
		mViewBuying = View.inflate(getActivity(), R.layout.view_home_buying, null);
		mViewActivity = View.inflate(getActivity(), R.layout.view_home_activity, null);
		mViewTheme = View.inflate(getActivity(), R.layout.view_home_theme, null);
		mViewLaw = View.inflate(getActivity(), R.layout.view_home_law, null);
		mViewEstate = View.inflate(getActivity(), R.layout.view_home_estate, null);
		// The fixed indexes stack the sections in this order: flash sale, life services, car
		// services, legal, community.
		mLayoutMiddle.addView(mViewBuying, 0);
		mLayoutMiddle.addView(mViewActivity, 1);
		mLayoutMiddle.addView(mViewTheme, 2);
		mLayoutMiddle.addView(mViewLaw, 3);
		mLayoutMiddle.addView(mViewEstate, 4);
		
		
		//生活服务定义控件
		mRLSheQuBaShi = (RelativeLayout) mViewActivity.findViewById(R.id.rl_shequbashi);
		mRLChanZhengZiXun = (RelativeLayout) mViewActivity.findViewById(R.id.rl_chanzhengzixun);
		mRLYuYueJiaoFangBanLi = (RelativeLayout) mViewActivity.findViewById(R.id.rl_yuyuejiaofangbanli);
		mRLGongNuanFuWu = (RelativeLayout) mViewActivity.findViewById(R.id.rl_gongnuanfuwu);
		mIvSheQuBaShi = (ImageView)mViewActivity.findViewById(R.id.iv_shequbashi);
		mIvChanZhengZiXun = (ImageView)mViewActivity.findViewById(R.id.iv_chanzhengzixun);
		mIvYuYueJiaoFangBanLi = (ImageView)mViewActivity.findViewById(R.id.iv_yuyuejiaofangbanli);
		mIvGongNuanFuWu = (ImageView)mViewActivity.findViewById(R.id.iv_gongnuanfuwu);
		
		mIvShangMenBaoYang = (ImageView)mViewTheme.findViewById(R.id.iv_shangmenbaoyang);
		mIvShenCheDaiBan = (ImageView)mViewTheme.findViewById(R.id.iv_shenchedaiban);
		mIvQiCheJianCe = (ImageView)mViewTheme.findViewById(R.id.iv_qichejiance);
		
		//物业生活定义控件
		mIvJiaZhengFuWu = (ImageView)mViewEstate.findViewById(R.id.iv_jiazhengfuwu);
		mIvJiaoYuPeiXun = (ImageView)mViewEstate.findViewById(R.id.iv_jiaoyupeixun);
		mIvTiaoZaoShiChang = (ImageView)mViewEstate.findViewById(R.id.iv_tiaozaoshichang);
		mIvGuanDaoShuTong = (ImageView)mViewEstate.findViewById(R.id.iv_guandaoshutong);
		mIvFangWuMaiMai = (ImageView)mViewEstate.findViewById(R.id.iv_fangwumaimai);
		
		mLayoutBuying = (RelativeLayout) mViewBuying.findViewById(R.id.rl_buying);
		mBuyingView = (HorizontalListView) mViewBuying.findViewById(R.id.lv_buying);
		mCountDownTextView = (CountDownTextView) mViewBuying.findViewById(R.id.tv_test); 
		
		mLLKuaiSuZiXun = (LinearLayout)mViewLaw.findViewById(R.id.ll_kuaisuzixun);
		mLLFaWuTaoCan = (LinearLayout)mViewLaw.findViewById(R.id.ll_fawutaocan);
		mLLHeTongFanBen = (LinearLayout)mViewLaw.findViewById(R.id.ll_hetongfanben);
		mLLReMenAnLi = (LinearLayout)mViewLaw.findViewById(R.id.ll_remenanli);
		
		// buyings is still null when the view is first created; setView later replaces the
		// adapter's data with the parsed list.
		mBuyingAdapter = new HomeBuyingAdapter(getActivity(),buyings);
		mBuyingView.setAdapter(mBuyingAdapter);		
		
	
	}
	
	private void setView() {
		// With no adverts, an empty fallback list is created so initAddView can loop over it.
		if(advertises==null||advertises.size()==0){
			advList = new ArrayList<Integer>();
		}
		if(infoCount == 0){
			mTitleMark.setVisibility(View.GONE);
		}else{
			mTitleMark.setVisibility(View.VISIBLE);
		}
		//抢购数据设置
		mBuyingAdapter.changeData(buyings);
		if(buyings.size()>0){
			try {
				// Only the first flash-sale item's times drive the countdown; any exception from
				// setTime is swallowed so the banner and image rows below are still set up.
				mCountDownTextView.setTime(buyings.get(0).getRobStartTime(), buyings.get(0).getRobEndTime(),serviceTime);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		//广告轮播图
		initAddView();
		
		initLaw();
		
		initEstate();
		
		
	}
	
	//初始化法务全家福
	private void initLaw() {
		
		// Fills the legal image views in response order, one entry per view, up to four; for
		// example three entries fill views 1 to 3 and leave view 4 unchanged, and entries past the
		// fourth are ignored.
		switch (lawServices.size()) {
		case 0:
			break;
		case 1:
			HFBAppApplication.bitmapUtil.display(mImageViewLaw1, lawServices.get(0).getBaseWebUrl()+lawServices.get(0).getImagePath());
			break;
		case 2:
			HFBAppApplication.bitmapUtil.display(mImageViewLaw1, lawServices.get(0).getBaseWebUrl()+lawServices.get(0).getImagePath());
			HFBAppApplication.bitmapUtil.display(mImageViewLaw2, lawServices.get(1).getBaseWebUrl()+lawServices.get(1).getImagePath());
			break;
		case 3:
			HFBAppApplication.bitmapUtil.display(mImageViewLaw1, lawServices.get(0).getBaseWebUrl()+lawServices.get(0).getImagePath());
			HFBAppApplication.bitmapUtil.display(mImageViewLaw2, lawServices.get(1).getBaseWebUrl()+lawServices.get(1).getImagePath());
			HFBAppApplication.bitmapUtil.display(mImageViewLaw3, lawServices.get(2).getBaseWebUrl()+lawServices.get(2).getImagePath());
			break;
		default:
			HFBAppApplication.bitmapUtil.display(mImageViewLaw1, lawServices.get(0).getBaseWebUrl()+lawServices.get(0).getImagePath());
			HFBAppApplication.bitmapUtil.display(mImageViewLaw2, lawServices.get(1).getBaseWebUrl()+lawServices.get(1).getImagePath());
			HFBAppApplication.bitmapUtil.display(mImageViewLaw3, lawServices.get(2).getBaseWebUrl()+lawServices.get(2).getImagePath());
			HFBAppApplication.bitmapUtil.display(mImageViewLaw4, lawServices.get(3).getBaseWebUrl()+lawServices.get(3).getImagePath());
			break;
		}
	}
	
	//初始化物业生活
	private void initEstate(){
		// Same pattern as initLaw for up to five community entries; a list of seven fills views 1
		// to 5 and ignores the last two.
		switch (estateServices.size()) {
		case 0:
		    break; 
		case 1:
			HFBAppApplication.bitmapUtil.display(mImageViewEstate1, estateServices.get(0).getBaseWebUrl()+estateServices.get(0).getImagePath());
			break;
		case 2:
			HFBAppApplication.bitmapUtil.display(mImageViewEstate1, estateServices.get(0).getBaseWebUrl()+estateServices.get(0).getImagePath());
			HFBAppApplication.bitmapUtil.display(mImageViewEstate2, estateServices.get(1).getBaseWebUrl()+estateServices.get(1).getImagePath());
			break;
		case 3:
			HFBAppApplication.bitmapUtil.display(mImageViewEstate1, estateServices.get(0).getBaseWebUrl()+estateServices.get(0).getImagePath());
			HFBAppApplication.bitmapUtil.display(mImageViewEstate2, estateServices.get(1).getBaseWebUrl()+estateServices.get(1).getImagePath());
			HFBAppApplication.bitmapUtil.display(mImageViewEstate3, estateServices.get(2).getBaseWebUrl()+estateServices.get(2).getImagePath());
			break;
		case 4:
			HFBAppApplication.bitmapUtil.display(mImageViewEstate1, estateServices.get(0).getBaseWebUrl()+estateServices.get(0).getImagePath());
			HFBAppApplication.bitmapUtil.display(mImageViewEstate2, estateServices.get(1).getBaseWebUrl()+estateServices.get(1).getImagePath());
			HFBAppApplication.bitmapUtil.display(mImageViewEstate3, estateServices.get(2).getBaseWebUrl()+estateServices.get(2).getImagePath());
			HFBAppApplication.bitmapUtil.display(mImageViewEstate4, estateServices.get(3).getBaseWebUrl()+estateServices.get(3).getImagePath());
			break;
		default:
			HFBAppApplication.bitmapUtil.display(mImageViewEstate1, estateServices.get(0).getBaseWebUrl()+estateServices.get(0).getImagePath());
			HFBAppApplication.bitmapUtil.display(mImageViewEstate2, estateServices.get(1).getBaseWebUrl()+estateServices.get(1).getImagePath());
			HFBAppApplication.bitmapUtil.display(mImageViewEstate3, estateServices.get(2).getBaseWebUrl()+estateServices.get(2).getImagePath());
			HFBAppApplication.bitmapUtil.display(mImageViewEstate4, estateServices.get(3).getBaseWebUrl()+estateServices.get(3).getImagePath());
			HFBAppApplication.bitmapUtil.display(mImageViewEstate5, estateServices.get(4).getBaseWebUrl()+estateServices.get(4).getImagePath());
			break;
		}
	}
	
	
	
	private void addRecommend(){
		LogUtil.e(TAG, "recommends.size:"+recommends.size());
		// Row count is the size divided by two, rounded up: for 5 recommendations index is 5 / 2 +
		// 1 = 3, giving rows holding items [0,1], [2,3] and [4].
		int index = 0;
		if(recommends.size() % 2 == 0){
			index = recommends.size() / 2;
		}else{
			index = recommends.size() / 2 + 1;	
		}
		LogUtil.e(TAG, "index:"+index);
		for (int i = 0; i < index; i++) {
			if(mContext!=null){
				RecommendView view = new RecommendView(mContext);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// The 20 is a top margin in pixels between stacked rows.
				params.setMargins(0, 20, 0, 0);
				view.setLayoutParams(params);
				List<HomeRecommend> recommendDatas = new ArrayList<HomeRecommend>();
				for (int j = 0; j < 2; j++) {
					// The bound check lets the last row hold a single item when the count is odd.
					if((i*2+j) < recommends.size()){
						recommendDatas.add(recommends.get(i*2+j));
					}
					
				}
				view.setData(recommendDatas);
				// Each row reports taps back through getRecommend on this fragment.
				view.setListener(this);
				mLayoutRecommend.addView(view);
			}	
		}
	}

	
	public static HomeFragment InitFragment(Bundle bundle) {
		// Factory that attaches the given arguments bundle to a new fragment.
		HomeFragment fragment = new HomeFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onClick(View v) {
		
		// Each case only prepares mIntent; the shared tail below starts it, so a case that returns
		// early or assigns nothing starts no activity.
		switch (v.getId()) {

		case R.id.iv_right_btn:	//右上角
			mTitleMark.setVisibility(View.GONE);
			// Opening the messages marks them read and hides the badge; without a login the user
			// is sent to LoginActivity with type 2, as in the other login-gated cases.
			if(HFBAppApplication.instance.isLogin()){
				infomDao.markerCategoryRead();
				mIntent =new Intent(getActivity(),InfromActivity.class);
			}else{
				mIntent = new Intent(getActivity(),LoginActivity.class);
				mIntent.putExtra("type", 2);
			}
			break;
		case R.id.tv_yezhushangcheng:					//业主商城
			mIntent =new Intent(getActivity(),ShopHomeActivity.class);	
			break;
		case R.id.tv_qichefuwu:							//汽车服务
			if(HFBAppApplication.instance.isLogin()){
				mIntent =new Intent(getActivity(),CarServiceActivity.class);			
			}else{
				mIntent = new Intent(getActivity(),LoginActivity.class);
				mIntent.putExtra("type", 2);
			}
			break;
		case R.id.tv_ziranjiezhoubian:					//自然界周边
			// Delegates to the inherited mListener with 2 instead of starting an activity, so
			// mIntent is not assigned here.
			mListener.onMyClick(2);
			break;
		case R.id.tv_shangpuchuzu:						//商铺出租
			mIntent =new Intent(getActivity(),ShopRentListActivity.class);	
			mIntent.putExtra("marketType", 1);
			// The title extra is a string resource id, not text; CircleListActivity,
			// ShopRentListActivity and MarketListActivity get titles the same way.
			mIntent.putExtra("title", R.string.shangpuzushou);
			break;
		case R.id.tv_chizaichanba:						//吃在产吧
			mIntent =new Intent(getActivity(),CircleListActivity.class);	
			mIntent.putExtra("storeTypeId", 2);
			mIntent.putExtra("title", R.string.chizaichanba);
			break;
		case R.id.tv_falvzixun:							//法律资讯
			mIntent =new Intent(getActivity(),LowHomeActivity.class);	
			break;
		case R.id.tv_tousuzixun:						//投诉资讯
			mIntent =new Intent(getActivity(),ComplaintActivity.class);	
			break;
		case R.id.tv_shequdongtai:						//社区动态
			mIntent =new Intent(getActivity(),SheQuDongTaiActivity.class);	
			break;
		case R.id.rl_shequbashi:
			mIntent =new Intent(getActivity(),WebViewActivity.class);
			// If several entries share type 1 the last one's URL wins; if none has it,
			// WebViewActivity still starts but without the uri and title extras.
			for(ShengHuoFuWuEntity shengHuoFuWuModel : shengHuoFuWuList){
				if(1 == shengHuoFuWuModel.getType()){
					mIntent.putExtra("uri", shengHuoFuWuModel.getToUrl());
					mIntent.putExtra("title", "社区巴士");
				}
			}
			break;
		case R.id.rl_chanzhengzixun:
			mIntent =new Intent(getActivity(),WebViewActivity.class);
			for(ShengHuoFuWuEntity shengHuoFuWuModel : shengHuoFuWuList){
				if(2 == shengHuoFuWuModel.getType()){
					mIntent.putExtra("uri", shengHuoFuWuModel.getToUrl());
					mIntent.putExtra("title", "产证咨询");
				}
			}
			break;
		case R.id.rl_yuyuejiaofangbanli:
			mIntent =new Intent(getActivity(),WebViewActivity.class);
			for(ShengHuoFuWuEntity shengHuoFuWuModel : shengHuoFuWuList){
				if(3 == shengHuoFuWuModel.getType()){
					mIntent.putExtra("uri", shengHuoFuWuModel.getToUrl());
					mIntent.putExtra("title", "预约交房办理");
				}
			}
			break;
		case R.id.rl_gongnuanfuwu:
			// This entry's toUrl is used as a phone number for the dialer; when no entry has type
			// 4 this case assigns no intent.
			for(ShengHuoFuWuEntity shengHuoFuWuModel : shengHuoFuWuList){
				if(4 == shengHuoFuWuModel.getType()){
					mIntent =new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+shengHuoFuWuModel.getToUrl()));
					mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
			}
			break;
		case R.id.rl_buying:						//抢购
			// Only the ended state blocks the list; unlike item selection in the strip, a
			// not-yet-started sale still opens it with the countdown's times.
			if(mCountDownTextView.getType() == 3 ){
				ToastUtil.showInfor(getActivity(), "疯抢已经结束,明天再来吧");
				return;
			}
			mIntent = new Intent(getActivity(), ShopGoodsListActivity.class);
			//传pageType为抢购列表
			mIntent.putExtra("pageType", 1);
			
			mIntent.putExtra("startTime", mCountDownTextView.getStartTime());
			mIntent.putExtra("endTime", mCountDownTextView.getEndTime());
			mIntent.putExtra("serviceTime", mCountDownTextView.getServiceTime());
			break;
		case R.id.iv_jiazhengfuwu:					//家政服务
			mIntent =new Intent(getActivity(),CircleListActivity.class);	
			mIntent.putExtra("storeTypeId", 3);
			mIntent.putExtra("title", R.string.jiazhengfuwu);
			break;
		case R.id.iv_jiaoyupeixun:					//教育培训
			mIntent =new Intent(getActivity(),CircleListActivity.class);	
			mIntent.putExtra("storeTypeId", 11);
			mIntent.putExtra("title", R.string.jiaoyupeixun);
			break;
		case R.id.iv_tiaozaoshichang:				//跳蚤市场
			mIntent =new Intent(getActivity(),MarketListActivity.class);
			mIntent.putExtra("marketType", 3);
			mIntent.putExtra("title", R.string.tiaozaoshichang);
			break;
		case R.id.iv_guandaoshutong:				//管道疏通
			mIntent =new Intent(getActivity(),CircleListActivity.class);	
			mIntent.putExtra("storeTypeId", 6);
			mIntent.putExtra("title", R.string.guandaoshutong);
			break;
		case R.id.iv_fangwumaimai:					//房屋买卖
			mIntent =new Intent(getActivity(),ShopRentListActivity.class);	
			mIntent.putExtra("marketType", 2);
			mIntent.putExtra("title", R.string.fangwumaimai);
			break;
		
		case R.id.ll_kuaisuzixun:
			mIntent = new Intent(getActivity(),LowConsultActitity.class);
			break;
		case R.id.ll_fawutaocan:
			mIntent = new Intent(getActivity(),LowCourseActivity.class);
			break;
		case R.id.ll_hetongfanben:
			mIntent =new Intent(getActivity(),LowContractActivity.class);	
			break;
		case R.id.ll_remenanli:
			mIntent =new Intent(getActivity(),LowHotSampleListActivity.class);	
			break;
		case R.id.iv_shangmenbaoyang:
			if(HFBAppApplication.instance.isLogin()){
				mIntent =new Intent(getActivity(),CarMaintainActivity.class);	
			}else{
				mIntent = new Intent(getActivity(),LoginActivity.class);
				mIntent.putExtra("type", 2);
			}
			break;
		case R.id.iv_shenchedaiban:
			if(HFBAppApplication.instance.isLogin()){
				mIntent =new Intent(getActivity(),CarTrialActivity.class);	
			}else{
				mIntent = new Intent(getActivity(),LoginActivity.class);
				mIntent.putExtra("type", 2);
			}
			break;
		case R.id.iv_qichejiance:
			if(HFBAppApplication.instance.isLogin()){
				mIntent =new Intent(getActivity(),CarViolationActivity.class);	
			}else{
				mIntent = new Intent(getActivity(),LoginActivity.class);
				mIntent.putExtra("type", 2);
			}
			break;
		
			
		default:
			break;
		}
		
		// Clearing mIntent after starting keeps the next click from reusing this intent.
		if(mIntent != null){
			getActivity().startActivity(mIntent);
			mIntent = null;
		}
	}

	@Override
	public void getRecommend(HomeRecommend recommend) {
		mIntent = new Intent(getActivity(), ShopGoodsDetailActivity.class);
		mIntent.putExtra("goodsID", (int)recommend.getGoodsId());
		mIntent.putExtra("pageType", 2);
		getActivity().startActivity(mIntent);
	}
	
	
	
	@Override
	public void onStop(){
		// Only a request that is still running is cancelled, and because a cancelled request gets
		// no callback, the dialog and refresh spinner have to be closed here.
		if(mHttpHandler != null && !mHttpHandler.isCancelled()){
			mHttpHandler.cancel();
			//请求取消后不再回调，关闭进度框并结束刷新
			dialog.dismiss();
			mScrollView.onRefreshComplete();
		}
		super.onStop();
	}
	
	@Override
	public void onDestroy() {

		// Must use the same context that registered the receiver in onCreate.
		mContext.unregisterReceiver(receiver);
		// Stops the carousel thread: it leaves its loop the next time it checks the field, which
		// can be up to three seconds later if it is sleeping in whatOption.
		adThread = null;

		super.onDestroy();
	}

	/**动态添加banner图*/
	private void initAddView() {
		
		addviewPics = new ArrayList<View>();
		
		// Skipped when the fragment is no longer attached, because image views and resources need
		// the activity.
		if(getActivity() != null){
			if(advertises==null||advertises.size()==0){
				// Fallback pages use local drawables and have no click action.
				for (int i = 0; i < advList.size(); i++) {
					ImageView iv =new ImageView(getActivity());
					iv.setImageResource(advList.get(i));
					iv.setScaleType(ImageView.ScaleType.FIT_XY);
					addviewPics.add(iv);
				}
			}else{
				for (int i = 0; i < advertises.size(); i++) {
					ImageView iv =new ImageView(getActivity());
					iv.setScaleType(ImageView.ScaleType.FIT_XY);
					Advertise advElement =advertises.get(i);
					HFBAppApplication.bitmapUtil.display(iv, advElement.getBaseWebUrl()+advElement.getAdImagpath());
					final int position = i;
					iv.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The literal "none" means the advert has no link; any other URL opens
							// in WebViewActivity with the advert title.
							if(!"none".equals(advertises.get(position).getAdUrl())){
								Intent intent =new Intent(getActivity(),WebViewActivity.class);
								intent.putExtra("uri", advertises.get(position).getAdUrl());
								intent.putExtra("title", advertises.get(position).getAdTitle());
								getActivity().startActivity(intent);
							}					
						}
					});
					addviewPics.add(iv);
				}
			}

			advAdapter =new AdvAdapter(addviewPics);
			mViewPagerAd.setAdapter(advAdapter);
			
			// One dot per page, so the dot array and the page count always match for whatOption's
			// wrap-around.
			imageViews =new ImageView[addviewPics.size()];
		
			// Decoded only to size the dots: every dot takes the point_2 bitmap's width and
			// height, with a 4 px gap on the right.
			Bitmap bitmapSelect = BitmapFactory.decodeResource(getResources(), R.drawable.point_2);
			for (int i = 0; i < addviewPics.size(); i++) {
				imageView =new ImageView(getActivity());
					
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(bitmapSelect.getWidth(), bitmapSelect.getHeight());
				params.setMargins(0, 0, 4, 0);
				imageView.setLayoutParams(params);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						
				imageViews[i]=imageView;
				// A single page gets no visible dot.
				if(1==addviewPics.size())imageView.setVisibility(View.GONE);
					
				// The first dot starts in the selected style because the pager opens on page 0.
				if(i==0){
					imageViews[i].setBackgroundResource(R.drawable.point_1);
				}else{
					imageViews[i].setBackgroundResource(R.drawable.point_2);
				}
				group.addView(imageViews[i]);		
			}

			mViewPagerAd.setOnPageChangeListener(new GuidePageChangeListener());
			mViewPagerAd.setOnTouchListener(new View.OnTouchListener() {	
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {

					switch (arg1.getAction()) {
					case MotionEvent.ACTION_DOWN:
						isContinue = false;
						break;
					case MotionEvent.ACTION_MOVE:
						isContinue = false;
						break;
					case MotionEvent.ACTION_UP:
						isContinue = true;
						break;
					default:
						isContinue = true;
						break;
					}
					// Returning false leaves the event to the ViewPager, so swiping still works
					// while the auto-advance is paused.
					return false;
				}
			});

			//刷新时轮播线程已在运行，不再启动第二个
			if (adThread != null) {
				// The running thread reads the new imageViews and pages through the fields, so
				// returning here still lets it drive the rebuilt banner.
				return;
			}
			adThread = new Thread(new Runnable() {
				@Override
				public void run() {
					// The field is read again on every pass, so nulling it in onDestroy ends the
					// thread; while isContinue is false the loop keeps checking without sending
					// anything.
					while (adThread != null) {
						if (isContinue) {
							// The page change is posted to viewHandler because ViewPager may only
							// be changed on the main thread; the current index is sent first and
							// then advanced.
							viewHandler.sendEmptyMessage(what.get());
							whatOption();
						}
					}
				}

			});
			adThread.start();

		}
	}
	
	/**
	 * 循环
	 */
	private void whatOption() {
		// Advances the page index and wraps it; with 3 pages, index 2 becomes 3, which is greater
		// than 2, so 3 is subtracted and it returns to 0.
		what.incrementAndGet();
		if (what.get() > imageViews.length - 1) {
			what.getAndAdd(-imageViews.length);
		}
		try {
			// This three-second sleep sets the carousel interval; an interruption just ends the
			// sleep early.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Bound to the looper of the thread that constructs the fragment, which is where the page
	 * change is applied.
	 */
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// setCurrentItem fires onPageSelected, which writes the same index back into what and
			// updates the dots.
			mViewPagerAd.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}
	};

	/** 指引页面改监听器 */
	private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Copying the selected page into what means the auto-advance continues from a page the
			// user swiped to, instead of jumping back to its own count.
			what.getAndSet(arg0);
			for (int i = 0; i < imageViews.length; i++) {
				// The selected dot gets point_1 and every other dot point_2.
				imageViews[arg0].setBackgroundResource(R.drawable.point_1);
				if (arg0 != i) {
					imageViews[i].setBackgroundResource(R.drawable.point_2);
				}
			}

		}
	}
	
	/**
	 * Receives the push broadcast registered in onCreate and refreshes the badge count from local
	 * storage.
	 */
	public class InnerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();

			if ("com.dranebex.mobileoa.util.push".equals(action)) {
 
				infoCount = infomDao.getInformListSize();
				
				infomDao.getInformOfEstateListSize("物业通知");

				// Same badge rule as setView: hidden when the count is zero, shown otherwise.
				mTitleMark.setVisibility(infoCount == 0 ? View.GONE : View.VISIBLE);
				
			}
		}

	}

}
