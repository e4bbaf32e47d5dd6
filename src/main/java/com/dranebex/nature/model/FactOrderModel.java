/*
 * Pairs an order header with its goods lines; every method is a getter except the header's
 * setState, so state is the only value that can change after loading.
 */
package com.dranebex.nature.model;

import java.util.List;

/**
 * 实物订单：订单信息和订单内的商品
 */
public class FactOrderModel {

	private OrderForm orderForm;
	private List<FactGoodsListModel> goodsList;

	public OrderForm getOrderForm() {
		return orderForm;
	}

	public List<FactGoodsListModel> getGoodsList() {
		return goodsList;
	}

	/**
	 * 订单信息，金额以分为单位
	 */
	public static class OrderForm {
		private int formId;
		private String formNo;
		/**
		 * State is an int whose values have no meaning defined in this class.
		 */
		private int state;
		private String orderTime;
		private String updateTime;
		/**
		 * Amounts are int cents, e.g. 2500 for 25.00; no code here adds postage or checks that the
		 * totals agree.
		 */
		private int totalDiscountPrice;
		private int finallyTotalPrice;
		private int postage;
		private String receiptName;
		private String telPhone;
		private String address;

		public int getFormId() {
			return formId;
		}

		public String getFormNo() {
			return formNo;
		}

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}

		public String getOrderTime() {
			return orderTime;
		}

		public String getUpdateTime() {
			return updateTime;
		}

		public int getTotalDiscountPrice() {
			return totalDiscountPrice;
		}

		public int getFinallyTotalPrice() {
			return finallyTotalPrice;
		}

		public int getPostage() {
			return postage;
		}

		public String getReceiptName() {
			return receiptName;
		}

		public String getTelPhone() {
			return telPhone;
		}

		public String getAddress() {
			return address;
		}
	}
}
