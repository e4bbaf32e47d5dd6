/*
 * Shows the review list for one store and a form to post a new review, both inside one view whose
 * two layouts are swapped by clicks. onCreateView builds the views, then immediately posts a list
 * request; its callback fills the adapter and the rate and count labels. Submitting checks login,
 * text and rating, posts the review, returns to the list layout, and reloads the list once the
 * reply reports success. The store id travels from newInstance through the fragment arguments into
 * both requests.
 */
package com.dranebex.nature.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dranebex.nature.R;
import com.dranebex.nature.adapter.IntegralAdapter;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.entity.Integral;
import com.dranebex.nature.entity.IntegralListEntity;
import com.dranebex.nature.request.more.GetIntegralListRequest;
import com.dranebex.nature.request.more.SaveIntegralRequest;
import com.dranebex.nature.ui.view.BaseFragment;
import com.dranebex.nature.ui.view.DefineProgressDialog;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.JsonUtils;
import com.dranebex.nature.util.L;
import com.dranebex.nature.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Click handling for the list and form buttons is routed through onClick, registered with this in
 * initView.
 */
public class IntegralFragment extends BaseFragment {

	LinearLayout mDefaultLayout,mIntegralLayout;
	ListView mListView;
	TextView mTvRangeNum,mTvIntegralNum;

