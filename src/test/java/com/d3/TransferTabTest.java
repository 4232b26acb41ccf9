/*
 * Robolectric tests of the main screen's transfer tab and of the upload screen it opens. They
 * cover browsing the local sources, picking files into the static ImageSee3Activity.transferName,
 * walking the device's folders, uploading by FTP to the Device server, and the failure toast.
 * setUp refills DCIM, adds files to the app folder, sets the stored MAC and opens the tab. The
 * helpers measure and lay out each list by hand and tap rows by their visible text, because
 * Robolectric gives a list no child rows until it is laid out.
 */
package com.d3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.Util.Http.HttpTool;
import com.d3.Activity.ImageSee3Activity;
import com.d3.Activity.OpenAnimActivity;
import com.d3.Activity.Transfer_UI_Activity;
import com.d3.Adapter.Transfer_UI_Adapter;
import com.d3.Entity.TransferFileItem;
import com.d3.Util.FTP_transfer_2;

import device.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TransferTabTest {
	/**
	 * DCIM is what the SD Card source shows as its DCIM folder and what Local Images draws from;
	 * APP is what App Local lists.
	 */
	private static final File DCIM = new File(Host.SDCARD, "DCIM");
	private static final File APP = new File(Host.SDCARD, "Toaster");
	private ImageSee3Activity main;
	private Device device;

	@Before
	public void setUp() throws Exception {
		device = Host.start();
		// DCIM is emptied first because a test adds Aardvark.jpg to it, which would change the
		// Local Images count; listFiles is called only when the folder exists.
		for (File f : DCIM.exists() ? DCIM.listFiles() : new File[0]) {
			f.delete();
		}
		DCIM.mkdirs();
		APP.mkdirs();
		File sample = new File("stubs/device/storage/sda1/DCIM/100");
		// The sample JPEGs come from the Device server's sda1 storage folder, on a path relative
		// to the project root, and are copied under new names.
		Files.copy(new File(sample, "IMG_0001.jpg").toPath(), new File(DCIM, "Phone_1.jpg").toPath());
		Files.copy(new File(sample, "IMG_0002.jpg").toPath(), new File(DCIM, "Phone_2.jpg").toPath());
		// A text file in DCIM shows the split between sources: SD Card lists it, while Local
		// Images, which counts 2, leaves it out.
		Files.write(new File(DCIM, "notes.txt").toPath(), "not an image".getBytes());
		Files.write(new File(APP, "letter.txt").toPath(), "a letter".getBytes());
		// kept.jpg is an image in the app folder; the grid's count of 2 shows that Local Images
		// does not include it.
		Files.copy(new File(sample, "IMG_0001.jpg").toPath(), new File(APP, "kept.jpg").toPath());
		OpenAnimActivity.app_boolean_value = "74:72:f2:07:20:00";
		main = Host.open(ImageSee3Activity.class);
		// Each test starts on the transfer tab's source list.
		main.findViewById(R.id.transfer).performClick();
	}

	@Test
	public void theTabListsItsSourcesAndPicksPhoneFilesAndImages() {
		AbsListView list = main.findViewById(R.id.transfer_listView);
		// texts reads only rows that carry a transfer_name view, in child order, so these are the
		// three source rows.
		assertEquals("[App Local, Local Images, SD Card]", texts(list, R.id.transfer_name).toString());
		tap(list, "App Local");
		// Entering a source makes transfer_FanHui visible; the test clicks it later to go up one
		// level.
		assertEquals(View.VISIBLE, main.findViewById(R.id.transfer_FanHui).getVisibility());
		tap(list, "letter.txt");
		tap(list, "kept.jpg");
		// Only visible check boxes are read, in row order, so hidden ones on other rows do not
		// count.
		assertEquals("[true, true]", checks(list).toString());
		assertEquals("[letter.txt, kept.jpg]", picked().toString());

		// Going back up drops the earlier picks: the list checked below holds only the two SD Card
		// files.
		main.findViewById(R.id.transfer_FanHui).performClick();
		tap(list, "SD Card");
		// SD Card opens at the phone storage's top level, where DCIM is a folder row; tapping it
		// enters the folder.
		tap(list, "DCIM");
		tap(list, "Phone_2.jpg");
		// notes.txt can be picked here because SD Card lists every file, unlike Local Images.
		tap(list, "notes.txt");
		assertEquals("[Phone_2.jpg, notes.txt]", picked().toString());

		// The first click goes from DCIM back to the SD Card top level, and the second goes to the
		// source list.
		main.findViewById(R.id.transfer_FanHui).performClick();
		main.findViewById(R.id.transfer_FanHui).performClick();
		tap(list, "Local Images");
		AbsListView grid = main.findViewById(R.id.transfer_gridView);
		// Local Images switches to the grid view, which holds only Phone_1.jpg and Phone_2.jpg.
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(2, grid.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			// row lays the grid out before each tap so position i has a child; after the tap, that
			// child's duihao view must be visible.
			grid.performItemClick(row(grid, i), i, i);
			assertEquals(View.VISIBLE, row(grid, i).findViewById(R.id.duihao).getVisibility());
		}
		assertEquals("[Phone_1.jpg, Phone_2.jpg]", picked().toString());
		// A pick keeps the full file path and not just the name; here it is the second grid item,
		// DCIM/Phone_2.jpg.
		assertEquals(new File(DCIM, "Phone_2.jpg").getPath(), ImageSee3Activity.transferName.get(1).getPath());
	}

	@Test
	public void theTransferButtonOpensDeviceFoldersAndReturnGoesUpThenLeaves() throws Exception {
		// pickAndTransfer picks both files in App Local, taps the transfer button and returns the
		// upload screen.
		Transfer_UI_Activity ui = pickAndTransfer(List.of("letter.txt", "kept.jpg"));
		AbsListView folders = ui.findViewById(R.id.uploade_UI_toaster_listview);
		assertEquals("[SD 2, USB]", texts(folders, R.id.tvFileName).toString());
		// Tapping the first storage opens it. Its entries show in SD_file_size views, so the wait
		// polls that text, with a limit of 5000, until DCIM appears.
		row(folders, 0).performClick();
		Host.await(() -> texts(folders, R.id.SD_file_size).contains("DCIM"), 5000);
		assertEquals("[DCIM, Documents]", texts(folders, R.id.SD_file_size).toString());
		tap(folders, "DCIM");
		Host.await(() -> texts(folders, R.id.SD_file_size).contains("100"), 5000);
		// Inside DCIM are the folder 100 and a file whose name contains a space.
		assertEquals("[100, Beach day.jpg]", texts(folders, R.id.SD_file_size).toString());

		Button back = ui.findViewById(R.id.uploade_UI_return);
		// Return climbs one level per press: from DCIM to the storage's top, then to the storage
		// list, and a third press closes the screen.
		back.performClick();
		Host.await(() -> texts(folders, R.id.SD_file_size).contains("DCIM"), 5000);
		assertEquals("[DCIM, Documents]", texts(folders, R.id.SD_file_size).toString());
		back.performClick();
		Host.await(() -> texts(folders, R.id.tvFileName).contains("USB"), 5000);
		assertEquals("[SD 2, USB]", texts(folders, R.id.tvFileName).toString());
		back.performClick();
		assertTrue(ui.isFinishing());
		// Leaving without uploading also empties the static pick list.
		assertEquals(0, ImageSee3Activity.transferName.size());
	}

	@Test
	public void localImagesReopenedShowTheImagesOfThatMoment() throws Exception {
		AbsListView list = main.findViewById(R.id.transfer_listView);
		// Local Images is opened and left once, then a third image is added before it is reopened,
		// so the grid must be rebuilt rather than reused from the first visit.
		tap(list, "Local Images");
		main.findViewById(R.id.transfer_FanHui).performClick();
		Files.copy(new File(DCIM, "Phone_1.jpg").toPath(), new File(DCIM, "Aardvark.jpg").toPath());
		tap(list, "Local Images");
		AbsListView grid = main.findViewById(R.id.transfer_gridView);
		assertEquals(3, grid.getAdapter().getCount());
		// The image view's tag holds the path of the file the row shows, so tapping position 1
		// must pick exactly that file from the reopened three-item list.
		grid.performItemClick(row(grid, 1), 1, 1);
		assertEquals(row(grid, 1).findViewById(R.id.gridview_imageView).getTag(), ImageSee3Activity.transferName.get(0).getPath());
	}

	@Test
	public void aFinishedUploadClosesItsFtpSession() throws Exception {
		// Calls FTP_transfer_2 directly, without a screen, to put letter.txt into sda1/Documents.
		FTP_transfer_2.ftpUpload("sda1/Documents/", 1, "letter.txt", new File(APP, "letter.txt").getPath(), null);
		File sent = new File(Host.STORAGE, "sda1/Documents/letter.txt");
		// Success needs all 8 bytes of "a letter" stored and no FTP session still open on the
		// server, within a limit of 10000.
		assertTrue(Host.await(() -> sent.length() == 8 && device.ftpSessions() == 0, 10000));
	}

	@Test
	public void okUploadsEachPickedFileByFtpIntoTheOpenFolder() throws Exception {
		// A folder name with a space must reach the right place over FTP, and it is
		// percent-encoded in the listing URL below.
		File summer = new File(Host.STORAGE, "sda1/DCIM/Summer 2010");
		summer.mkdir();
		List<String> names = new ArrayList<String>(List.of("letter.txt", "kept.jpg"));
		// Ten more files of growing size are added: file i holds "file i" repeated 500·i times.
		// For example, file1.txt is 6 × 500 = 3000 bytes and file10.txt is 7 × 5000 = 35000, which
		// makes twelve picks in all.
		for (int i = 1; i <= 10; i++) {
			names.add("file" + i + ".txt");
			Files.write(new File(APP, "file" + i + ".txt").toPath(), ("file " + i).repeat(500 * i).getBytes());
		}
		Transfer_UI_Activity ui = pickAndTransfer(names);
		AbsListView folders = ui.findViewById(R.id.uploade_UI_toaster_listview);
		row(folders, 0).performClick();
		Host.await(() -> texts(folders, R.id.SD_file_size).contains("DCIM"), 5000);
		tap(folders, "DCIM");
		Host.await(() -> texts(folders, R.id.SD_file_size).contains("Summer 2010"), 5000);
		tap(folders, "Summer 2010");
		// The new folder is empty, so an empty SD_file_size list shows it has been opened before
		// OK is pressed.
		Host.await(() -> texts(folders, R.id.SD_file_size).isEmpty(), 5000);
		ui.findViewById(R.id.uploade_UI_OK).performClick();
		AbsListView rows = ui.findViewById(R.id.uploade_UI_listivew);
		// The upload is done when each of the 12 progress rows reads "100 %"; the wait allows
		// 20000.
		List<String> done = Collections.nCopies(names.size(), "100 %");
		Host.await(() -> texts(rows, R.id.uploade_UI_oneHan).equals(done), 20000);
		// The upload rows keep the order in which the files were picked.
		assertEquals(names, texts(rows, R.id.uploade_UI_name));
		assertEquals(done, texts(rows, R.id.uploade_UI_oneHan));
		// 100 % shows when the last bytes are sent; the device stores them once the data connection closes.
		Host.await(() -> names.stream().allMatch(name -> new File(summer, name).length() == new File(APP, name).length()), 10000);
		// The device's XML listing of the folder must name each file, and each stored copy must
		// match its source byte for byte.
		String listing = HttpTool.getString("http://10.10.1.1/:sda1/DCIM/Summer%202010/:.xml", null, null, 1);
		for (String name : names) {
			assertTrue(listing, listing.contains("NAME=\"" + name + "\""));
			assertArrayEquals(Files.readAllBytes(new File(APP, name).toPath()),
					Files.readAllBytes(new File(summer, name).toPath()));
		}
	}

	@Test
	public void anUploadThatFailsSaysSo() throws Exception {
		Transfer_UI_Activity ui = pickAndTransfer(List.of("letter.txt"));
		AbsListView folders = ui.findViewById(R.id.uploade_UI_toaster_listview);
		row(folders, 0).performClick();
		Host.await(() -> texts(folders, R.id.SD_file_size).contains("DCIM"), 5000);
		// The Device server is stopped after the storage has been opened, so only the upload's own
		// connection fails; the test then waits, with a limit of 10000, for the Not_Connected
		// toast.
		device.stop();
		ui.findViewById(R.id.uploade_UI_OK).performClick();
		assertTrue(Host.await(() -> ui.getString(R.string.Not_Connected).equals(ShadowToast.getTextOfLatestToast()), 10000));
	}

	@Test
	public void uploadRowsTakeANewListAndLeaveItWhole() {
		// dataChange gets its own list, which it must leave at its one item while the adapter
		// serves that item at position 0.
		Transfer_UI_Adapter rows = new Transfer_UI_Adapter(main, new ArrayList<TransferFileItem>());
		List<TransferFileItem> items = new ArrayList<TransferFileItem>(List.of(new TransferFileItem(1, "letter.txt", new File(APP, "letter.txt").getPath())));
		rows.dataChange(items);
		assertEquals(1, items.size());
		assertEquals("letter.txt", ((TransferFileItem) rows.getItem(0)).getName());
	}

	/** Picks files of App Local and taps the transfer button; returns the screen it opens, with the storages listed. */
	private Transfer_UI_Activity pickAndTransfer(List<String> names) throws Exception {
		AbsListView list = main.findViewById(R.id.transfer_listView);
		tap(list, "App Local");
		for (String name : names) {
			tap(list, name);
		}
		main.findViewById(R.id.transfer_button).performClick();
		// Robolectric records the started intent without launching it, so its target is checked
		// and the upload screen is built by hand.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(Transfer_UI_Activity.class.getName(), next.getComponent().getClassName());
		Transfer_UI_Activity ui = Robolectric.buildActivity(Transfer_UI_Activity.class, next).setup().get();
		AbsListView folders = ui.findViewById(R.id.uploade_UI_toaster_listview);
		// The storage list fills later, so the adapter being set is the sign that the screen is
		// ready.
		Host.await(() -> folders.getAdapter() != null, 5000);
		return ui;
	}

	private static List<String> picked() {
		List<String> names = new ArrayList<String>();
		for (TransferFileItem item : ImageSee3Activity.transferName) {
			names.add(item.getName());
		}
		return names;
	}

	private static List<Boolean> checks(AbsListView list) {
		List<Boolean> checks = new ArrayList<Boolean>();
		for (int i = 0; i < list.getChildCount(); i++) {
			CheckBox box = list.getChildAt(i).findViewById(R.id.transfer_checkBox);
			if (box.getVisibility() == View.VISIBLE) {
				checks.add(box.isChecked());
			}
		}
		return checks;
	}

	/**
	 * Robolectric gives a list children only after it is measured and laid out, so this fixes a
	 * 480 × 2000 frame first. It then maps an adapter position to its child by subtracting the
	 * first visible position; for example, position 3 with first visible 0 is child 3.
	 */
	private static View row(AbsListView list, int position) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static List<String> texts(AbsListView list, int id) {
		// This call is made only for its layout, so that getChildCount reflects the current
		// adapter data.
		row(list, 0);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = list.getChildAt(i).findViewById(id);
			// Rows without that id are skipped. On the upload list, tvFileName therefore reads the
			// storage rows and SD_file_size reads the folder entries, and an empty result means
			// there are none of that kind.
			if (text != null) {
				texts.add(text.getText().toString());
			}
		}
		return texts;
	}

	/** Taps the row whose name or size field shows that text. */
	private static void tap(AbsListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			// Only visible fields among the four ids used by the tab and upload lists are
			// compared, and the first matching row wins.
			for (int id : new int[] {R.id.transfer_name, R.id.transfer_size, R.id.SD_file_size, R.id.tvFileName}) {
				TextView view = row.findViewById(id);
				if (view != null && view.getVisibility() == View.VISIBLE && text.equals(view.getText().toString())) {
					// performItemClick calls the list's item listener as a tap would, passing the
					// position as the id too.
					list.performItemClick(row, i, i);
					return;
				}
			}
		}
		// No visible field matched, for example because a folder had not finished loading; the
		// error gives the row count.
		throw new AssertionError("no row " + text + " in " + list.getAdapter().getCount() + " rows");
	}
}
