// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.map): MapActivity, a plain Activity, as the map renderer can't be had here.
package com.tencent.tencentmap.mapsdk.map;

import android.app.Activity;

public class MapActivity extends Activity {
}
