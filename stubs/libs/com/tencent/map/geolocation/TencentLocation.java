// Stand-in for the Tencent location SDK (com.tencent.map.geolocation): a location fix, as the app reads it.
package com.tencent.map.geolocation;

public interface TencentLocation {

	double getLatitude();

	double getLongitude();

	/** The fix's address; "" when none is known. */
	String getAddress();
}
