package com.d3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import com.d3.Util.Delete_SDcard_Toaster_two;

import device.Device;
import media.MediaProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/**
 * The host's part, for the start and the tests: the phone's storage at /sdcard, and the device
 * stand-in serving a fresh copy of its sample storage, with the network setting pointing at it.
 */
public final class Host {
	public static final File SDCARD = new File("/sdcard");
	public static final File STORAGE = new File("target/device-storage");
	private static Device device;
	private static final List<ActivityController<? extends Activity>> opened =
			new ArrayList<ActivityController<? extends Activity>>();

	/** Mounts the phone's storage, empties the app's folders on it and starts the device stand-in. */
	public static Device start() throws Exception {
		for (ActivityController<? extends Activity> screen : opened) {
			try {
				screen.pause().stop().destroy();
			} catch (RuntimeException alreadyGone) {
				// closed by the test itself
			}
		}
		opened.clear();
		SDCARD.mkdirs();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setExternalStorageDirectory(SDCARD.toPath());
		Path mnt = Paths.get("mnt/sdcard"); // the SD Card source opens mnt/sdcard, relative to a phone's "/"
		if (!Files.isSymbolicLink(mnt)) {
			Files.createDirectories(mnt.getParent());
			Files.createSymbolicLink(mnt, SDCARD.toPath());
		}
		ShadowContentResolver.registerProviderInternal("media", new MediaProvider(new File(SDCARD, "DCIM"))); // the phone's images
		for (String folder : new String[] {"Toaster", "Toaster_two", "Share_Images"}) {
			Delete_SDcard_Toaster_two.delete_SDcard_Dir(new File(SDCARD, folder));
		}
		if (device != null) {
			device.stop();
		}
		Delete_SDcard_Toaster_two.delete_SDcard_Dir(STORAGE);
		Path from = Paths.get("stubs/device/storage");
		try (Stream<Path> paths = Files.walk(from)) {
			for (Path path : (Iterable<Path>) paths::iterator) {
				Files.copy(path, STORAGE.toPath().resolve(from.relativize(path).toString()));
			}
		}
		device = Device.start(STORAGE);
		device.pointHere();
		return device;
	}

	/** Opens a screen as the phone would; the next start() closes it, which stops its timers. */
	public static <T extends Activity> T open(Class<T> screen) {
		ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
		opened.add(controller);
		return controller.get();
	}

	/** Lets the app's threads run in real time until done, or for at most timeout ms, idling the main looper. */
	public static boolean await(BooleanSupplier done, long timeout) throws InterruptedException {
		long end = System.currentTimeMillis() + timeout;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean() || System.currentTimeMillis() > end) {
				return done.getAsBoolean();
			}
			Thread.sleep(50);
		}
	}
}
