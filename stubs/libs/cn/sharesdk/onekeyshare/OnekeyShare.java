// Stand-in for ShareSDK's one-key share (cn.sharesdk.onekeyshare): the platforms can't be reached here, so show() keeps the share and no platform answers it.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OnekeyShare {

	/** Every share shown, oldest first. */
	public static final List<OnekeyShare> SHOWN = new CopyOnWriteArrayList<OnekeyShare>();

	public String platform;
	public String title;
	public String text;
	public String imagePath;
	public String url;
	public String titleUrl;
	public String site;
	public boolean silent;
	/** Where the platform's answer goes. */
	public PlatformActionListener callback;

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		SHOWN.add(this);
	}
}
