/*
 * Collects a score and short text for each goods item of an order and posts them together to the
 * goods-rating service. The order arrives as a sticky EventBus event tagged orderModel. getModel
 * fills the adapter with one row per goods item and seeds the static mIntegrals map, which the
 * adapter shares, with a default entry for each. The submit button turns every map entry into JSON
 * inside one goodsIntegralList body, filling in default text and a score of 5 where nothing was
 * set. When exactly five entries carry the default text, a confirmation dialog is shown first and
 * its confirm button posts the same saved body; every response closes the screen.
 */
package com.dranebex.nature.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dranebex.nature.R;
import com.dranebex.nature.adapter.MyPublishEvaluateAdapter;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.entity.MyOrderIntegralEntity;
import com.dranebex.nature.entity.SaveGoodsIntegralEntity;
import com.dranebex.nature.model.FactGoodsListModel;
import com.dranebex.nature.model.FactOrderModel;
import com.dranebex.nature.ui.view.BaseActivity;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.JsonUtils;
import com.dranebex.nature.util.L;
import com.dranebex.nature.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 我发布的 评价
 */
public class MyPublishEvaluateActivity extends BaseActivity {
	private MyPublishEvaluateAdapter mAdapter;
	ImageView mIvBack;
	TextView mTVTitle;
	TextView mTvCommit;
	ListView mListView;
	private FactOrderModel mData;

