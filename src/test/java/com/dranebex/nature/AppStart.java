package com.dranebex.nature;

import static com.dranebex.nature.TestSupport.login;
import static com.dranebex.nature.TestSupport.texts;
import static com.dranebex.nature.TestSupport.until;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dranebex.nature.activity.AddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
		// Until the launcher is in the build: the address book, as the user centre opens it, for the seed's user.
		login(backend.table("user").get(0).get("id").getAsLong());
		Activity activity = Robolectric.buildActivity(AddressActivity.class, new Intent()).setup().get();
		View screen = activity.getWindow().getDecorView();
		until(() -> texts(screen).size() > 3);
		System.out.println("== " + activity.getClass().getSimpleName());
		for (String text : texts(screen)) {
			System.out.println(text);
		}
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(new File("target", "start.png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
