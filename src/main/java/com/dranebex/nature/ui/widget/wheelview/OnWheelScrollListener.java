package com.dranebex.nature.ui.widget.wheelview;

/**
 * 
 滚动侦听器接口
 * 
 *
 */
public interface OnWheelScrollListener {
	/**
	 * 时滚动回调开始
	 * @param wheel 滑轮
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 时滚动回调完成
	 * @param wheel 滑轮
	 */
	void onScrollingFinished(WheelView wheel);
}
