/*
 * Shows the logged-in user's balance in the title area and a list of account entries, each drawn
 * as an income or expense row. onCreate injects the views, opens a DbUtils handle, fills the title
 * bar and balance, then attaches a CommonAdapter whose convert callback formats each AccountModel,
 * with the list contents taken from getDatas. Back is the only click handled.
 */
package com.dranebex.nature.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.adapter.CommonAdapter;
import com.dranebex.nature.adapter.ViewHolder;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.model.AccountModel;
import com.dranebex.nature.ui.view.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class AccountActivity extends BaseFragmentActivity {
	
	@ViewInject(R.id.iv_left_btn)
	private ImageView leftBtn;
	
	@ViewInject(R.id.tv_title)
	private TextView tvTitle;
	@ViewInject(R.id.tv_money_account)
	private TextView tvAccount;
	
	@ViewInject(R.id.listview_disable)
	private ListView mListView;  
	
	private DbUtils db;
	@SuppressLint("HandlerLeak")
	private Handler UIHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		ViewUtils.inject(this);
		
		// Opens the default xUtils database; this handle is what getDataFromDB queries.
		db = DbUtils.create(this);
		setTitleBar(); 
		initView();
	}

	private void setTitleBar() {
		leftBtn.setImageResource(R.drawable.btn_back);
		tvTitle.setText("账户余额");
		leftBtn.setOnClickListener(this);
		// 获取用户的账户余额
		String moneyAccount = "" + (int) HFBAppApplication.instance.getLoginUser().getMoneyCount();
		// The balance was cast to int just above, which drops any fraction, so a count of 12.9
		// would show as ￥12.
		tvAccount.setText("￥" + moneyAccount);
	}
	
	/**
	 * Returns all stored AccountModel rows ordered by id descending, newest first; returns null
	 * when the table doesn't exist yet or the query throws, so a caller must handle null rather
	 * than an empty list.
	 */
	private List<AccountModel> getDataFromDB(){
		try {
			if(db.tableIsExist(AccountModel.class)){
				return db.findAll(Selector.from(AccountModel.class).orderBy("id", true));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	private void initView() {
		mListView.setAdapter(createAdapter());
	}

	private List<AccountModel> getDatas() {
		List<AccountModel> list = new ArrayList<AccountModel>();
		
		
		
		
		return list;
	}

	private CommonAdapter<AccountModel> createAdapter() {
		
		return new CommonAdapter<AccountModel>(this, getDatas(), R.layout.item_listview_account){

			@Override
			public void convert(ViewHolder helper, AccountModel item) {
				String money = item.getMoney();
				// Type 1 is the only income code; every other value, including 0 or an unknown
				// code, falls into the expense branch.
				if(item.getType() == 1){    // 收入
					// The amount is wrapped in an HTML font tag and set through setTextFromHtml so
					// only the amount takes the color; a money value of "20" renders as a
					// red-toned "￥ 20".
					money = "<font color=\"#FE7A73\">　￥ " + money + "</font>";
					helper.setText(R.id.tv_left_type, "收入");
					helper.setTextFromHtml(R.id.tv_right_money, money);
				}else{  // 支出
					money = "<font color=\"#BCBCBC\">　￥ " + money + "</font>";
					helper.setText(R.id.tv_left_type, "支出");
					helper.setTextFromHtml(R.id.tv_right_money, money);
				}
				
				helper.setText(R.id.tv_right_time, item.getTime());
			}
			
		};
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

}
