/*
 * Shows the order handed over in a sticky map tagged order_params and pays it through Alipay or
 * WeChat Pay. getOrderParams stores the amount, subject and order number that both payment paths
 * read. showResult writes the outcome to the screen and to a toast. The callback addresses come
 * from DataConst fields, which the calling screen sets before opening this one.
 */
package com.dranebex.nature.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dranebex.nature.R;
import com.dranebex.nature.ui.view.BaseActivity;
import com.dranebex.nature.util.DataConst;
import com.dranebex.nature.util.NumUtils;
import com.dranebex.nature.util.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 在线支付：订单信息由粘性事件order_params传入（finallyTotalPrice 以分为单位、subject、fromNo），
 * 支付结果通知地址为 DataConst.ZFB_CALLBACK_URL / WX_CALLBACK_URL
 */
public class OnLinePayActivity extends BaseActivity {
	private ImageView leftBtn;
	private TextView subjectTxt;
	private TextView moneyTxt;
	private TextView orderNoTxt;
	private TextView resultTxt;

	/**
	 * Holds the amount in fen as text. It stays "0" until the order arrives, so yuan() can still
	 * parse it.
	 */
	private String money = "0";
	private String subject;
	private String fromNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_pay);
		leftBtn = (ImageView) findViewById(R.id.iv_left_btn);
		subjectTxt = (TextView) findViewById(R.id.tv_pay_subject);
		moneyTxt = (TextView) findViewById(R.id.tv_pay_money);
		orderNoTxt = (TextView) findViewById(R.id.tv_pay_orderNo);
		resultTxt = (TextView) findViewById(R.id.tv_pay_result);
		((TextView) findViewById(R.id.tv_title)).setText("在线支付");
		leftBtn.setImageResource(R.drawable.btn_back);
		leftBtn.setOnClickListener(this);
		findViewById(R.id.rl_pay_zfb).setOnClickListener(this);
		findViewById(R.id.rl_pay_wx).setOnClickListener(this);
		EventBus.getDefault().registerSticky(this);
	}

	@Subscriber(mode = ThreadMode.MAIN, tag = "order_params")
	private void getOrderParams(Map<String, Object> params) {
		money = String.valueOf(params.get("finallyTotalPrice"));
		subject = String.valueOf(params.get("subject"));
		fromNo = String.valueOf(params.get("fromNo"));
		subjectTxt.setText("商品名称：" + subject);
		moneyTxt.setText("支付金额：￥ " + yuan());
		orderNoTxt.setText("订单号：" + fromNo);
		// Removing the sticky event keeps a later instance of this screen from showing the same
		// order again.
		EventBus.getDefault().removeStickyEvent(params.getClass(), "order_params");
	}

	private String yuan() {
		// Converts fen to yuan before formatting, e.g. "1250" becomes 12.5.
		return NumUtils.formatFloat(Float.parseFloat(money) / 100f);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_btn:
			finish();
			break;
		case R.id.rl_pay_zfb:
			payByAlipay();
			break;
		case R.id.rl_pay_wx:
			payByWeixin();
			break;
		}
	}

	// 支付宝：支付在后台线程进行，结果回到主线程
	private void payByAlipay() {
		// Each value is quoted, and the amount is the yuan figure from yuan() rather than the fen
		// value that was received.
		final String orderInfo = "out_trade_no=\"" + fromNo + "\"&subject=\"" + subject + "\"&total_fee=\"" + yuan()
				+ "\"&notify_url=\"" + DataConst.ZFB_CALLBACK_URL + "\"";
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// PayTask.pay blocks until the payment flow returns, so it runs on a worker thread
				// and hands its result to the main thread through runOnUiThread.
				final String result = new PayTask(OnLinePayActivity.this).pay(orderInfo, true);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						// Only a result string containing status 9000 counts as paid; any other
						// status shows the unfinished message.
						showResult(result.contains("resultStatus={9000}"));
					}
				});
			}
		}).start();
	}

	// 微信支付
	private void payByWeixin() {
		IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		PayReq req = new PayReq();
		req.appId = "YOUR_WECHAT_APP_ID";
		// The order number received as fromNo is sent as the prepay id, and the WeChat callback
		// address travels in extData.
		req.prepayId = fromNo;
		req.extData = DataConst.WX_CALLBACK_URL;
		// Success is judged immediately from the error code of the pay call being ERR_OK.
		showResult(wxApi.pay(req).errCode == PayResp.ERR_OK);
	}

	private void showResult(boolean paid) {
		String text = paid ? "支付成功" : "支付未完成，订单仍为等待付款";
		resultTxt.setText(text);
		ToastUtil.showInfor(this, text);
	}
}
