/*
 * Robolectric tests of ImageSee3Activity's device tab against the Device from Host.start. They
 * cover the storage list and its refresh, folder browsing, listing failures, downloads into phone
 * folders, the storage cap, multi-select batches and opening files. Each test adds or deletes
 * files under Host.STORAGE to set what the device holds, and compares downloads with copies under
 * Host.SDCARD. The helpers tap rows, wait for the list's adapter to be replaced, read row names
 * and count device requests. Opening, backing and downloading all let the main looper run before
 * the next step.
 */
package com.d3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.d3.Activity.ImageSee3Activity;
import com.d3.Activity.OpenAnimActivity;
import com.d3.Activity.Video_Open_Activity;
import com.d3.Adapter.FileAdapter;
import com.d3.Adapter.ListAdapter;
import com.d3.Gallery.MyGallery;
import com.d3.Util.Delete_SDcard_Toaster_two;

import device.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceTabTest {
	/**
	 * Its requests() log backs count().
	 */
	private Device device;
	private ActivityController<ImageSee3Activity> controller;
	private ImageSee3Activity main;
	/**
	 * The toaster list, which holds both the storage list and folder listings; every helper reads
	 * or taps it.
	 */
	private ListView list;

	@Before
	public void setUp() throws Exception {
		device = Host.start();
		// The statics are set before buildActivity, so the activity is created with them.
		OpenAnimActivity.app_boolean_value = "74:72:f2:07:20:00";
		ImageSee3Activity.name_code = 200; // as at the app's start: the device tab, the phone's top folder
		ImageSee3Activity.dir_path = "/sdcard/Toaster";
		controller = Robolectric.buildActivity(ImageSee3Activity.class).setup();
		main = controller.get();
		list = main.findViewById(R.id.toaster_listview);
		// The first listing counts as loaded once the list holds a FileAdapter, within 5 seconds.
		assertTrue(Host.await(() -> list.getAdapter() instanceof FileAdapter, 5000));
		// Lets posted main-thread work finish before any test begins.
		settle();
	}

	@After
	public void tearDown() {
		// Ends the activity after each test.
		controller.pause().stop().destroy();
	}

	@Test
	public void storageListFillsFromTheDeviceAndRefreshes() throws Exception {
		// The storage list shows SD 2 and USB.
		assertEquals("[SD 2, USB]", rows());
		Object first = list.getAdapter();
		int pages = count("/http_phote.asp");
		// The timer refresh shows as a new page request and a new adapter object within 7 seconds.
		assertTrue("the timer refreshes", Host.await(() -> count("/http_phote.asp") > pages && list.getAdapter() != first, 7000));
		int refreshed = count("/http_phote.asp");
		main.findViewById(R.id.toaster_shuaxin).performClick();
		// A manual refresh must fetch the page again, query the MAC path and raise a dialog.
		assertTrue(Host.await(() -> count("/http_phote.asp") > refreshed && count("/MAC.chipsipcmd") > 0
				&& ShadowAlertDialog.getLatestAlertDialog() != null, 3000));
		// After that refresh the dialog says Not_Connected and the list is hidden.
		assertEquals(main.getString(R.string.Not_Connected),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void browsesDownAndBackUpToTheStorageList() throws Exception {
		// Copying a picture into sda1 puts a file beside SD 2's folders, so the folder's gallery
		// holds exactly one picture.
		Files.copy(new File(Host.STORAGE, "sda1/DCIM/Beach day.jpg").toPath(), new File(Host.STORAGE, "sda1/top.jpg").toPath());
		open("SD 2");
		assertEquals("[DCIM, Documents, top.jpg]", rows());
		open("Documents");
		assertEquals("Documents", title());
		back();
		assertEquals("SD 2 [DCIM, Documents, top.jpg]", title() + " " + rows());
		// After coming back, the gallery holds only top.jpg, the one picture of the folder now
		// shown.
		assertEquals(1, ((MyGallery) main.findViewById(R.id.gallery)).getAdapter().getCount());
		back();
		// Going back from a storage returns to the storage list titled Toaster.
		assertEquals("Toaster [SD 2, USB]", title() + " " + rows());
	}

	@Test
	public void aFolderThatFailsToListLeavesTheOthersOpenable() throws Exception {
		open("SD 2");
		// Documents is removed on the device after SD 2 was listed, so its row still shows but
		// opening it fails.
		Delete_SDcard_Toaster_two.delete_SDcard_Dir(new File(Host.STORAGE, "sda1/Documents"));
		tap("Documents");
		// The failure shows a Not_Connected toast and brings back the storage list.
		assertTrue(Host.await(() -> main.getString(R.string.Not_Connected).equals(ShadowToast.getTextOfLatestToast())
				&& "[SD 2, USB]".equals(rows()), 3000));
		// Other folders still open after the failure.
		open("SD 2");
		open("DCIM");
		assertEquals("DCIM [100, Beach day.jpg]", title() + " " + rows());
	}

	@Test
	public void foldersWithoutFilesOrWithoutSubFoldersList() throws Exception {
		// USB lists only its file, and SD 2 lists only its folders, so neither kind of listing
		// depends on the other.
		open("USB");
		assertEquals("[notes.txt]", rows());
		back();
		open("SD 2");
		assertEquals("[DCIM, Documents]", rows());
	}

	@Test
	public void aStorageThatAnswersNotFoundShowsTheFailure() throws Exception {
		Delete_SDcard_Toaster_two.delete_SDcard_Dir(new File(Host.STORAGE, "sdc1")); // the USB stick is taken out
		tap("USB");
		// The expected text ends in a full-width exclamation mark, so it must match exactly. The
		// latest dialog must be closed as well.
		assertTrue(Host.await(() -> "Connection Failure！".equals(ShadowToast.getTextOfLatestToast()), 3000));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aPictureShowsInTheGalleryAndTheGridAndDownloads() throws Exception {
		// Pics gives the folder chooser a row to pick at index 0, and the download is then checked
		// inside it.
		new File(Host.SDCARD, "Toaster/Pics").mkdirs();
		open("SD 2");
		open("DCIM");
		open("100");
		tap("IMG_0002.jpg");
		MyGallery gallery = main.findViewById(R.id.gallery);
		assertEquals("IMG_0002.jpg", ((TextView) main.findViewById(R.id.picture_name)).getText().toString());
		// The gallery's selected item gets a drawable once its picture has loaded.
		assertTrue(Host.await(() -> image(gallery.getSelectedView(), R.id.imageView_gallery) != null, 3000));
		main.findViewById(R.id.gallery_download_button).performClick();
		shadowOf(ShadowDialog.getLatestDialog().<ListView>findViewById(R.id.select_path1)).performItemClick(0);
		assertTrue(Host.await(() -> "Download  Complete !".equals(ShadowToast.getTextOfLatestToast()), 3000));
		assertCopied("sda1/DCIM/100/IMG_0002.jpg", "Toaster/Pics/IMG_0002.jpg");

		// The grid of folder 100 must show two cells, both with thumbnails.
		main.findViewById(R.id.ListGridding_button).performClick();
		GridView grid = main.findViewById(R.id.gridView);
		settle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.gridView_alllayout).getVisibility());
		assertTrue(Host.await(() -> grid.getChildCount() == 2 && image(grid.getChildAt(0), R.id.gridview_imageView) != null
				&& image(grid.getChildAt(1), R.id.gridview_imageView) != null, 3000));
	}

	@Test
	public void aRowDownloadsIntoAFolderAndTheStorageCapRefuses() throws Exception {
		open("SD 2");
		open("DCIM");
		tap("Beach day.jpg");
		// Toaster has no folder yet, so the app asks for one; the expected message starts with a
		// space.
		downloadRow("Beach day.jpg");
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(" Please Create Folder!", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		AlertDialog create = ShadowAlertDialog.getLatestAlertDialog();
		// The new Trip folder is then row 0 of the chooser.
		create.<EditText>findViewById(R.id.New_folder_name).setText("Trip");
		create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		shadowOf(ShadowDialog.getLatestDialog().<ListView>findViewById(R.id.select_path1)).performItemClick(0);
		assertTrue(Host.await(() -> "Download  Complete !".equals(ShadowToast.getTextOfLatestToast()), 3000));
		assertCopied("sda1/DCIM/Beach day.jpg", "Toaster/Trip/Beach day.jpg");

		try (RandomAccessFile big = new RandomAccessFile(new File(Host.SDCARD, "Toaster/Trip/big"), "rw")) {
			// This sets the file to 2 × 1024³ = 2,147,483,648 bytes, which makes the next download
			// hit the 2.0GB cap.
			big.setLength(2L * 1024 * 1024 * 1024);
		}
		downloadRow("Beach day.jpg");
		assertEquals("Local stroage over 2.0GB, please clean local file or change local storage size in setup!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void multiSelectDownloadsEachBatchUnderItsOwnNames() throws Exception {
		new File(Host.SDCARD, "Toaster/Pics").mkdirs();
		GridView grid = multiSelectIn100();
		TextView progress = main.findViewById(R.id.download_numb);
		for (String picture : new String[] {"IMG_0001.jpg", "IMG_0002.jpg"}) {
			// A grid position equals the picture's index in ListAdapter's name list.
			int i = ListAdapter.getPicutreName().indexOf(picture);
			grid.performItemClick(grid.getChildAt(i), i, i);
			main.findViewById(R.id.ok_button).performClick();
			shadowOf(ShadowDialog.getLatestDialog().<ListView>findViewById(R.id.select_path1)).performItemClick(0);
			// The progress layout shows during a batch and is hidden when it ends. "1/1" proves
			// each batch counts only its own picture.
			assertEquals(View.VISIBLE, main.findViewById(R.id.download_jindutiao_layout).getVisibility());
			assertTrue(Host.await(() -> main.findViewById(R.id.download_jindutiao_layout).getVisibility() == View.GONE, 3000));
			assertEquals("1/1", progress.getText().toString());
		}
		assertCopied("sda1/DCIM/100/IMG_0001.jpg", "Toaster/Pics/IMG_0001.jpg");
		assertCopied("sda1/DCIM/100/IMG_0002.jpg", "Toaster/Pics/IMG_0002.jpg");
	}

	@Test
	public void aBatchThatFailsStopsWithAWarningAndFreesTheProgress() throws Exception {
		GridView grid = multiSelectIn100();
		int i = ListAdapter.getPicutreName().indexOf("IMG_0001.jpg");
		grid.performItemClick(grid.getChildAt(i), i, i);
		// The selected picture is deleted on the device, so the batch download fails.
		new File(Host.STORAGE, "sda1/DCIM/100/IMG_0001.jpg").delete();
		main.findViewById(R.id.ok_button).performClick();
		// This test does not make Pics beforehand, so the app first asks for a folder to be
		// created.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // Please Create Folder!
		settle();
		AlertDialog create = ShadowAlertDialog.getLatestAlertDialog();
		create.<EditText>findViewById(R.id.New_folder_name).setText("Pics");
		create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		shadowOf(ShadowDialog.getLatestDialog().<ListView>findViewById(R.id.select_path1)).performItemClick(0);
		// Any alert dialog other than the create dialog is the failure warning.
		assertTrue(Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != create, 3000));
		AlertDialog stop = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Connection Failure, Download Stop!", shadowOf(stop).getMessage().toString());
		stop.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		// Confirming the warning hides the progress layout.
		assertEquals(View.GONE, main.findViewById(R.id.download_jindutiao_layout).getVisibility());
	}

	@Test
	public void documentsAndAudioOpenFromTheCacheInTheirViewer() throws Exception {
		Files.write(new File(Host.STORAGE, "sda1/Documents/song.mp3").toPath(), new byte[] {1, 2, 3});
		open("SD 2");
		open("Documents");
		// readme.txt is opened twice so the second open can be checked against the request count.
		String[][] files = {{"readme.txt", "text/plain"}, {"readme.txt", "text/plain"}, {"song.mp3", "audio/*"}};
		for (String[] file : files) {
			tap(file[0]);
			// peek waits without taking the intent; getNextStartedActivity then takes it, so each
			// pass checks its own intent.
			assertTrue(Host.await(() -> shadowOf(main).peekNextStartedActivity() != null, 3000));
			Intent viewer = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, viewer.getAction());
			assertEquals(file[1], viewer.getType());
			// Each viewer gets the copy in Toaster_two on the phone, not a device URL.
			assertEquals("file:///sdcard/Toaster_two/" + file[0], viewer.getDataString());
			assertCopied("sda1/Documents/" + file[0], "Toaster_two/" + file[0]);
		}
		// Only one device request for readme.txt means the second open reused the copy.
		assertEquals(1, count("/sda1/Documents/readme.txt"));
	}

	@Test
	public void videosPlayAndOtherFilesAreRefused() throws Exception {
		for (String name : new String[] {"clip.mp4", "clip.avi", "data.bin"}) {
			Files.write(new File(Host.STORAGE, "sdc1/" + name).toPath(), new byte[] {1});
		}
		open("USB");
		tap("clip.mp4");
		// An mp4 starts Video_Open_Activity. The player is built from that same intent to check
		// its VideoView streams the device file and is started.
		Intent play = shadowOf(main).getNextStartedActivity();
		assertEquals(Video_Open_Activity.class.getName(), play.getComponent().getClassName());
		Video_Open_Activity player = Robolectric.buildActivity(Video_Open_Activity.class, play).setup().get();
		ShadowVideoView video = shadowOf(player.<VideoView>findViewById(R.id.videoView_right));
		assertEquals("http://10.10.1.1/sdc1/clip.mp4", video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

		tap("clip.avi");
		Intent external = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, external.getAction());
		assertEquals("video/*", external.getType());
		assertEquals("http://10.10.1.1/sdc1/clip.avi", external.getDataString());

		// Any other type is refused with a toast.
		tap("data.bin");
		assertEquals("This file can't be opened, please download to Local!", ShadowToast.getTextOfLatestToast());
	}

	/** Opens SD 2/DCIM/100 as a grid and turns multi-select on; returns the grid. */
	private GridView multiSelectIn100() throws Exception {
		// Switches folder 100 to the grid and settles so its cells exist before multi-select is
		// turned on.
		open("SD 2");
		open("DCIM");
		open("100");
		main.findViewById(R.id.ListGridding_button).performClick();
		settle();
		main.findViewById(R.id.duoxuan_button).performClick();
		return main.findViewById(R.id.gridView);
	}

	private void downloadRow(String name) {
		// Presses the row's own download button, then the positive button of the dialog it opens.
		shadowOf(list).findItemContainingText(name).findViewById(R.id.download_button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	/**
	 * Returns null while no view exists yet, as with a gallery that has no selected item.
	 */
	private static Drawable image(View item, int id) {
		return item == null ? null : item.<ImageView>findViewById(id).getDrawable();
	}

	/**
	 * Compares bytes, so any change to the data makes the test fail, not only a missing file.
	 */
	private static void assertCopied(String onDevice, String onPhone) throws IOException {
		assertArrayEquals(Files.readAllBytes(new File(Host.STORAGE, onDevice).toPath()),
				Files.readAllBytes(new File(Host.SDCARD, onPhone).toPath()));
	}

	/**
	 * Takes each row's SD_file_item_textview text. A row without that view falls back to
	 * tvFileName, and a row with it hidden falls back to SD_file_size.
	 */
	private String rows() {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = list.getChildAt(i).findViewById(R.id.SD_file_item_textview);
			if (name == null || name.getVisibility() != View.VISIBLE) {
				name = list.getChildAt(i).findViewById(name == null ? R.id.tvFileName : R.id.SD_file_size);
			}
			rows.add(name.getText().toString());
		}
		return rows.toString();
	}

	private String title() {
		return ((TextView) main.findViewById(R.id.toaster_textView)).getText().toString();
	}

	/**
	 * Each listing gets a new adapter, so a change of adapter identity marks the load as finished.
	 */
	private void open(String name) throws Exception {
		Object before = list.getAdapter();
		tap(name);
		assertTrue(Host.await(() -> list.getAdapter() != before, 3000));
		settle();
	}

	/**
	 * Uses the same adapter-change wait as open, after pressing toaster_FanHui.
	 */
	private void back() throws Exception {
		Object before = list.getAdapter();
		main.findViewById(R.id.toaster_FanHui).performClick();
		assertTrue(Host.await(() -> list.getAdapter() != before, 3000));
		settle();
	}

	/**
	 * Counts exact matches in the device's request log, for example each "/http_phote.asp" fetch.
	 */
	private int count(String request) {
		return Collections.frequency(device.requests(), request);
	}

	/**
	 * FileAdapter rows are clicked as views, while other adapters get an item click at the row's
	 * index.
	 */
	private void tap(String name) {
		View row = shadowOf(list).findItemContainingText(name);
		if (list.getAdapter() instanceof FileAdapter) {
			row.performClick();
		} else {
			shadowOf(list).performItemClick(shadowOf(list).findIndexOfItemContainingText(name));
		}
	}

	/**
	 * Runs main-looper tasks due within 100 ms, such as dialogs and adapter updates that were
	 * posted.
	 */
	private void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}
}
