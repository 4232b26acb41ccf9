/*
 * Robolectric checks of start-up. They check that the splash screen reads the MAC the Device
 * server reports and hands over to the main screen, that the main screen warns about a MAC it
 * rejects, and that each screen inflates a layout holding a known view. Host.start is called
 * before every test.
 */
package com.d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.d3.Activity.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

	@Before
	public void setUp() throws Exception {
		Host.start();
	}

	@Test
	public void splashReadsTheMacAndOpensTheMainScreen() throws Exception {
		OpenAnimActivity splash = Robolectric.buildActivity(OpenAnimActivity.class).setup().get();
		// The read finishes off the main thread, so the test polls for it with a limit of 5000
		// before comparing it with the Device server's MAC.
		Host.await(() -> OpenAnimActivity.app_boolean_value != null, 5000);
		assertEquals("02:00:00:00:00:01", OpenAnimActivity.app_boolean_value);
		// Six seconds of looper time let the splash's delayed hand-off run; after it, the splash
		// has started the main screen and is finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(ImageSee3Activity.class.getName(), next.getComponent().getClassName());
		assertEquals(true, splash.isFinishing());
	}

	@Test
	public void theVendorCheckWarnsAgainstAnotherDevice() throws Exception {
		// The static MAC is set directly instead of through the splash. It is the Device server's
		// own locally administered address, which lies outside the vendor ranges, so the main
		// screen must show the Not_Connected dialog.
		OpenAnimActivity.app_boolean_value = "02:00:00:00:00:01";
		ImageSee3Activity main = Host.open(ImageSee3Activity.class);
		assertEquals(main.getString(R.string.Not_Connected),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void everyScreenOpensWithItsLayout() {
		// A LinkedHashMap keeps the screens in insertion order, so the checks always run in the
		// same order.
		Map<Class<? extends Activity>, Integer> screens = new LinkedHashMap<Class<? extends Activity>, Integer>();
		screens.put(ImageSee3Activity.class, R.id.toaster_liebiao);
		screens.put(Transfer_UI_Activity.class, R.id.uploade_UI_OK);
		screens.put(Video_Open_Activity.class, R.id.video_button);
		screens.put(Setup_User_Feedback.class, R.id.email_close);
		screens.put(Setup_AP_Mode_Activity.class, R.id.setup_button);
		screens.put(Setup_Advance_Activity.class, R.id.Advance_close_button);
		screens.put(Setup_Advance_two1_Activity.class, R.id.close_button);
		screens.put(Setup_Advance_two2_Activity.class, R.id.close_button);
		screens.put(Setup_Advance_ap_Activity.class, R.id.password_change_close_button1);
		screens.put(Setup_Advance_WiFi_Activity.class, R.id.password_change_close_button2);
		screens.put(Setup_Help_Activity.class, R.id.Help_close_button);
		screens.put(Setup_PassWord_Change_Activity.class, R.id.password_change_close_button);
		screens.put(Setup_WiFi_Repeater_Mode_Activity.class, R.id.wi_fi_close_button);
		for (Map.Entry<Class<? extends Activity>, Integer> screen : screens.entrySet()) {
			// A null from findViewById means the layout this screen set lacks that id; the
			// assertion then fails with the screen's simple class name.
			Activity activity = Host.open(screen.getKey());
			assertNotNull(screen.getKey().getSimpleName(), activity.findViewById(screen.getValue()));
		}
	}
}
