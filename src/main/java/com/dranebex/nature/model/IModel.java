package com.dranebex.nature.model;

/**
 * 可以由DbUtils保存的数据模型
 */
public interface IModel {
}
