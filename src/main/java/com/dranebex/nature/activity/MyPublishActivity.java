/*
 * Lists the logged-in user's own publications in a paged list. Page 1 reloads on every resume, and
 * further pages of 10 are appended as the list asks for more. A long press confirms and then posts
 * a delete for that row; on success the row leaves mList and the user's announce count drops. A
 * tap opens the detail screen for the row. mList, pageNo and userId are shared: initData sets
 * userId and replaces mList, load-more appends to mList and moves pageNo, and delete removes from
 * mList.
 */
package com.dranebex.nature.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dranebex.nature.R;
import com.dranebex.nature.adapter.MyReleaseItemAdapter;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.entity.MyReleaseEntity;
import com.dranebex.nature.entity.MyReleaseListEntity;
import com.dranebex.nature.model.User;
import com.dranebex.nature.request.more.DeletePublishRequest;
import com.dranebex.nature.request.personal.GetMyReleaseListRequest;
import com.dranebex.nature.ui.view.BaseActivity;
import com.dranebex.nature.ui.widget.CustomListView;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.JSONParserHelper;
import com.dranebex.nature.util.JsonUtils;
import com.dranebex.nature.util.L;
import com.dranebex.nature.util.ToastUtil;
import com.dranebex.nature.util.Utils;

import java.util.ArrayList;

public class MyPublishActivity extends BaseActivity {

	CustomListView mListView;
	ImageView mIvBack;
	TextView mTvTitle;
	private MyReleaseItemAdapter mAdapter;
	/**
	 * Rows behind the adapter. Null until a page-1 response with code 200 replaces it; every
	 * listener uses a row's long id cast to int as an index into it.
	 */
	private ArrayList<MyReleaseEntity> mList;

	/**
	 * Last page asked for, reset to 1 by initData. Load-more increments it before sending and
	 * steps it back when that page fails or has a non-200 code, so a retry asks for the same page.
	 */
	private int pageNo;
	private int pageSize;

