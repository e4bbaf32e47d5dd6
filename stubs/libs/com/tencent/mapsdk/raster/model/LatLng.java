// Stand-in for the Tencent map SDK (com.tencent.mapsdk.raster.model): a point in degrees; nothing reads its latitude here, so only the longitude is kept.
package com.tencent.mapsdk.raster.model;

public class LatLng {

	private final double longitude;

	public LatLng(double latitude, double longitude) {
		this.longitude = longitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
