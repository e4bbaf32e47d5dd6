package com.dranebex.nature;

import static com.dranebex.nature.TestSupport.texts;
import static com.dranebex.nature.TestSupport.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

/**
 * The app's start: the backend stand-in with stubs/backend/seed.json, then the first screen, its texts
 * printed and a screenshot written to target/start.png. Run: mvn -B -ntp test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Backend backend = Backend.start();
		backend.clear();
		backend.load(System.getProperty("backend.seed"));
		// The launcher, as Android finds it in the manifest: on the first run the guide, whose last page opens the home page.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = open(launch, RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0).get(0).activityInfo.name);
		ViewPager guide = (ViewPager) activity.findViewById(R.id.vp_guide);
		if (guide != null) {
			guide.setCurrentItem(guide.getAdapter().getCount() - 1);
			print(activity);
			activity.findViewById(R.id.btn_guide_start).performClick();
		}
		for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null;) {
			activity = open(next, next.getComponent().getClassName());
		}
		View screen = activity.getWindow().getDecorView();
		// The home page is filled once the rush-buy goods show their prices.
		until(() -> texts(screen).stream().anyMatch(t -> t.startsWith("￥")));
		print(activity);
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(new File("target", "start.png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	private static Activity open(Intent intent, String className) throws ClassNotFoundException {
		return Robolectric.buildActivity(Class.forName(className).asSubclass(Activity.class), intent).setup().get();
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		for (String text : texts(activity.getWindow().getDecorView())) {
			System.out.println(text);
		}
	}
}
