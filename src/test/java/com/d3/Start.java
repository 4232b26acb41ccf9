/*
 * Boots the app under Robolectric with native graphics, walks from the splash screen to the main
 * screen, and writes a PNG of that screen. It then prints the HTTP paths that the Device from
 * Host.start logged, and the message of any dialog shown. Host.start comes first, so the Device
 * exists before the splash activity is built.
 */
package com.d3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.d3.Activity.ImageSee3Activity;
import com.d3.Activity.OpenAnimActivity;

import device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, not a test: runs the app as a phone would, against the device stand-in, and saves
 * the main screen as target/main-screen.png. Run it with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Device device = Host.start();
		OpenAnimActivity splash = Robolectric.buildActivity(OpenAnimActivity.class).setup().get();
		// Polls until the splash screen has set its static field, with a limit of 5000, because
		// nothing after this should run before that value exists.
		Host.await(() -> OpenAnimActivity.app_boolean_value != null, 5000);
		// Moves the main looper's clock on by six seconds, so delayed work the splash posted runs
		// now, including its start of the next screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		Intent next = shadowOf(splash).getNextStartedActivity();
		// Robolectric does not launch a started activity, so the intent the splash started is
		// taken and built here by hand.
		Activity main = Robolectric.buildActivity(ImageSee3Activity.class, next).setup().get();
		// The condition never holds, so this only waits, up to its limit of 3000, before the
		// capture.
		Host.await(() -> false, 3000);
		View screen = main.getWindow().getDecorView();
		// The decor view has a size only because setup laid it out; a zero width or height would
		// make createBitmap throw.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// The path is relative, so the run must start in the folder that holds target.
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The device stand-in answered: " + device.requests());
		System.out.println("The main screen is in target/main-screen.png");
		if (ShadowAlertDialog.getLatestAlertDialog() != null) {
			System.out.println("It shows the dialog: "
					+ shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		}
	}
}
