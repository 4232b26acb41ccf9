/*
 * Drives the setup tab's settings screens of ImageSee3Activity against the device that
 * Host.start() launches, then checks the request paths that device recorded and its settings.
 * Screens are opened by clicking a row and building the activity from the intent that click
 * started, so each runs with the intent the app gives it. Each screen whose chain ends in REBOOT
 * is added to waiting by awaitReboot, which waits until the REBOOT count equals the number of
 * screens waited for; stopTimers then cancels each one's private Timer field named time. cut()
 * makes later connections to the device fail, for the failure tests.
 */
package com.d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.d3.Activity.*;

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

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/** The setup tab's settings screens, driven as the user does, against the device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SetupTest {
	/**
	 * Sixteen values in the order fill() types them: address, mask, gateway and DNS, four fields
	 * each.
	 */
	private static final String[] IP = {"192", "168", "1", "20", "255", "255", "255", "0", "192", "168", "1", "1", "8", "8", "8", "8"};
	/**
	 * The last seven commands of a static address chain: DHCP off, the four values from IP, then
	 * save and reboot.
	 */
	private static final List<String> STATIC_IP = Arrays.asList("/WAN_DHCP=0.SET.chipsipcmd", "/WAN_IP_ADDR=192.168.1.20.SET.chipsipcmd",
			"/WAN_SUBNET_MASK=255.255.255.0.SET.chipsipcmd", "/WAN_DEFAULT_GATEWAY=192.168.1.1.SET.chipsipcmd",
			"/DNS1=8.8.8.8.SET.chipsipcmd", "/CONF_SAVING.chipsipcmd", "/REBOOT.chipsipcmd");
	private Device device;
	private ImageSee3Activity main;
	/**
	 * Screens whose chain was waited for; stopTimers cancels their Timers, and awaitReboot uses
	 * the size as the expected REBOOT count.
	 */
	private final List<Activity> waiting = new ArrayList<Activity>();

	@Before
	public void setUp() throws Exception {
		// Kept so tests can read the requests and settings of the device this start launched.
		device = Host.start();
		OpenAnimActivity.app_boolean_value = "74:72:f2:07:20:00";
		main = Host.open(ImageSee3Activity.class);
		// Every test begins from the setup tab's rows.
		main.findViewById(R.id.setup).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.setup_button_1).getVisibility());
	}

	/** Each chain ends in a Timer of 46 to 60 s before the last dialog: stop it once it is set. */
	@After
	public void stopTimers() throws Exception {
		for (final Activity screen : waiting) {
			// Read by reflection; setAccessible is needed because the field is not accessible from
			// here.
			final Field time = screen.getClass().getDeclaredField("time");
			time.setAccessible(true);
			// The Timer may be set after the REBOOT request, so this waits up to 5 s; if it stays
			// null, the cast and cancel() below throw and fail the test.
			Host.await(() -> get(time, screen) != null, 5000);
			((Timer) get(time, screen)).cancel();
		}
	}

	@Test
	public void connectionStatusShowsTheModeFromTheSettings() throws Exception {
		main.findViewById(R.id.setup_button_4).performClick();
		// The message shows the mode from the sample settings.
		assertEquals("Current Status : Access Point", awaitMessage("Current"));
		// Changes the device's mode with a SET request made directly, outside the app.
		new URL("http://10.10.1.1/OP_MODE=2.SET.chipsipcmd").openStream().close();
		main.findViewById(R.id.setup_button_4).performClick();
		// The second click fetches the settings again and must show mode 2 and the repeater SSID.
		assertEquals("Current Status : WiFi Repeater   Repeater SSID : HomeNet", awaitMessage("Current Status : WiFi"));
		// One settings fetch for each click.
		assertEquals(2, count("/Setting.chipsipcmd"));
	}

	@Test
	public void apModeSendsItsChainAfterTheConfirm() throws Exception {
		Activity ap = open(R.id.setup_button_2, Setup_AP_Mode_Activity.class);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to switch to AP Mode?", shadowOf(confirm).getMessage().toString());
		// The chain starts only after the confirm button.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitReboot(ap);
		assertEquals(Arrays.asList("/OP_MODE=0.SET.chipsipcmd", "/WAN_DHCP=1.SET.chipsipcmd", "/REPEATER_ENABLED1=0.SET.chipsipcmd",
				"/WLAN0_VAP4_WLAN_DISABLED=1.SET.chipsipcmd", "/CONF_SAVING.chipsipcmd", "/REBOOT.chipsipcmd"), sent());
		assertTrue(Host.await(() -> "OK".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals("Please wait until “OK” button pops up !", message(ShadowDialog.getLatestDialog()));
		// The device stored OP_MODE=0 from the chain.
		assertEquals("0", device.settings().get("OP_MODE"));
	}

	@Test
	public void repeaterListsTheSurveyAndJoinsAnOpenNetwork() throws Exception {
		Activity repeater = open(R.id.setup_button_1, Setup_WiFi_Repeater_Mode_Activity.class);
		// The survey must list four networks before anything is tapped.
		ListView list = awaitList(repeater);
		TextView type = (TextView) shadowOf(list).findItemContainingText("Cafe Guest").findViewById(R.id.wi_fi_type);
		// Cafe Guest is listed as open, and the tap below joins it with no password typed.
		assertEquals("no", type.getText().toString());
		shadowOf(list).clickFirstItemContainingText("Cafe Guest");
		awaitReboot(repeater);
		// The open network's chain sets encryption off before saving and rebooting.
		assertEquals(Arrays.asList("/REPEATER_ENABLED1=1.SET.chipsipcmd", "/REPEATER_SSID1=Cafe Guest.SET.chipsipcmd",
				"/WLAN0_CHANNEL=1.SET.chipsipcmd", "/WLAN0_VAP4_SSID=Cafe Guest.SET.chipsipcmd", "/WLAN0_VAP4_MODE=1.SET.chipsipcmd",
				"/WLAN0_VAP4_WSC_CONFIGURED=1.SET.chipsipcmd", "/WLAN0_VAP4_WSC_SSID=Cafe Guest.SET.chipsipcmd",
				"/WLAN0_VAP4_WLAN_DISABLED=0.SET.chipsipcmd", "/OP_MODE=2.SET.chipsipcmd", "/WLAN0_VAP4_ENCRYPT=0.SET.chipsipcmd",
				"/CONF_SAVING.chipsipcmd", "/REBOOT.chipsipcmd"), sent());
		assertTrue(Host.await(() -> message(ShadowDialog.getLatestDialog()).startsWith("Connecting to   Cafe Guest"), 5000));
	}

	@Test
	public void repeaterAsksThePasswordOfWpa2AndWepNetworks() throws Exception {
		Activity repeater = open(R.id.setup_button_1, Setup_WiFi_Repeater_Mode_Activity.class);
		// join() types the password into the dialog that HomeNet brings up and confirms it.
		join(awaitList(repeater), "HomeNet", "secret99");
		awaitReboot(repeater);
		List<String> wpa2 = sent();
		// Only the first two commands are checked in order; the rest are checked as a set.
		assertEquals(Arrays.asList("/OP_MODE=2.SET.chipsipcmd", "/WLAN0_MODE=0.SET.chipsipcmd"), wpa2.subList(0, 2));
		assertTrue(wpa2.containsAll(Arrays.asList("/REPEATER_SSID1=HomeNet.SET.chipsipcmd", "/WLAN0_VAP4_WPA_PSK=secret99.SET.chipsipcmd",
				"/WLAN0_VAP4_WSC_PSK=secret99.SET.chipsipcmd", "/WLAN0_VAP4_WPA2_CIPHER_SUITE=2.SET.chipsipcmd")));
		assertEquals("Please wait...", ShadowToast.getTextOfLatestToast());

		// A second screen for the second join; awaitReboot now waits for two REBOOT requests.
		repeater = open(R.id.setup_button_1, Setup_WiFi_Repeater_Mode_Activity.class);
		join(awaitList(repeater), "OldRouter", "abcde");
		awaitReboot(repeater);
		// The commands after those of the first chain belong to the WEP join.
		List<String> wep = sent().subList(wpa2.size(), sent().size());
		assertTrue(wep.containsAll(Arrays.asList("/REPEATER_SSID1=OldRouter.SET.chipsipcmd", "/WLAN0_VAP4_WEP=1.SET.chipsipcmd",
				"/WLAN0_VAP4_WEP64_KEY1=6162636465.SET.chipsipcmd", "/WLAN0_VAP4_WEP64_KEY4=6162636465.SET.chipsipcmd")));
		assertEquals("/REBOOT.chipsipcmd", wep.get(wep.size() - 1));
	}

	@Test
	public void advancedSettingSetsApWithAStaticIp() throws Exception {
		Activity advance = open(R.id.setup_button_3, Setup_Advance_Activity.class);
		// two1 leads to both AP screens: button 1 to the plain AP screen, only checked here, and
		// button 2 to the static address form used below.
		Activity two1 = next(advance, R.id.Advance_button_1, Setup_Advance_two1_Activity.class);
		next(two1, R.id.Advance_button_1, Setup_AP_Mode_Activity.class);
		Activity ap = next(two1, R.id.Advance_button_2, Setup_Advance_ap_Activity.class);
		ap.findViewById(R.id.Ok_bt).performClick();
		// Confirming the empty form only shows this message.
		assertEquals("Please input the complete", message(ShadowAlertDialog.getLatestAlertDialog()));
		fill(ap);
		ap.findViewById(R.id.Ok_bt).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitReboot(ap);
		List<String> sent = sent();
		assertEquals("/OP_MODE=0.SET.chipsipcmd", sent.get(0));
		// OP_MODE=0 opens the chain and the seven STATIC_IP commands close it.
		assertEquals(STATIC_IP, sent.subList(sent.size() - 7, sent.size()));
		assertEquals("192.168.1.20", device.settings().get("WAN_IP_ADDR"));
	}

	@Test
	public void advancedSettingSetsRepeaterWithAStaticIp() throws Exception {
		Activity advance = open(R.id.setup_button_3, Setup_Advance_Activity.class);
		Activity two2 = next(advance, R.id.Advance_button_2, Setup_Advance_two2_Activity.class);
		next(two2, R.id.Advance_button_1, Setup_WiFi_Repeater_Mode_Activity.class);
		Activity wifi = next(two2, R.id.Advance_button_2, Setup_Advance_WiFi_Activity.class);
		wifi.findViewById(R.id.Ok_bt).performClick();
		assertEquals(wifi.getString(R.string.setup_advance_wifi), message(ShadowAlertDialog.getLatestAlertDialog()));
		fill(wifi);
		wifi.findViewById(R.id.Ok_bt).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After the address is confirmed the screen surveys, and joining Cafe Guest runs the
		// repeater chain ahead of the static tail.
		shadowOf(awaitList(wifi)).clickFirstItemContainingText("Cafe Guest");
		awaitReboot(wifi);
		List<String> sent = sent();
		assertEquals("/REPEATER_ENABLED1=1.SET.chipsipcmd", sent.get(0));
		// Eighth from the end is the open network's ENCRYPT=0, so the repeater part runs right up
		// to STATIC_IP.
		assertEquals("/WLAN0_VAP4_ENCRYPT=0.SET.chipsipcmd", sent.get(sent.size() - 8));
		assertEquals(STATIC_IP, sent.subList(sent.size() - 7, sent.size()));
	}

	@Test
	public void bothWiFiListsShowAHiddenNetwork() throws Exception {
		Path settings = Files.createTempFile("settings", ".txt");
		// Copies the sample settings with AP= left empty, then restarts the device on the copy
		// through the device.settings property.
		Files.writeString(settings, Files.readString(Paths.get("stubs/device/settings.txt")).replace("AP=HomeNet", "AP="));
		System.setProperty("device.settings", settings.toString());
		try {
			device = Host.start();
		} finally {
			// Cleared in finally, so later Host.start() calls do not see it.
			System.clearProperty("device.settings");
		}
		// Each list must still reach four rows.
		awaitList(Robolectric.buildActivity(Setup_WiFi_Repeater_Mode_Activity.class).setup().get());
		awaitList(advanceWifi().get());
	}

	@Test
	public void closingBothWiFiScreensAfterAJoinStopsTheirTimers() throws Exception {
		// Each screen is built directly; after a join it is destroyed, and its Timer must be
		// cancelled by then.
		for (ActivityController<? extends Activity> screen : Arrays.asList(Robolectric.buildActivity(Setup_WiFi_Repeater_Mode_Activity.class).setup(), advanceWifi())) {
			shadowOf(awaitList(screen.get())).clickFirstItemContainingText("Cafe Guest");
			awaitReboot(screen.get());
			Field time = screen.get().getClass().getDeclaredField("time");
			time.setAccessible(true);
			assertTrue(Host.await(() -> get(time, screen.get()) != null, 5000));
			screen.pause().stop().destroy();
			try {
				((Timer) get(time, screen.get())).schedule(new TimerTask() {
					public void run() {
					}
				}, 60000);
				fail("the Timer of " + screen.get().getClass().getSimpleName() + " still runs");
			} catch (IllegalStateException cancelled) {
				// as it should be
			}
		}
	}

	/** The Advance Wi-Fi screen, with the static IP filled in and confirmed: it then asks for the survey. */
	private static ActivityController<Setup_Advance_WiFi_Activity> advanceWifi() {
		// Built directly, without the setup tab or advance screens.
		ActivityController<Setup_Advance_WiFi_Activity> wifi = Robolectric.buildActivity(Setup_Advance_WiFi_Activity.class).setup();
		fill(wifi.get());
		wifi.get().findViewById(R.id.Ok_bt).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return wifi;
	}

	@Test
	public void nameAndPasswordRejectsAWrongOrBadPassword() throws Exception {
		Activity screen = open(R.id.setup_button_5, Setup_PassWord_Change_Activity.class);
		// Waits until the name field shows the device's name, so the fetch has ended before
		// typing.
		Host.await(() -> "Toaster".equals(text(screen, R.id.Toaster_name)), 5000);
		assertEquals("Toaster", text(screen, R.id.Toaster_name));
		// Each row is name, old password, new password and repeat; messages[i] is the expected
		// reply to cases[i].
		String[][] cases = {{"", "wrong", "", ""}, {"", "12345678", "short", "short"}, {"", "12345678", "newpass99", "newpass98"},
				{"Box", "", "", ""}};
		String[] messages = {"Incorrect Password. Please try again !", "Password requires at least 8 characters",
				"Password mis-match. Please try again !", "Please input Password…"};
		for (int i = 0; i < cases.length; i++) {
			change(screen, cases[i]);
			assertEquals(messages[i], message(ShadowAlertDialog.getLatestAlertDialog()));
		}
		// No rejected case sends a SET, save or reboot command.
		assertEquals(0, sent().size());
	}

	@Test
	public void nameAndPasswordSendsTheNewNameOrPassword() throws Exception {
		Activity screen = open(R.id.setup_button_5, Setup_PassWord_Change_Activity.class);
		Host.await(() -> "Toaster".equals(text(screen, R.id.Toaster_name)), 5000);
		// A new name with the correct old password: confirmed in a dialog, then name, save and two
		// reboots are sent.
		change(screen, "Den Box", "12345678", "", "");
		assertEquals("Do you want to change Toaster Name？", message(ShadowAlertDialog.getLatestAlertDialog()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitReboot(screen);
		assertEquals(Arrays.asList("/!DEF_SSID=Den Box.SET.chipsipcmd", "/CONF_SAVING.chipsipcmd", "/DEFAULTREBOOT.chipsipcmd",
				"/REBOOT.chipsipcmd"), sent());
		assertTrue(message(ShadowDialog.getLatestDialog()).startsWith("Please wait !!"));

		// The second screen must read back the new name before the password change.
		Activity second = open(R.id.setup_button_5, Setup_PassWord_Change_Activity.class);
		Host.await(() -> "Den Box".equals(text(second, R.id.Toaster_name)), 5000);
		change(second, "", "12345678", "amber#owl42", "amber#owl42");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitReboot(second);
		// Index 4 is the first command after the four of the name chain.
		assertEquals("/!DEF_PSK_PW=amber#owl42.SET.chipsipcmd", sent().get(4));
		assertEquals("amber#owl42", device.settings().get("!DEF_PSK_PW"));
	}

	@Test
	public void aNewNameAndPasswordAreStoredExactlyAndTakeEffect() throws Exception {
		Activity screen = open(R.id.setup_button_5, Setup_PassWord_Change_Activity.class);
		Host.await(() -> "Toaster".equals(text(screen, R.id.Toaster_name)), 5000);
		change(screen, "Den Box", "12345678", "amber#owl42", "amber#owl42");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitReboot(screen);
		assertEquals("Den Box", device.settings().get("!DEF_SSID"));
		assertEquals("amber#owl42", device.settings().get("!DEF_PSK_PW"));

		Activity again = open(R.id.setup_button_5, Setup_PassWord_Change_Activity.class);
		assertTrue(Host.await(() -> "Den Box".equals(text(again, R.id.Toaster_name)), 5000));
		// The old password no longer passes; the new one does.
		change(again, "Attic", "12345678", "", "");
		assertEquals("Incorrect Password. Please try again !", message(ShadowAlertDialog.getLatestAlertDialog()));
		change(again, "Attic", "amber#owl42", "", "");
		assertEquals("Do you want to change Toaster Name？", message(ShadowAlertDialog.getLatestAlertDialog()));
	}

	@Test
	public void aFailedNameOrPasswordChangeSaysSo() throws Exception {
		Activity screen = open(R.id.setup_button_5, Setup_PassWord_Change_Activity.class);
		Host.await(() -> "Toaster".equals(text(screen, R.id.Toaster_name)), 5000);
		// From here on, connections to the device fail.
		cut();
		String[][] cases = {{"Den Box", "12345678", "", ""}, {"", "12345678", "newpass99", "newpass99"},
				{"Den Box", "12345678", "newpass99", "newpass99"}};
		for (String[] fields : cases) {
			change(screen, fields);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// A name, a password, or both together must each end in the failure message.
			assertEquals(" Connection  Failure", awaitMessage(" Connection"));
		}
	}

	@Test
	public void aFailedApChainShowsNoSuccessLater() throws Exception {
		Activity two1 = next(open(R.id.setup_button_3, Setup_Advance_Activity.class), R.id.Advance_button_1, Setup_Advance_two1_Activity.class);
		Activity advance = next(two1, R.id.Advance_button_2, Setup_Advance_ap_Activity.class);
		fill(advance);
		// Cut after the form is filled, so only the chain started by the confirm meets the failed
		// connections.
		cut();
		advance.findViewById(R.id.Ok_bt).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After the failed advance chain an AP chain also fails; neither may leave a Timer set.
		Activity ap = open(R.id.setup_button_2, Setup_AP_Mode_Activity.class);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Host.await(() -> message(ShadowDialog.getLatestDialog()).startsWith("Please wait"), 5000));
		// The wait dialog must close without a success dialog following.
		assertTrue(Host.await(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
		assertEquals(null, timer(ap));
		assertEquals(null, timer(advance));
	}

	@Test
	public void helpOpensAndCloses() throws Exception {
		Activity help = open(R.id.setup_button_6, Setup_Help_Activity.class);
		help.findViewById(R.id.Help_close_button).performClick();
		assertTrue(help.isFinishing());
	}

	/** Cuts the way to the device: connections to it are refused until the next test points the network back. */
	private static void cut() throws IOException {
		// Port 0 picks a free port, the socket closes when the try ends, and socksProxyPort is
		// then set to that port with nothing listening on it.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("socksProxyPort", String.valueOf(closed.getLocalPort()));
		}
	}

	/** The Timer that would show the screen's last dialog, if one was set. */
	private static Object timer(Activity screen) throws Exception {
		Field time = screen.getClass().getDeclaredField("time");
		time.setAccessible(true);
		return get(time, screen);
	}

	private Activity open(int row, Class<? extends Activity> screen) {
		return next(main, row, screen);
	}

	/** Clicks a row of from, and starts the screen with the intent that the row started. */
	private static Activity next(Activity from, int row, Class<? extends Activity> screen) {
		from.findViewById(row).performClick();
		// The click only queues the intent; it is taken here and the screen is built from it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static ListView awaitList(Activity screen) throws Exception {
		ListView list = (ListView) screen.findViewById(R.id.wifi_listivew);
		// Ready once the adapter exists and holds four rows.
		assertTrue(Host.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4, 5000));
		return list;
	}

	private static void join(ListView list, String ssid, String password) {
		shadowOf(list).clickFirstItemContainingText(ssid);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ask.findViewById(R.id.password_edit)).setText(password);
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static void fill(Activity screen) {
		// Same order as IP: first field to fourth, each with four boxes.
		int[] ids = {R.id.frist_1, R.id.frist_2, R.id.frist_3, R.id.frist_4, R.id.two_1, R.id.two_2, R.id.two_3, R.id.two_4,
				R.id.three_1, R.id.three_2, R.id.three_3, R.id.three_4, R.id.four_1, R.id.four_2, R.id.four_3, R.id.four_4};
		for (int i = 0; i < ids.length; i++) {
			((EditText) screen.findViewById(ids[i])).setText(IP[i]);
		}
	}

	private static void change(Activity screen, String... fields) {
		// New name, old password, new password and repeat; fields needs at least four entries.
		int[] ids = {R.id.new_Toaster_name, R.id.old_password, R.id.new_password, R.id.again_new_password};
		for (int i = 0; i < ids.length; i++) {
			((EditText) screen.findViewById(ids[i])).setText(fields[i]);
		}
		screen.findViewById(R.id.Ok_bt).performClick();
	}

	/** The settings and commands the screens sent, in order. */
	private List<String> sent() {
		List<String> sent = new ArrayList<String>();
		for (String path : device.requests()) {
			// Keeps SET requests and the save and reboot commands; reads such as
			// /Setting.chipsipcmd are left out.
			if (path.contains(".SET.") || path.matches("/(CONF_SAVING|DEFAULTREBOOT|REBOOT)\\.chipsipcmd")) {
				sent.add(path);
			}
		}
		return sent;
	}

	/** Waits for the screen's chain to end: each screen waited for sends one REBOOT. */
	private void awaitReboot(Activity screen) throws Exception {
		waiting.add(screen);
		// REBOOT requests add up over the test, so the count is compared with the number of
		// screens waited for, for up to 10 s.
		assertTrue(Host.await(() -> count("/REBOOT.chipsipcmd") == waiting.size(), 10000));
	}

	private int count(String path) {
		return (int) device.requests().stream().filter(path::equals).count();
	}

	private static String awaitMessage(String start) throws Exception {
		// The result of the wait is ignored; the caller's assert checks the message read after it.
		Host.await(() -> message(ShadowAlertDialog.getLatestAlertDialog()).startsWith(start), 5000);
		return message(ShadowAlertDialog.getLatestAlertDialog());
	}

	private static String message(android.app.Dialog dialog) {
		// Gives an empty string when there is no dialog or no message view, so await can poll
		// before a dialog shows.
		TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
		return message == null ? "" : message.getText().toString();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static Object get(Field field, Object owner) {
		try {
			return field.get(owner);
		} catch (IllegalAccessException e) {
			// Rethrown unchecked, so the lambdas passed to await can call get.
			throw new AssertionError(e);
		}
	}
}
