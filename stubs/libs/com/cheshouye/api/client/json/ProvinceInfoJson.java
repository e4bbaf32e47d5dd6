// Stand-in for the car violation service's client (com.cheshouye.api.client.json): a province as the service gives it.
package com.cheshouye.api.client.json;

public class ProvinceInfoJson {

	private final int provinceId;
	private final String provinceName;

	public ProvinceInfoJson(int provinceId, String provinceName) {
		this.provinceId = provinceId;
		this.provinceName = provinceName;
	}

	public int getProvinceId() {
		return provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}
}
