package com.dranebex.nature.ui.widget.wheelview;

/**
 * Text-based wheel data. getItem may return null, and getMaximumLength may return -1 when no
 * length is fixed.
 */
public interface WheelAdapter {
    /**
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount() ;
    
    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item text or null
     */
    public String getItem(int index);
    
    /**
     * 获取项目的最大长度。
     * 如果指定的文本长度小于最大指定返回长度文字相比,
     * 如果没有字符串应该用填充指定的长度。
     * 如果最长的返回值和最长字符串都是有效的指定的长度,
     * @return 这个项目文本的长度或-1
     */
    public int getMaximumLength() ;
}
