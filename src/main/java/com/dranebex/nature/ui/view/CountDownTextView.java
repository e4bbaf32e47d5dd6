package com.dranebex.nature.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 疯抢倒计时：按服务器时间显示距开始或距结束的时间，每秒刷新
 */
public class CountDownTextView extends TextView implements Runnable {

	/** 1 未开始，2 进行中，3 已结束 */
	private int type = 1;
	private String startTime;
	private String endTime;
	private long start, end;
	/** 服务器时间与本机时间之差 */
	private long offset;

	public CountDownTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 抢购起止时间为"yyyy-MM-dd HH:mm:ss"，serverTime为毫秒，0时用本机时间
	 */
	public void setTime(String robStartTime, String robEndTime, long serverTime) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		start = format.parse(robStartTime).getTime();
		end = format.parse(robEndTime).getTime();
		startTime = robStartTime;
		endTime = robEndTime;
		offset = (serverTime > 0 ? serverTime : System.currentTimeMillis()) - System.currentTimeMillis();
		removeCallbacks(this);
		run();
	}

	@Override
	public void run() {
		long now = System.currentTimeMillis() + offset;
		if (now < start) {
			type = 1;
			setText("距开始 " + format(start - now));
		} else if (now < end) {
			type = 2;
			setText("距结束 " + format(end - now));
		} else {
			type = 3;
			setText("已结束");
			return;
		}
		postDelayed(this, 1000);
	}

	private static String format(long millis) {
		long s = millis / 1000;
		String time = String.format("%02d:%02d:%02d", s / 3600 % 24, s / 60 % 60, s % 60);
		return s >= 86400 ? s / 86400 + "天 " + time : time;
	}

	public int getType() {
		return type;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	/** 当前的服务器时间（毫秒） */
	public long getServiceTime() {
		return System.currentTimeMillis() + offset;
	}
}
