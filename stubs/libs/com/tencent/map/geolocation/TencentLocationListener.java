// Stand-in for the Tencent location SDK (com.tencent.map.geolocation): the listener of location updates.
package com.tencent.map.geolocation;

public interface TencentLocationListener {

	/** error is 0 for a good fix. */
	void onLocationChanged(TencentLocation location, int error, String reason);
}
