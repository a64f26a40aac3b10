package com.renvenix.golo3.business.im.message.service;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.ServiceLocator;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Upload of the chat history of some conversations (data migration): their messages are written
 * to a history file that goes to the server (type "chat_history"), so the user can download it
 * on another phone. The transfer screen hears TRANSMISSON_SUCCESS or TRANSMISSON_FAILURE; the
 * transfer status goes back to 0 either way.
 */
class ChatHistoryUpload {

	private final GoloMessageService service;

	ChatHistoryUpload(GoloMessageService service) {
		this.service = service;
	}

	void upload(List<String> roomIds) {
		final MessageEventCodeManager events = ServiceLocator.getInstance(MessageEventCodeManager.class);
		File file;
		try {
			file = ChatHistoryFile.export(roomIds);
		} catch (Exception e) {
			e.printStackTrace();
			GoloMessageService.downloadStatus = 0;
			events.fireEvent(MessageEventCodeManager.TRANSMISSON_FAILURE);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "chat_history");
		Map<String, File> files = new HashMap<String, File>();
		files.put("file", file);
		new GoloInterface(service).postFileServer(InterfaceConfig.FILE_UPLOAD, params, files,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String msg, JSONObject data) {
						GoloMessageService.downloadStatus = 0;
						events.fireEvent(code == 0 ? MessageEventCodeManager.TRANSMISSON_SUCCESS
								: MessageEventCodeManager.TRANSMISSON_FAILURE);
					}
				});
	}
}