	//item评论
	private TextView submit;
	private RatingBar starbar;
	/**
	 * intNum is the whole-star rating, 0 until the user picks stars; storeId comes from the
	 * arguments and identifies the store in both requests.
	 */
	private int intNum,storeId;
	private EditText content;
	private String contentString;
	/**
	 * Stays 0 when nobody is logged in, which onClick treats as not logged in.
	 */
	private long userId;
	private String sessionId = "";
	private List<Integral> mList;
	private IntegralAdapter mAdapter;
	private Context mContext;
	private  DefineProgressDialog dialog;


	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		mContext=getActivity();
		View view = inflater.inflate(R.layout.fragment_integral, container, false);
		// initView must run first, because initData shows the dialog and its callback writes to
		// views and the adapter created there.
		initView(view); //初始化控件
		initData();//初始化数据
		return view;
	}

	private void initData(){
			//取用户id
		if (HFBAppApplication.instance.isLogin()) {
			userId = HFBAppApplication.instance.getLoginUser().getUserID();
		}
		// Requires arguments set by newInstance; a fragment built another way has no storeId
		// bundle here.
		storeId = getArguments().getInt("storeId");//取storeId


		// Asks for the first page of 10 reviews of type 1, sending the store id as the deviceId
		// string, e.g. storeId 42 becomes "42".
		String pageSize="10";
		String pageNo="1";
		String deviceId=Integer.toString(storeId);
		String type="1";
		GetIntegralListRequest request=new GetIntegralListRequest(type,deviceId,pageNo,pageSize);

		dialog.show();
		HttpHelper.doPost("http://api.example/service/integral/integrallist", JsonUtils.requestEntityToJson(request),
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (dialog.isShowing()) {
							dialog.cancel();
						}
						ToastUtil.showInfor(getActivity(), "网络连接异常");
						L.l("请求失败：异常信息："+arg0+"；response："+arg1);
					}
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						if (dialog.isShowing()) {
							dialog.cancel();
						}
						IntegralListEntity object=JsonUtils.instance().fromJson(arg0.result,IntegralListEntity.class);
						L.l("服务器返回数据："+arg0.result);
						L.l("服务器返回消息："+object.getMsg());
						L.l("服务器返回码："+object.getCode());
						// A null list becomes an empty one, so the size check below works; for
						// example, a reply with no list shows the no-reviews toast and a 0% rate.
						mList=object.getList()==null?new ArrayList<Integral>():object.getList();
						L.l("评论条数："+mList.size());
						if (mList.size()==0){
							ToastUtil.showInfor(mContext,"暂无评论");
							mTvRangeNum.setText("0"+"%");
						}else{
							// Only a non-empty reply replaces the adapter data, and the count text
							// gives the number of items in this returned page.
							mAdapter.setData(mList);
							mTvRangeNum.setText(object.getRate()+"%");
							mTvIntegralNum.setText(mList.size()+"个评价");
						}
					}
				});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	private void initView(View view) {

		dialog=new DefineProgressDialog(getActivity());
		dialog.setCancelable(false);

		//列表界面
		mDefaultLayout= (LinearLayout)view.findViewById(R.id.layout_evaluation_default_view);
		mListView= (ListView) view.findViewById(R.id.lv_evaluation_integral_list);
		LinearLayout goIntegral= (LinearLayout) view.findViewById(R.id.layout_evaluation_go_to_integral);
		mTvRangeNum= (TextView) view.findViewById(R.id.tv_evaluation_range);
		mTvIntegralNum= (TextView) view.findViewById(R.id.tv_evaluation_integral_num);

		mList=new ArrayList<Integral>();
		mAdapter=new IntegralAdapter(getActivity(),mList);
		mListView.setAdapter(mAdapter);
		goIntegral.setOnClickListener(this);

		//评论界面
		mIntegralLayout= (LinearLayout) view.findViewById(R.id.go_to_integral);
		submit = (TextView) view.findViewById(R.id.text_submit);//提交按钮
		starbar = (RatingBar) view.findViewById(R.id.room_bar);//评分星级
		content = (EditText) view.findViewById(R.id.editcontent);//评论编辑框
		submit.setOnClickListener(this);
		// A step of 1 keeps ratings at whole stars, so the int cast below loses nothing, e.g. 3.0
		// becomes 3.
		starbar.setStepSize(1.0f);
		starbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				intNum=(int)(rating);
			}
		});
	}

	/**
	 * Builds the fragment with storeId stored in its arguments, where initData reads it.
	 */
	public static IntegralFragment newInstance(int storeId) {
		Bundle args = new Bundle();
		args.putInt("storeId", storeId);
		IntegralFragment fragment = new IntegralFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_evaluation_go_to_integral:
				mDefaultLayout.setVisibility(View.GONE);
				mIntegralLayout.setVisibility(View.VISIBLE);
				break;

			case R.id.text_submit:
				// Checks run in order: login, then non-empty text, then a nonzero rating; each
				// failure shows a toast and leaves before the dialog appears.
				if (0==userId){
					ToastUtil.showInfor(getActivity(),"提交评论前请先登录");
					break;
				}
				//设置Request参数
				SaveIntegralRequest request=new SaveIntegralRequest();
				request.setUserId(userId);
				request.setType(1);
				request.setId(storeId);
				request.setSessionId(sessionId);
				contentString = content.getText().toString();
				if (TextUtils.isEmpty(contentString)) {
					ToastUtil.showInfor(mContext,"请输入评价内容");
					break;
				}
				request.setContent(contentString);
				if (intNum==0){
					ToastUtil.showInfor(mContext,"请先打分");
					break;
				}
				request.setIntNum(intNum);

				// The dialog was made non-cancelable, so it stays until one of the callbacks below
				// dismisses it.
				dialog.show();//显示加载数据提示框

				HttpHelper.doPost("http://api.example/service/integral/saveintegral", JsonUtils.requestEntityToJson(request),new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (dialog.isShowing()) {
							dialog.cancel();
						}
						ToastUtil.showInfor(mContext,"评论失败，请稍后再试");
						L.l("请求失败，返回信息："+arg0.toString()+"；"+arg1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						if (dialog.isShowing()) {
							dialog.cancel();
						}
						L.l("请求成功，返回信息："+arg0.result);
						// Success is judged by the reply text containing the success word, not by
						// a parsed code; on success the form is reset and initData reloads the
						// list, showing the dialog again.
						if (arg0.result.contains("成功")){
							ToastUtil.showInfor(mContext,"评价成功");
							starbar.setRating(0); //设置星级为0；
							content.setText(null);//清空评论
							initData();//重新加载数据，刷新界面
						}
					}
				});
				//切换布局，响应后跳至评论列表界面
				mDefaultLayout.setVisibility(View.VISIBLE);
				mIntegralLayout.setVisibility(View.GONE);
				break;

			default:
				break;
		}
	}

}
