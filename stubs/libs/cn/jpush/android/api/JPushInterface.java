// Stand-in for the JPush push service's client (cn.jpush.android.api), which can't be had here: the
// broadcast action and extra names the app's receiver reads, and setAlias, which only logs.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	public static void setAlias(Context context, String alias, Object callback) {
		Log.i("JPushInterface", "alias " + alias);
	}
}
