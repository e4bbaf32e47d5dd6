// Stand-in for the Tencent map SDK (com.tencent.mapsdk.raster.model): the options a marker is added with; only the position matters here, as nothing is drawn.
package com.tencent.mapsdk.raster.model;

public class MarkerOptions {

	private LatLng position;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}

	public MarkerOptions anchor(float u, float v) {
		return this;
	}

	public LatLng getPosition() {
		return position;
	}
}
