package com.dranebex.nature.ui.widget.wheelview;

/**
 * 滑轮点击监听器接口
 * 
 *
 */
public interface OnWheelClickedListener {
	
	/**
	 * 当一个项目被点击的回调
	 * @param wheel 滑轮
	 * @param itemIndex 取索引
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
