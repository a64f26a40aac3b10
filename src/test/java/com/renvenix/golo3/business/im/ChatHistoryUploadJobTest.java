/*
 * Logs in a registered user and inserts one read text message of a single chat with 20001 into the
 * local message table. It builds a GoloMessageService and binds the transfer screen's service
 * lookup to it, then opens the transfer screen in upload mode for that one conversation. The test
 * waits until the progress bar and the cancel button are both gone. It then checks the end text,
 * the file.upload call of type chat_history, and the uploaded file's contents, read back from the
 * server's file store.
 */
package com.renvenix.golo3.business.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.service.GoloMessageService;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.message.view.ChatHistoryTransmissionActivity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;

import message.business.MessageParameters;
import message.model.ChatMessage;
import stubserver.Call;

/**
 * Back up the chat history: the user picked a conversation to move to another
 * phone; the transfer screen has the message service write its messages to a history file and
 * upload it, then shows the end of the transfer.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryUploadJobTest {

	private static final String PHONE = "13300133071";

	private final VelneriaTestSupport support = new VelneriaTestSupport();
	/**
	 * Held as a field so tearDown can destroy the service even when an assertion fails; it is null
	 * if the test never got as far as building it.
	 */
	private ServiceController<GoloMessageService> service;

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Mover", "secret1");
		support.login(PHONE, "secret1");
	}

	@After
	public void tearDown() {
		if (service != null) {
			service.destroy();
		}
		support.tearDown();
	}

	@Test
	public void uploadsTheMessagesOfTheConversation() throws Exception {
		// The message is stored before the screen opens, so it is already in the table when the
		// transfer begins.
		ChatMessage message = new ChatMessage("20001", MessageParameters.Type.single.name());
		message.setSpeakerId("20001");
		message.setStatus(ChatMessage.STATUS.done.name());
		message.setFlag(ChatMessage.FLAG.read.name());
		message.setType(1);
		message.setText("see you at eight");
		message.setTime(System.currentTimeMillis());
		message.setMessageId("m-20001-1");
		DaoMaster.getInstance().getSession().getMessageDao().insertDB(message);

		// the message service the transfer screen binds to
		service = Robolectric.buildService(GoloMessageService.class).create();
		// With this Robolectric registration, a bindService for this component receives this
		// service's binder, so the screen talks to the instance created here.
		shadowOf(support.app).setComponentNameAndServiceForBindService(
				new ComponentName(support.app, GoloMessageService.class), service.get().onBind(new Intent()));
		// downloadStatus is static and outlives a test, so it is set to 0 here; the last assertion
		// checks that the upload left it at 0.
		GoloMessageService.downloadStatus = 0;

		ArrayList<String> conversations = new ArrayList<String>();
		// The conversation id sent here is the one later expected as room_id inside the uploaded
		// file.
		conversations.add("20001");
		Intent intent = new Intent(support.app, ChatHistoryTransmissionActivity.class);
		intent.putExtra(ChatHistoryTransmissionActivity.TRANSMISSON_MODE, "upload");
		intent.putStringArrayListExtra("userIds", conversations);
		final ChatHistoryTransmissionActivity screen = support.show(ChatHistoryTransmissionActivity.class, intent);

		// Both views must be gone; the progress bar alone hiding is not taken as the end.
		VelneriaTestSupport.waitFor("the end of the transfer is shown", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return screen.findViewById(R.id.progressbar_db).getVisibility() == View.GONE
						&& screen.findViewById(R.id.chat_history_cancel).getVisibility() == View.GONE;
			}
		});
		assertEquals(View.VISIBLE, screen.findViewById(R.id.chat_history_end_text).getVisibility());
		Call upload = support.server.lastReceived("file.upload");
		assertNotNull("the history file is uploaded", upload);
		assertEquals("chat_history", upload.get("type"));
		String url = upload.files.get("file");
		assertNotNull("the upload carries the file", url);
		// The upload's file URL starts with the server base, so cutting that prefix leaves the key
		// under which the server stored the bytes. A URL of base followed by "abc" is looked up as
		// "abc".
		String file = new String(support.server.files.get(url.substring(upload.base.length())), "UTF-8");
		assertTrue("the file holds the conversation's message: " + file, file.contains("see you at eight"));
		assertTrue(file.contains("\"room_id\":\"20001\""));
		assertEquals(0, GoloMessageService.downloadStatus);
	}
}
