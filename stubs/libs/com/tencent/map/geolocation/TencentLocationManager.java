// Stand-in for the Tencent location SDK (com.tencent.map.geolocation), whose location service can't be had
// here: it hands on to Android's own LocationManager (the last known fix, then its updates) and takes the
// address from Android's Geocoder.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TencentLocationManager {

	private static TencentLocationManager instance;

	private final Context context;
	private final LocationManager manager;
	private final Map<TencentLocationListener, LocationListener> listeners = new HashMap<TencentLocationListener, LocationListener>();

	private TencentLocationManager(Context context) {
		this.context = context.getApplicationContext();
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static synchronized TencentLocationManager getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new TencentLocationManager(context);
		}
		return instance;
	}

	/** 0 when the updates were requested, 1 when no location provider could be used. */
	public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
		LocationListener androidListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				// Every fix reaches the listener with error 0 and "OK" in this stub, whereas the
				// Tencent SDK also reports failed fixes through a nonzero error code.
				listener.onLocationChanged(wrap(location), 0, "OK");
			}
		};
		try {
			Location last = null;
			for (String provider : manager.getProviders(true)) {
				Location l = manager.getLastKnownLocation(provider);
				if (l != null && (last == null || l.getTime() > last.getTime())) {
					last = l;
				}
				manager.requestLocationUpdates(provider, request.interval, 0, androidListener, Looper.getMainLooper());
			}
			listeners.put(listener, androidListener);
			if (last != null) {
				listener.onLocationChanged(wrap(last), 0, "OK");
			}
			return 0;
		} catch (SecurityException e) {
			Log.e("TencentLocationManager", "no location permission", e);
			return 1;
		}
	}

	public void removeUpdates(TencentLocationListener listener) {
		LocationListener androidListener = listeners.remove(listener);
		if (androidListener != null) {
			manager.removeUpdates(androidListener);
		}
	}

	private TencentLocation wrap(final Location location) {
		String address = "";
		try {
			List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
				address = found.get(0).getAddressLine(0);
			}
		} catch (Exception e) {
			Log.e("TencentLocationManager", "no address for the fix", e);
		}
		final String text = address;
		return new TencentLocation() {
			@Override
			public double getLatitude() {
				return location.getLatitude();
			}

			@Override
			public double getLongitude() {
				return location.getLongitude();
			}

			@Override
			public String getAddress() {
				return text;
			}
		};
	}
}