	/**
	 * Request body of the last submit, kept so the confirm button of the default-praise dialog
	 * sends exactly what submit built.
	 */
	private StringBuilder builder = new StringBuilder();
	/**
	 * Rating entries keyed by goods id, so a repeated goods id overwrites the earlier entry. The
	 * map is static and shared with the adapter; each order received starts it anew.
	 */
	public static HashMap<Integer, SaveGoodsIntegralEntity> mIntegrals = new HashMap<Integer, SaveGoodsIntegralEntity>();
	/**
	 * Custom dialog shown only when five entries carry the default text; its cancel and confirm
	 * views route back to onClick.
	 */
	private AlertDialog myDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_publish_evaluate);
		// Sticky registration lets an order posted before this screen opened still reach getModel.
		EventBus.getDefault().registerSticky(this);
		EventBus.getDefault().register(this);
		initData();
		initView();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscriber(mode = ThreadMode.MAIN, tag = "orderModel")
	private void getModel(FactOrderModel model) {
		long userID = HFBAppApplication.instance.getLoginUser().getUserID();
		int formId = model.getOrderForm().getFormId();
		List<MyOrderIntegralEntity> list = new ArrayList<MyOrderIntegralEntity>();
		List<FactGoodsListModel> cartlist = model.getGoodsList();
		mIntegrals.clear();
		if (cartlist == null || cartlist.size() == 0) {
			ToastUtil.showInfor(MyPublishEvaluateActivity.this, "没有要评论的订单");
			return;
		}
		for (FactGoodsListModel shopPreModel : cartlist) {
			MyOrderIntegralEntity item = new MyOrderIntegralEntity();
			item.setId(shopPreModel.getGoodsId());
			item.setImageUrl(shopPreModel.getBasePath()
					+ shopPreModel.getMicroUrl());
			item.setContent(shopPreModel.getGoodsName());
			item.setExpansion(false);
			list.add(item);
			// Keyed by goods id: an order listing the same goods twice gets two rows but one map
			// entry, so it sends one rating.
			mIntegrals.put(shopPreModel.getGoodsId(),
					new SaveGoodsIntegralEntity(userID, shopPreModel
							.getGoodsId(), formId, 0, "系统默认好评！"));
		}
		mAdapter.setData(list);
		EventBus.getDefault().removeStickyEvent(model.getClass(), "orderModel");
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// The adapter starts with no data; getModel later supplies rows through setData.
		mAdapter = new MyPublishEvaluateAdapter(this, null);
	}

	/**
	 * 初始化控件
	 */
	@SuppressLint("ResourceAsColor")
	private void initView() {
		mIvBack = (ImageView) findViewById(R.id.iv_left_btn);
		mTVTitle = (TextView) findViewById(R.id.tv_title);
		mTvCommit = (TextView) findViewById(R.id.iv_right_btn);
		mListView = (ListView) findViewById(R.id.lv_activity_mypublish_evaluate);
		mIvBack.setImageResource(R.drawable.btn_back);
		mTVTitle.setText("评价");
		mTvCommit.setText("提交");
		mTvCommit.setTextColor(R.color.color_main_text);
		mListView.setAdapter(mAdapter);
		mIvBack.setOnClickListener(this);
		mTvCommit.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_btn:
			finish();
			break;
		case R.id.iv_right_btn:
			// sbJson collects each entry followed by a comma; builder wraps the result as the
			// final body.
			StringBuilder sbJson = new StringBuilder();
			int defaultContentCount = 0;
			// a repeated submit must not append to the previous request body
			builder.setLength(0);
			builder.append("{\"goodsIntegralList\":[");
			Set<Map.Entry<Integer, SaveGoodsIntegralEntity>> entrySet = mIntegrals
					.entrySet();
			Iterator<Map.Entry<Integer, SaveGoodsIntegralEntity>> iterator = entrySet
					.iterator();
			while (iterator.hasNext()) {
				Map.Entry<Integer, SaveGoodsIntegralEntity> next = iterator
						.next();
				L.l(next.getValue().toString());
				if (next.getValue().getContent() == null
						|| TextUtils.isEmpty(next.getValue().getContent())) {
					next.getValue().setContent("系统默认好评！");

				}
				// A score still at 0 means none was picked, and it becomes 5.
				if (next.getValue().getIntNum() == 0) {
					next.getValue().setIntNum(5);
				}
				// Counted after the fill-in above, so this counts entries whose text was left
				// empty or kept as the default.
				if (TextUtils.isEmpty(next.getValue().getContent())
						|| "系统默认好评！".equals(next.getValue().getContent())) {
					defaultContentCount++;
				}
				String json = JsonUtils.requestEntityToJson(next.getValue());
				sbJson.append(json).append(",");
			}
			// drop the trailing comma, if any
			if (sbJson.length() > 0) {
				// E.g. entries A and B give "A,B," and the body becomes
				// {"goodsIntegralList":[A,B]}; with no entries the body is
				// {"goodsIntegralList":[]}.
				CharSequence subSequence = sbJson.subSequence(0,
						sbJson.length() - 1);
				builder.append(subSequence);
			}
			builder.append("]}");
			L.l(builder.toString());
			L.l("" + defaultContentCount);

			// The dialog appears only when the count is exactly 5. Five goods with no text show
			// it; three goods with no text are posted directly.
			if (defaultContentCount == 5) {// 没有写一句话评价
				myDialog = new AlertDialog.Builder(MyPublishEvaluateActivity.this)
						.create();
				myDialog.show();
				myDialog.getWindow().setContentView(
						R.layout.dialog_default_praise);
				myDialog.getWindow()
						.findViewById(R.id.tv_dialog_default_praise_cancle)
						.setOnClickListener(MyPublishEvaluateActivity.this);
				myDialog.getWindow()
						.findViewById(R.id.tv_dialog_default_praise_commit)
						.setOnClickListener(MyPublishEvaluateActivity.this);
				return;
			}
			dialog.show();
			// On failure or success the progress dialog is cancelled and the screen finishes.
			// Success shows a toast only when the reply contains the success phrase.
			HttpHelper.doPost("http://api.shop.example/zrjhfb/goodsintegral/savegoodsintegral", builder.toString(),
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							if (MyPublishEvaluateActivity.this.dialog
									.isShowing()) {
								MyPublishEvaluateActivity.this.dialog.cancel();
							}
							L.l("请求失败：异常信息：" + arg0 + "；response：" + arg1);
							ToastUtil
									.showInfor(MyPublishEvaluateActivity.this,
											"网络异常，请稍后再试");
							finish();
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							if (MyPublishEvaluateActivity.this.dialog
									.isShowing()) {
								MyPublishEvaluateActivity.this.dialog.cancel();
							}
							L.l("请求成功：返回数据 ：" + arg0.result);
							if (arg0.result.contains(new String("用户评价成功"))) {
								ToastUtil.showInfor(
										MyPublishEvaluateActivity.this, "评价成功");
							}
							finish();
						}
					});
			break;
		// Cancel only closes the dialog; the map and saved body stay for another submit.
		case R.id.tv_dialog_default_praise_cancle:
			myDialog.cancel();
			break;
		case R.id.tv_dialog_default_praise_commit:
			myDialog.cancel();
			// Posts the body saved by the submit that opened the dialog, with the same handling as
			// the direct post.
			dialog.show();
			HttpHelper.doPost("http://api.shop.example/zrjhfb/goodsintegral/savegoodsintegral", builder.toString(),
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							if (MyPublishEvaluateActivity.this.dialog
									.isShowing()) {
								MyPublishEvaluateActivity.this.dialog.cancel();
							}
							L.l("请求失败：异常信息：" + arg0 + "；response：" + arg1);
							ToastUtil
									.showInfor(MyPublishEvaluateActivity.this,
											"网络异常，请稍后再试");
							finish();
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							if (MyPublishEvaluateActivity.this.dialog
									.isShowing()) {
								MyPublishEvaluateActivity.this.dialog.cancel();
							}
							L.l("请求成功：返回数据 ：" + arg0.result);
							if (arg0.result.contains(new String("用户评价成功"))) {
								ToastUtil.showInfor(
										MyPublishEvaluateActivity.this, "评价成功");
							}
							finish();
						}
					});
			break;
		default:
			break;
		}

	}
}
