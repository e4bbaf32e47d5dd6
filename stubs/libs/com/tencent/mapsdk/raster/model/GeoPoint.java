// Stand-in for the Tencent map SDK (com.tencent.mapsdk.raster.model): a point in microdegrees; nothing reads its longitude here, so only the latitude is kept.
package com.tencent.mapsdk.raster.model;

public class GeoPoint {

	private final int latitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
	}

	public int getLatitudeE6() {
		return latitudeE6;
	}
}