	/**
	 * Taken from the logged-in user in initData and sent with every list and delete request.
	 */
	private long userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_publish);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so after the detail screen or login the list
		// restarts from page 1.
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_btn:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Binds the title bar and list, then wires three listeners that read mList when they fire, so
	 * they see whatever list initData or load-more last stored.
	 */
	private void initView() {
		mListView = (CustomListView) findViewById(R.id.clv_activity_my_publish_list);
		mIvBack = (ImageView) findViewById(R.id.iv_left_btn);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		ImageView imageView = (ImageView) findViewById(R.id.iv_right_btn);
		imageView.setVisibility(View.GONE);
		mTvTitle.setText("我发布的");
		// mList may still be null here; the adapter gets the real list later through setData.
		mAdapter = new MyReleaseItemAdapter(getApplicationContext(), mList);
		mListView.setAdapter(mAdapter);
		// initData shows the same progress dialog again and cancels it when page 1 answers.
		dialog.show();
		mIvBack.setOnClickListener(this);
		mListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, final long id) {
						L.l("position:" + id);
						AlertDialog.Builder builder = new AlertDialog.Builder(
								MyPublishActivity.this);
						builder.setMessage("确定要删除这条发布信息吗？");
						builder.setTitle("提示");
						builder.setPositiveButton("删除",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// 执行删除操作
										L.l("执行删除操作"
												+ mList.get((int) id).getTitle());
										MyPublishActivity.this.dialog.show();
										// The delete body carries the row's id and type plus
										// userId, read from mList at the index taken from the long
										// id.
										HttpHelper
												.doPost(
														"http://api.shop.example/zrjhfb/shfw/deletemyreleasebyid",
														JsonUtils
																.requestEntityToJson(new DeletePublishRequest(
																		mList.get(
																				(int) id)
																				.getId(),
																		mList.get(
																				(int) id)
																				.getType(),
																		userId)),
														new RequestCallBack<String>() {

															@Override
															public void onFailure(
																	HttpException arg0,
																	String arg1) {
																L.l("请求失败："
																		+ arg0
																		+ ";"
																		+ arg1);
																if (MyPublishActivity.this.dialog
																		.isShowing()) {
																	MyPublishActivity.this.dialog
																			.cancel();
																}
																ToastUtil
																		.showInfor(
																				getApplicationContext(),
																				"删除失败");
															}

															@Override
															public void onSuccess(
																	ResponseInfo<String> responseInfo) {
																L.l("请求成功："
																		+ responseInfo.result);
																if (MyPublishActivity.this.dialog
																		.isShowing()) {
																	MyPublishActivity.this.dialog
																			.cancel();
																}
																// A code other than 200 means the server kept the
																// publication: the row and the count stay.
																if (!JSONParserHelper
																		.lowConsult(responseInfo.result)) {
																	ToastUtil
																			.showInfor(
																					getApplicationContext(),
																					"删除失败");
																	return;
																}
																// Only after the server confirms does the announce
																// count go down by one and the row at that index
																// leave mList; setData then redraws the list.
																HFBAppApplication.instance
																		.getLoginUser()
																		.subtractAnnounceCount();
																ToastUtil
																		.showInfor(
																				getApplicationContext(),
																				"删除成功");
																mList.remove((int) id);
																mAdapter.setData(mList);
															}
														});
									}
								});
						builder.setNegativeButton("取消", null);
						builder.create().show();
						// Returning true consumes the long press, so the item click listener does
						// not also run.
						return true;
					}
				});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The detail screen gets the row's title, id and type, a detail URL ending in that
				// id, and canDelete set to true.
				Intent intent = new Intent(getApplicationContext(),
						MarketDetailActivity.class);
				intent.putExtra("title", mList.get((int) id).getTitle());
				intent.putExtra("goodsId", mList.get((int) id).getId());
				intent.putExtra("type", mList.get((int) id).getType());
				intent.putExtra("url", "http://api.shop.example/zrjhfb/market/findmarketdetail/"
						+ mList.get((int) id).getId());
				intent.putExtra("canDelete", true);
				startActivity(intent);
			}
		});

		mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Without a network the footer is released at once and pageNo stays as it was,
				// since no request is made.
				boolean networking = Utils.isNetworking(MyPublishActivity.this);
				if (!networking) {
					Toast.makeText(MyPublishActivity.this, "没有网络", Toast.LENGTH_SHORT).show();
					mListView.onLoadMoreComplete();
				} else {
					GetMyReleaseListRequest request = new GetMyReleaseListRequest(
							userId, ++pageNo, pageSize);
					HttpHelper.doPost("http://api.shop.example/zrjhfb/shfw/myreleaselist",
							JsonUtils.requestEntityToJson(request),
							new RequestCallBack<String>() {

								@Override
								public void onFailure(HttpException arg0,
										String arg1) {
									L.l("请求失败：异常信息：" + arg0 + "；response："
											+ arg1);
									ToastUtil.showInfor(
											MyPublishActivity.this, "网络连接异常");
									// The failed page is asked for again by the next load.
									pageNo--;
									mListView.onLoadMoreComplete();
								}

								@Override
								public void onSuccess(
										ResponseInfo<String> responseInfo) {
									L.l("请求成功：返回数据：" + responseInfo.result);
									MyReleaseListEntity returnEntity = JsonUtils
											.instance().fromJson(
													responseInfo.result,
													MyReleaseListEntity.class);
									// A code other than 200 releases the footer and rolls pageNo back,
									// as a failure does.
									if (returnEntity.getCode() == 200) {
										// An empty page adds nothing and does not release the
										// footer here, but the size check below then turns
										// load-more off.
										if (returnEntity.getList().size() > 0) {
											mList.addAll(returnEntity.getList());
											mAdapter.setData(mList);
											mListView.onLoadMoreComplete();
										}
										// Fewer than 10 rows marks the last page. A page of 7 rows
										// is appended and load-more is then turned off. A page of
										// exactly 10 keeps it on, so one more request may come
										// back empty.
										if (returnEntity.getList().size() < 10) {
											ToastUtil.showInfor(
													MyPublishActivity.this,
													"没有更多发布信息了");
											mListView.setCanLoadMore(false);
										}
									} else {
										pageNo--;
										mListView.onLoadMoreComplete();
									}
								}
							});
				}
			}
		});
	}

	/**
	 * Paging restarts at page 1 of 10 rows, with load-more on again. When no user is logged in,
	 * the request is still sent with userId at its earlier value (0 if never set).
	 */
	private void initData() {
		if (HFBAppApplication.instance.isLogin()) {
			User user = HFBAppApplication.instance.getLoginUser();
			userId = user.getUserID();
		} else {
			ToastUtil.showInfor(this, "请先登录");
			startActivity(new Intent(this, LoginActivity.class));
		}
		pageNo = 1;
		pageSize = 10;
		mListView.setCanLoadMore(true);
		dialog.show();
		HttpHelper.doPost("http://api.shop.example/zrjhfb/shfw/myreleaselist", JsonUtils
				.requestEntityToJson(new GetMyReleaseListRequest(userId,
						pageNo, pageSize)), new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (MyPublishActivity.this.dialog.isShowing()) {
					MyPublishActivity.this.dialog.cancel();
				}
				L.l("请求失败：异常信息：" + arg0 + "；response：" + arg1);
				ToastUtil.showInfor(MyPublishActivity.this, "网络连接异常");
				// Without page 1 there is no next page to load; the next resume asks again.
				mListView.setCanLoadMore(false);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (MyPublishActivity.this.dialog.isShowing()) {
					MyPublishActivity.this.dialog.cancel();
				}
				L.l("请求成功：返回数据：" + responseInfo.result);
				MyReleaseListEntity returnEntity = JsonUtils.instance()
						.fromJson(responseInfo.result,
								MyReleaseListEntity.class);
				if (returnEntity.getCode() == 200) {
					// Page 1 replaces the list rather than appending, so rows loaded before this
					// resume are dropped.
					mList = returnEntity.getList();
					mAdapter.setData(mList);
				} else {
					// On a non-200 code the rows already shown stay, and load-more stays off until
					// the next resume resets it.
					mListView.setCanLoadMore(false);
				}
			}
		});
	}
}
