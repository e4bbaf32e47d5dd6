// Stand-in for the Tencent location SDK (com.tencent.map.geolocation): a request for location updates.
package com.tencent.map.geolocation;

public class TencentLocationRequest {

	long interval = 5000;

	public static TencentLocationRequest create() {
		return new TencentLocationRequest();
	}

	public TencentLocationRequest setInterval(long millis) {
		interval = millis;
		return this;
	}
}
