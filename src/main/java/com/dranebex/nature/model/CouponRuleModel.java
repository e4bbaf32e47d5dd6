package com.dranebex.nature.model;

/**
 * 购物车满减规则
 */
public class CouponRuleModel {
}
