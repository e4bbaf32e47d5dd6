/*
 * Holds a service whose total price is derived and never set directly: setServicePrice and
 * setOptionals each zero price and recompute it, so later edits to the list or to an item's chosen
 * flag leave price stale.
 */
package com.dranebex.nature.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class CarService implements Serializable {
	private static final long serialVersionUID = 1L;
	private long id;//车辆ID
	private String name;//车辆名称
	private double servicePrice ;//价格
	/**
	 * Optional resolves to a class in this package, not java.util.Optional, which is not imported.
	 */
	private ArrayList<Optional> optionals;//服务
	private double price;//总价格
	
	
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public  ArrayList<Optional> getOptionals() {
		return optionals;
	}
	public void setOptionals(ArrayList<Optional> optionals) {
		this.optionals = optionals;
		//更新价格
		price=0;
		setPrice();
	}
	public double getPrice() {
		return price;
	}
	/**
	 * Adds onto price, so callers zero it first; servicePrice 100 with a chosen option of 20 and
	 * an unchosen one of 30 gives 120, and a null list gives 100.
	 */
	private void setPrice() {
		price += servicePrice;
		if(optionals!=null)
		for(Optional s :optionals){
			if(s.isChose()){
				price+=s.getPrice();
			}
		}
	}
	public double getServicePrice() {
		return servicePrice;
	}
	public void setServicePrice(double servicePrice) {
		this.servicePrice = servicePrice;
		//更新价格
		price=0;
		setPrice();
	}
	
	
}
