// Stand-in for the Tencent map SDK (com.tencent.mapsdk.raster.model): a marker added to the map; no info window is drawn here.
package com.tencent.mapsdk.raster.model;

public class Marker {

	private final MarkerOptions options;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	public void showInfoWindow() {
	}

	public LatLng getPosition() {
		return options.getPosition();
	}
}
