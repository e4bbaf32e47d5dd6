/*
 * Serializable holder of a long id, a name and namePin, so it can be placed in an Intent extra or
 * Bundle.
 */
package com.dranebex.nature.entity;

import java.io.Serializable;

/**
 * 车型或城市
 */
public class Junior implements Serializable {

	/**
	 * Fixed serial version, so Java does not compute one from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	private long id;
	private String name;
	private String namePin;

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

	public String getNamePin() {
		return namePin;
	}

	public void setNamePin(String namePin) {
		this.namePin = namePin;
	}
}
