// Stand-in for the Umeng update SDK (com.umeng.update), whose update service can't be had here: the check
// only logs, and no update is ever offered.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {

	public static void update(Context context) {
		Log.i("UmengUpdateAgent", "update check: no update service here");
	}
}
