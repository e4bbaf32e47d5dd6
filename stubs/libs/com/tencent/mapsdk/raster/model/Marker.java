// Stand-in for the Tencent map SDK (com.tencent.mapsdk.raster.model): a marker added to the map, which keeps whether its info window is shown.
package com.tencent.mapsdk.raster.model;

public class Marker {

	private final MarkerOptions options;
	private boolean infoWindowShown;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	public void showInfoWindow() {
		infoWindowShown = true;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}

	public LatLng getPosition() {
		return options.getPosition();
	}
}
