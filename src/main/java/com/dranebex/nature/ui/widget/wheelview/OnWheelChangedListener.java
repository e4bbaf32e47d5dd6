package com.dranebex.nature.ui.widget.wheelview;

/**
 * 滑轮改变了侦听器接口
 * 
 *
 */
public interface OnWheelChangedListener {
	
	/**
	 * 当前项目改变的回调
	 * @param wheel 滑轮
	 * @param oldValue 这是一个旧的值
	 * @param newValue 新值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
