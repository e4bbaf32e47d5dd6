// Stand-in for the Tencent map SDK (com.tencent.mapsdk.raster.model): a marker icon, which is never drawn here.
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptor {
}
