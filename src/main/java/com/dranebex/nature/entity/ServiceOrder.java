/*
 * Models one service order: type and state codes, a name, the service and car ids, a service time
 * string, an address and the list of chosen Optional add-ons. The money fields are linked: the
 * service fee and freight are set from outside, and totalMoney is recomputed from them inside each
 * setter that touches either, so the total cannot be set directly. The class is Serializable,
 * which also requires each Optional in the list and the CarTrialAddress, when present, to be
 * serializable.
 */
package com.dranebex.nature.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 代办服务订单实体类
 *
 */
public class ServiceOrder implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 订单类型
     */
    private int orderType;
    /**
     * 订单状态
     */
    private int orderState;
    /**
     * 订单详情类型
     */
    private int orderDetailedType;
    /**
     * 服务名
     */
    private String name;
    /**
     * 服务费
     */
    private double orderMoney;
    /**
     * 运费
     */
    private double freight;
    /**
     * 总款
     */
    private double totalMoney;
    /**
     * 服务Id
     */
    private long serviceId;
    /**
     * 汽车Id
     */
    private long carId;
    /**
     * 附加的所有详细服务
     */
    private ArrayList<Optional> optionals;
    /**
     * 服务时间
     */
    private String ServiceTime;
    /**
     * 地址信息
     */
    private CarTrialAddress address;

    public int getOrderType() {
        return this.orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public int getOrderDetailedType() {
        return this.orderDetailedType;
    }

    public void setOrderDetailedType(int orderDetailedType) {
        this.orderDetailedType = orderDetailedType;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getOrderMoney() {
        return this.orderMoney;
    }

    public void setOrderMoney(double orderMoney) {
        this.orderMoney = orderMoney;
        // Recomputed here so totalMoney never lags behind a changed fee; freight keeps its current
        // value.
        setTotalMoney();
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
        setTotalMoney();
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    /**
     * Adds the two amounts only; prices held in optionals are not included. Example:
     * setOrderMoney(50.0) then setFreight(8.5) gives 58.5, and calling them in the reverse order
     * gives the same result.
     */
    private void setTotalMoney() {
        totalMoney = orderMoney + freight;
    }

    public ArrayList<Optional> getOptionals() {
        return this.optionals;
    }

    public void setOptionals(ArrayList<Optional> optionals) {
        this.optionals = optionals;
    }

    public String getServiceTime() {
        return ServiceTime;
    }

    public void setServiceTime(String serviceTime) {
        ServiceTime = serviceTime;
    }

    public CarTrialAddress getAddress() {
        return address;
    }

    public void setAddress(CarTrialAddress address) {
        this.address = address;
    }

    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }


}
