/*
 * Checks the setup tab's storage rows on ImageSee3Activity: the cache size counted from
 * /sdcard/Toaster_two with its clean-up, and the local storage cap picked from a dialog list.
 * Host.start() deletes Toaster_two first, so the cache holds only the files a test writes, and the
 * screen is opened after those files exist.
 */
package com.d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.d3.Activity.ImageSee3Activity;
import com.d3.Activity.OpenAnimActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The setup tab's rows for the phone's storage: the cache in /sdcard/Toaster_two and the local storage cap. */
@RunWith(RobolectricTestRunner.class)
public class SetupStorageTest {
	private static final File CACHE = new File("/sdcard/Toaster_two");

	@Before
	public void setUp() throws Exception {
		Host.start();
		OpenAnimActivity.app_boolean_value = "74:72:f2:07:20:00";
	}

	@Test
	public void setupShowsTheCacheSizeAndCleanCacheEmptiesIt() throws Exception {
		CACHE.mkdirs();
		for (String name : new String[] {"a.txt", "b.pdf"}) {
			try (FileOutputStream out = new FileOutputStream(new File(CACHE, name))) {
				// Two files of 1050 bytes make 2100 bytes; 2100 / 1024 is about 2.05, expected as
				// 2.0KB.
				out.write(new byte[1050]);
			}
		}
		ImageSee3Activity main = Host.open(ImageSee3Activity.class);
		main.findViewById(R.id.setup).performClick();
		TextView size = main.findViewById(R.id.Cache_Size);
		assertEquals("2.0KB", size.getText().toString());
		main.findViewById(R.id.Clean_Cache).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The clean-up finishes off the main thread; the size row must turn to 0B within 5 s.
		assertTrue(Host.await(() -> size.getText().toString().equals("0B"), 5000));
		assertFalse(CACHE.exists());
		assertEquals("Clean Cache Successful!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void localStorageCapIsSavedKeptAcrossRestartsAndShown() {
		ImageSee3Activity main = Host.open(ImageSee3Activity.class);
		assertEquals("2G", ((TextView) main.findViewById(R.id.local_storage_size)).getText().toString());
		main.findViewById(R.id.local_storage).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView caps = ShadowDialog.getLatestDialog().findViewById(R.id.select_local_storage);
		// Item 2 of the list is expected to show as 3G.
		caps.performItemClick(caps.getChildAt(2), 2, 2);
		assertEquals("3G", ((TextView) main.findViewById(R.id.local_storage_size)).getText().toString());
		// 3L << 30 is 3 x 1,073,741,824 = 3,221,225,472 bytes.
		assertEquals(3L << 30, ImageSee3Activity.local_storage_value);
		// Clears the static value, so only a stored setting can bring 3G back on the next screen.
		ImageSee3Activity.local_storage_value = 0;
		ImageSee3Activity again = Host.open(ImageSee3Activity.class);
		assertEquals("3G", ((TextView) again.findViewById(R.id.local_storage_size)).getText().toString());
		assertEquals(3L << 30, ImageSee3Activity.local_storage_value);
	}
}
