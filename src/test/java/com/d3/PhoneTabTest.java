/*
 * Drives the phone tab of ImageSee3Activity through Robolectric against real files written under
 * /sdcard/Toaster, which Host.start() empties before each test. Each test builds files with
 * write() or jpeg(), clicks R.id.ipad to show the list, then taps, long-presses or clicks through
 * helpers that idle the main looper before and after each action, so posted work has run before
 * the asserts. The list is read back through names(), which takes every SDCardFileItem from the
 * list's adapter. Shared pictures are checked by decoding only the bounds of the file each send
 * intent points to, and image loading is awaited by polling with Host.await.
 */
package com.d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.d3.Activity.ImageSee3Activity;
import com.d3.Activity.OpenAnimActivity;
import com.d3.Activity.Video_Open_Activity;
import com.d3.Adapter.Gallery_loaclAdapter;
import com.d3.Adapter.GridView_localAdapter;
import com.d3.Adapter.SDCardAdapter;
import com.d3.Entity.SDCardFileItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The phone tab: the files under /sdcard/Toaster, folders, delete, opening, pictures and sharing. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTabTest {
	/**
	 * The folder the phone tab lists first; Host.start() deletes it, so each test starts with no
	 * files in it.
	 */
	private static final File TOASTER = new File("/sdcard/Toaster");
	/**
	 * The screen under test, opened anew in every setUp after Host.start() has closed the previous
	 * test's screens.
	 */
	private ImageSee3Activity main;

	@Before
	public void setUp() throws Exception {
		// Must run before Host.open: it closes the screens left open by the last test and clears
		// the app folders, so the files a test writes are the only ones listed.
		Host.start();
		// Assigned before the screen is built, so the value is already in place while the screen's
		// setup runs.
		OpenAnimActivity.app_boolean_value = "74:72:f2:07:20:00";
		main = Host.open(ImageSee3Activity.class);
	}

	@Test
	public void listShowsFoldersThenFilesAndGoesBackUpToToaster() throws Exception {
		// mkdirs creates both Trip and Trip/Day1, so Trip holds one folder and, after the next
		// writes, one file.
		new File(TOASTER, "Trip/Day1").mkdirs();
		write(new File(TOASTER, "notes.txt"), 2048);
		write(new File(TOASTER, "Trip/a.txt"), 10);
		click(R.id.ipad);
		// The expected order puts the folder Trip ahead of the file notes.txt.
		assertEquals("[Trip, notes.txt]", names().toString());
		// Row 1 is notes.txt; 2048 bytes / 1024 = 2.0, so its size reads 2.0KB. The adapter's
		// getView is called with no convertView to build the row and read it.
		assertEquals("2.0KB", text(list().getAdapter().getView(1, null, list()), R.id.SDcard_size));
		assertEquals("2.0KB", text(main.getWindow().getDecorView(), R.id.local_size));
		// Position 0 is Trip; tapping a folder lists its contents, again with the folder Day1
		// before the file a.txt.
		tap(list(), 0);
		assertEquals("[Day1, a.txt]", names().toString());
		// Day1 is empty, so the list has no entries.
		tap(list(), 0);
		assertEquals("[]", names().toString());
		// local_FanHui goes up one level per click: from Day1 back to Trip, then from Trip back to
		// Toaster.
		click(R.id.local_FanHui);
		assertEquals("[Day1, a.txt]", names().toString());
		click(R.id.local_FanHui);
		assertEquals("[Trip, notes.txt]", names().toString());
		assertEquals(View.GONE, main.findViewById(R.id.local_FanHui).getVisibility());
		// performClick still runs the hidden button's listener; the list must stay on Toaster
		// rather than going above it.
		click(R.id.local_FanHui);
		assertEquals("[Trip, notes.txt]", names().toString());
	}

	@Test
	public void createButtonMakesAFolderAndRefusesAnExistingName() throws Exception {
		click(R.id.ipad);
		// The same create runs twice: the first makes Music, the second must be refused.
		for (int i = 0; i < 2; i++) {
			click(R.id.creat_dir);
			// The first dialog is a menu; item 0 leads to the name dialog taken just after.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) name.findViewById(R.id.New_folder_name)).setText("Music");
			name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
		}
		assertTrue(new File(TOASTER, "Music").isDirectory());
		// The refused second attempt adds no second row.
		assertEquals("[Music]", names().toString());
		// The leading spaces and the full-width exclamation mark are part of the expected text.
		assertEquals("   The folder already exists！", message());
	}

	@Test
	public void longPressDeletesAFileOrAFolderWithItsContents() throws Exception {
		new File(TOASTER, "Trip").mkdirs();
		write(new File(TOASTER, "Trip/a.txt"), 10);
		write(new File(TOASTER, "notes.txt"), 10);
		click(R.id.ipad);
		// Row 1 is notes.txt, removed through the menu entry labelled Delete.
		longPress(1, "Delete");
		assertEquals("[Trip]", names().toString());
		// A folder row's menu entry comes from the app's strings; choosing it removes Trip
		// together with a.txt inside it.
		longPress(0, main.getString(R.string.Delete_Folader));
		assertEquals("[]", names().toString());
		assertFalse(new File(TOASTER, "Trip").exists());
	}

	@Test
	public void tappingAFileStartsTheViewerOfItsType() throws Exception {
		// Each pair is a file name and the MIME type its viewer intent must carry; null marks the
		// video case, which opens the app's own screen instead.
		String[][] files = {{"report.pdf", "application/pdf"}, {"notes.txt", "text/plain"}, {"song.mp3", "audio/*"},
				{"clip.mp4", null}};
		for (int i = 0; i < files.length; i++) {
			write(new File(TOASTER, files[i][0]), 10);
			// Each file is one second older than the one before, so files[i] is expected at list
			// position i.
			new File(TOASTER, files[i][0]).setLastModified(1500000000000L - i * 1000L);
		}
		click(R.id.ipad);
		for (int i = 0; i < files.length; i++) {
			// Each tap starts one activity, taken from the queue right after the tap.
			tap(list(), i);
			Intent started = shadowOf(main).getNextStartedActivity();
			String path = new File(TOASTER, files[i][0]).getPath();
			if (files[i][1] == null) {
				assertEquals(Video_Open_Activity.class.getName(), started.getComponent().getClassName());
				// For video the path is checked on the static video_uri, not on the intent.
				assertEquals(path, ImageSee3Activity.video_uri.toString());
			} else {
				assertEquals(Intent.ACTION_VIEW, started.getAction());
				assertEquals(files[i][1], started.getType());
				// The other types start an ACTION_VIEW intent with a file URI of the same path.
				assertEquals(Uri.fromFile(new File(path)), started.getData());
			}
		}
	}

	@Test
	public void picturesShowInTheGalleryAndTheGridWithThumbnails() throws Exception {
		// jpeg() creates Trip as it writes, so Trip is the only row at the top.
		jpeg(new File(TOASTER, "Trip/a.jpg"), 20, 10);
		jpeg(new File(TOASTER, "Trip/b.jpg"), 40, 30);
		click(R.id.ipad);
		tap(list(), 0);
		AdapterView<?> gallery = main.findViewById(R.id.gallery);
		assertTrue(gallery.getAdapter() instanceof Gallery_loaclAdapter);
		// The row of b.jpg is found by name, so this does not depend on the order of the two
		// pictures.
		int b = names().indexOf("b.jpg");
		tap(list(), b);
		idle();
		assertEquals("b.jpg", text(main.getWindow().getDecorView(), R.id.picture_name));
		// await idles the looper every 50 ms until the selected gallery item shows a bitmap, or 5
		// s pass.
		assertTrue(Host.await(() -> shownBitmap(gallery.getSelectedView(), R.id.imageView_gallery) != null, 5000));
		// A width of 40 shows the bitmap is b.jpg (40 x 30), not a.jpg (20 x 10).
		assertEquals(40, shownBitmap(gallery.getSelectedView(), R.id.imageView_gallery).getWidth());
		click(R.id.gridding_button);
		AdapterView<?> grid = main.findViewById(R.id.gridView);
		assertTrue(grid.getAdapter() instanceof GridView_localAdapter);
		assertEquals(View.VISIBLE, main.findViewById(R.id.gridView_alllayout).getVisibility());
		// Both grid cells must be laid out and each must show a bitmap.
		assertTrue(Host.await(() -> grid.getChildCount() == 2 && shownBitmap(grid.getChildAt(0), R.id.gridview_imageView) != null
				&& shownBitmap(grid.getChildAt(1), R.id.gridview_imageView) != null, 5000));
	}

	@Test
	public void galleryShareButtonSharesTheShownPicture() throws Exception {
		jpeg(new File(TOASTER, "Trip/a.jpg"), 20, 10);
		jpeg(new File(TOASTER, "Trip/b.jpg"), 40, 30);
		click(R.id.ipad);
		tap(list(), 0);
		tap(list(), names().indexOf("b.jpg"));
		idle();
		// Shares the picture on show, b.jpg at 40 x 30.
		click(R.id.gallery_download_button);
		Intent send = sent();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The shared file is a copy under /sdcard/Share_Images, a folder Host.start() deletes
		// before each test.
		assertEquals("/sdcard/Share_Images/a0.jpg", image.getPath());
		// The copy keeps b.jpg's size of 40 x 30, read from the file header only.
		assertEquals(40, size(image)[0]);
		assertEquals(30, size(image)[1]);
	}

	@Test
	public void topFolderPicturesShowInTheGalleryAndShare() throws Exception {
		// Pictures directly in Toaster, with no subfolder, must also reach the gallery.
		jpeg(new File(TOASTER, "harbor.jpg"), 40, 30);
		jpeg(new File(TOASTER, "pier.jpg"), 20, 10);
		click(R.id.ipad);
		// The grid button is shown as soon as the top level lists pictures.
		assertEquals(View.VISIBLE, main.findViewById(R.id.gridding_button).getVisibility());
		tap(list(), names().indexOf("harbor.jpg"));
		assertEquals("harbor.jpg", text(main.getWindow().getDecorView(), R.id.picture_name));
		AdapterView<?> gallery = main.findViewById(R.id.gallery);
		assertTrue(Host.await(() -> shownBitmap(gallery.getSelectedView(), R.id.imageView_gallery) != null, 5000));
		assertEquals(40, shownBitmap(gallery.getSelectedView(), R.id.imageView_gallery).getWidth());
		click(R.id.gallery_download_button);
		// The shared copy has harbor.jpg's width of 40.
		assertEquals(40, size((Uri) sent().getParcelableExtra(Intent.EXTRA_STREAM))[0]);
	}

	@Test
	public void aGifCountsAsAPictureSoTheGalleryStaysInStepAfterARefresh() throws Exception {
		File gif = new File(TOASTER, "Trip/a.gif");
		gif.getParentFile().mkdirs();
		// ImageIO writes the GIF on the JVM side; it is 8 x 8 and black.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "gif", gif);
		jpeg(new File(TOASTER, "Trip/waves.jpg"), 40, 30);
		jpeg(new File(TOASTER, "Trip/shell.jpg"), 20, 10);
		write(new File(TOASTER, "Trip/old.txt"), 10);
		// Newest first: old.txt, then a.gif, waves.jpg and shell.jpg, each one second older than
		// the last.
		String[] order = {"old.txt", "a.gif", "waves.jpg", "shell.jpg"};
		for (int i = 0; i < order.length; i++) {
			new File(TOASTER, "Trip/" + order[i]).setLastModified(1500000000000L - i * 1000L);
		}
		click(R.id.ipad);
		tap(list(), 0);
		// Deleting old.txt refreshes the list; after that, the gallery must still match the rows,
		// so waves.jpg shows 40 wide and a.gif shows its own name.
		longPress(names().indexOf("old.txt"), "Delete");
		tap(list(), names().indexOf("waves.jpg"));
		AdapterView<?> gallery = main.findViewById(R.id.gallery);
		assertTrue(Host.await(() -> shownBitmap(gallery.getSelectedView(), R.id.imageView_gallery) != null, 5000));
		assertEquals(40, shownBitmap(gallery.getSelectedView(), R.id.imageView_gallery).getWidth());
		tap(list(), names().indexOf("a.gif"));
		assertEquals("a.gif", text(main.getWindow().getDecorView(), R.id.picture_name));
	}

	@Test
	public void thePictureCountIsTheListedPicturesAfterARefresh() throws Exception {
		// One picture at the top and one in Trip; after opening Trip the counts must cover Trip
		// only.
		jpeg(new File(TOASTER, "harbor.jpg"), 20, 10);
		jpeg(new File(TOASTER, "Trip/a.jpg"), 20, 10);
		click(R.id.ipad);
		tap(list(), 0);
		// Both counts are static on SDCardAdapter and are read after the list was refreshed for
		// Trip.
		assertEquals(1, SDCardAdapter.getPicutreName().size());
		assertEquals(1, SDCardAdapter.getPadPictureNumber());
	}

	@Test
	public void gridSharesUpToThreePictures() throws Exception {
		// Four pictures of 20 x 10, one more than can be shared at once.
		for (String name : new String[] {"a", "b", "c", "d"}) {
			jpeg(new File(TOASTER, "Trip/" + name + ".jpg"), 20, 10);
		}
		click(R.id.ipad);
		tap(list(), 0);
		tap(list(), 1);
		click(R.id.gridding_button);
		// Switches the grid to multiple choice before any cell is tapped.
		click(R.id.duoxuan_button);
		AdapterView<?> grid = main.findViewById(R.id.gridView);
		for (int i = 0; i < 4; i++) {
			// The fourth tap goes past the limit and raises the message checked next.
			tap(grid, i);
		}
		assertEquals("Can only choose three images at most！", message());
		click(R.id.ok_button);
		Intent send = sent();
		assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
		ArrayList<Uri> images = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		// Only three pictures are sent, each a 20-wide copy.
		assertEquals(3, images.size());
		for (Uri image : images) {
			assertEquals(20, size(image)[0]);
		}
	}

	private Intent sent() {
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/*", send.getType());
		return send;
	}

	private static int[] size(Uri image) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds, decodeFile only fills outWidth and outHeight and builds no
		// bitmap.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(image.getPath(), options);
		return new int[] {options.outWidth, options.outHeight};
	}

	/**
	 * Returns null while the item, its ImageView or a bitmap drawable is missing, so await can
	 * keep polling on it.
	 */
	private static Bitmap shownBitmap(View item, int id) {
		ImageView image = item == null ? null : (ImageView) item.findViewById(id);
		if (image == null || !(image.getDrawable() instanceof BitmapDrawable)) {
			return null;
		}
		return ((BitmapDrawable) image.getDrawable()).getBitmap();
	}

	/**
	 * Long-presses the row at an adapter position, then clicks each menu item whose text equals
	 * entry; with no match nothing is clicked.
	 */
	private void longPress(int position, String entry) {
		idle();
		ListView list = list();
		// getChildAt takes an index among the laid-out children, so the first visible position is
		// subtracted from the adapter position.
		list.getChildAt(position - list.getFirstVisiblePosition()).performLongClick();
		idle();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		ListView items = menu.getListView();
		for (int i = 0; i < items.getCount(); i++) {
			if (items.getItemAtPosition(i).toString().equals(entry)) {
				shadowOf(menu).clickOnItem(i);
			}
		}
		idle();
	}

	private ListView list() {
		return main.findViewById(R.id.ipad_listview);
	}

	/**
	 * Reads the name of every adapter item, including rows not laid out on screen.
	 */
	private List<String> names() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list().getAdapter().getCount(); i++) {
			names.add(((SDCardFileItem) list().getAdapter().getItem(i)).getFilename());
		}
		return names;
	}

	private void click(int id) {
		idle();
		main.findViewById(id).performClick();
		idle();
	}

	/**
	 * Sets the selection, then clicks the child at that position, passing the position as the id
	 * as well; idling between steps lets each step's posted work finish.
	 */
	private void tap(AdapterView<?> view, int position) {
		idle();
		view.setSelection(position);
		idle();
		view.performItemClick(view.getChildAt(position - view.getFirstVisiblePosition()), position, position);
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Writes size zero bytes, creating the parent folders first.
	 */
	private static void write(File file, int size) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[size]);
		}
	}

	private static void jpeg(File file, int width, int height) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A blank bitmap compressed at quality 90; only the width and height matter to the
			// tests.
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}
}
