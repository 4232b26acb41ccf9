/*
 * Tests the feedback paths of the setup screen and the Setup_User_Feedback screen against a
 * GreenMail SMTP server. setUp routes the user's provider host on port 25 to GreenMail's dynamic
 * port, which is how Mail's send reaches it. The tests check which activity or chooser each setup
 * row starts and that a valid form delivers one message with its subject, body and sender. They
 * also check the dialog for each empty field or failed login, and that a send finishing after the
 * screen closes still delivers but opens no dialog.
 */
package com.d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.d3.Activity.ImageSee3Activity;
import com.d3.Activity.OpenAnimActivity;
import com.d3.Activity.Setup_User_Feedback;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import device.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import javax.mail.internet.MimeMessage;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	/**
	 * Its domain names the provider, so Mail sends to the host that setUp routes.
	 */
	private static final String USER = "someone@example.com";
	private GreenMail greenMail;

	@Before
	public void setUp() throws Exception {
		Device device = Host.start();
		// Uses a dynamic port so the test needs no fixed port; the route below points port 25 at
		// it.
		greenMail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		greenMail.start();
		// The login matches USER with password "secret", so "wrong" in a test fails
		// authentication.
		greenMail.setUser(USER, USER, "secret");
		// Sends traffic for the provider's SMTP host on port 25 to GreenMail.
		device.route("smtp.example.com", 25, greenMail.getSmtp().getPort());
	}

	@After
	public void tearDown() {
		// Stopping GreenMail frees its port for the next test.
		greenMail.stop();
	}

	@Test
	public void userFeedbackRowOpensTheFeedbackScreen() {
		// The user-feedback row must start Setup_User_Feedback.
		Intent next = clickSetupRow(R.id.setup_button_9);
		assertEquals(Setup_User_Feedback.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void sendEmailRowOpensTheChooserWithTheAppsLink() {
		// The send-email row starts a chooser that wraps an ACTION_SEND intent.
		Intent chooser = clickSetupRow(R.id.setup_button_8);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		// The wrapped intent's text must be the app's store page address.
		assertEquals("https://play.google.com/store/apps/details?id=com.d3&hl=zh_CN",
				email.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void feedbackArrivesAtTheUsersProviderWithSubjectAndBody() throws Exception {
		Setup_User_Feedback screen = Robolectric.buildActivity(Setup_User_Feedback.class).setup().get();
		// A valid form gets the success dialog.
		assertEquals("Email was sent successfully.", send(screen, USER, "secret", "Hello", "It works."));
		MimeMessage[] mails = greenMail.getReceivedMessages();
		assertEquals(1, mails.length);
		assertEquals("Hello", mails[0].getSubject());
		// The body is trimmed because the received text may end in a line break.
		assertEquals("It works.", ((String) mails[0].getContent()).trim());
		// The sender is the user's own address.
		assertEquals(USER, mails[0].getFrom()[0].toString());
	}

	@Test
	public void emptyFieldsAndFailedSendsShowTheirMessages() throws Exception {
		Setup_User_Feedback screen = Robolectric.buildActivity(Setup_User_Feedback.class).setup().get();
		// Each empty field gets its own message, checked in the form's order.
		assertEquals("Please enter the username!", send(screen, "", "secret", "Hello", "Text"));
		assertEquals("Please enter the password!", send(screen, USER, "", "Hello", "Text"));
		assertEquals("Please enter the theme!", send(screen, USER, "secret", "", "Text"));
		assertEquals("Please enter the details!", send(screen, USER, "secret", "Hello", ""));
		// A wrong password fails at the server's login.
		assertEquals("Email was sent failed.", send(screen, USER, "wrong", "Hello", "Text"));
		// A user name with no '@' gets the problem message.
		assertEquals("There was a problem sending the email.", send(screen, "someone", "secret", "Hello", "Text"));
		// None of these sends may deliver a message.
		assertEquals(0, greenMail.getReceivedMessages().length);
	}

	@Test
	public void aSendThatEndsAfterTheScreenClosedOpensNoDialog() throws Exception {
		ActivityController<Setup_User_Feedback> controller = Robolectric.buildActivity(Setup_User_Feedback.class).setup();
		Setup_User_Feedback screen = controller.get();
		int[] ids = {R.id.userName, R.id.userPass, R.id.theme, R.id.Details};
		String[] fields = {USER, "secret", "Hello", "Bye."};
		for (int i = 0; i < ids.length; i++) {
			((EditText) screen.findViewById(ids[i])).setText(fields[i]);
		}
		ShadowAlertDialog.reset();
		// Close and destroy follow the send at once, so the send ends after the screen is gone.
		screen.findViewById(R.id.send_bt).performClick();
		screen.findViewById(R.id.email_close).performClick();
		controller.pause().stop().destroy();
		// The message still arrives within 15 seconds.
		assertTrue(Host.await(() -> greenMail.getReceivedMessages().length == 1, 15000));
		// The full 2 seconds pass without any alert dialog appearing.
		assertFalse(Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 2000));
	}

	private static Intent clickSetupRow(int row) {
		OpenAnimActivity.app_boolean_value = "74:72:f2:07:20:00";
		ImageSee3Activity main = Host.open(ImageSee3Activity.class);
		main.findViewById(R.id.setup).performClick();
		// performClick returns true only when a click listener ran, so this proves the row reacts.
		assertTrue(main.findViewById(row).performClick());
		return shadowOf(main).getNextStartedActivity();
	}

	/** Fills the four fields, presses Send and returns the message of the dialog that answers. */
	private static String send(Setup_User_Feedback screen, String name, String pass, String theme, String details)
			throws InterruptedException {
		// The reset makes the latest dialog the answer to this send and not an earlier one.
		ShadowAlertDialog.reset();
		((EditText) screen.findViewById(R.id.userName)).setText(name);
		((EditText) screen.findViewById(R.id.userPass)).setText(pass);
		((EditText) screen.findViewById(R.id.theme)).setText(theme);
		((EditText) screen.findViewById(R.id.Details)).setText(details);
		screen.findViewById(R.id.send_bt).performClick();
		// Waits up to 15 seconds for the answering dialog before its message is read.
		Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 15000);
		AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(answer).getMessage().toString();
	}
}
