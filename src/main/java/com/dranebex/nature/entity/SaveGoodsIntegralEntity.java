/*
 * Bundles the values of one submission, a user id, a goods id, an order form id, an integer amount
 * and text content, as a plain mutable bean that is neither Serializable nor Parcelable. It is
 * filled either through the no-arg constructor and setters or through the five-argument
 * constructor.
 */
package com.dranebex.nature.entity;

//商品详情提交评论和给积分参数实体类
public class SaveGoodsIntegralEntity {
    /**
     * userId is a long while the other ids are int, so it is the only id here that can hold values
     * above Integer.MAX_VALUE.
     */
    private long userId;
    private int goodsId;
    private int orderFormId;
    private int intNum;
    private String content;

    public SaveGoodsIntegralEntity() {
    }

    @Override
    public String toString() {
        return "SaveGoodsIntegralEntity [userId=" + userId + ", goodsId="
                + goodsId + ", orderFormId=" + orderFormId + ", intNum="
                + intNum + ", content=" + content + "]";
    }

    public long getUserId() {
        return userId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getOrderFormId() {
        return orderFormId;
    }

    public int getIntNum() {
        return intNum;
    }

    public String getContent() {
        return content;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setOrderFormId(int orderFormId) {
        this.orderFormId = orderFormId;
    }

    public void setIntNum(int intNum) {
        this.intNum = intNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Argument order matches the field order; goodsId, orderFormId and intNum are all int, so
     * swapped arguments compile without error.
     */
    public SaveGoodsIntegralEntity(long userId, int goodsId, int orderFormId,
                                   int intNum, String content) {
        super();
        this.userId = userId;
        this.goodsId = goodsId;
        this.orderFormId = orderFormId;
        this.intNum = intNum;
        this.content = content;
    }


}
