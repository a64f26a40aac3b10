package com.renvenix.golo3.business.im.message.service;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.ServiceLocator;

import java.io.File;
import java.util.List;

/**
 * Download of a chat history file (data migration): the progress goes to the transfer screen
 * (TRANSMISSON_ONLOADING_CURRENT, in percent); once the file is here (TRANSMISSON_SUCCESS,
 * status 3) its messages are stored and the people in them are synchronised, which ends the
 * transfer. A failed download ends it at once (TRANSMISSON_FAILURE, status 0).
 */
class DownloadCallback extends RequestCallBack<File> {

	private final GoloMessageService service;
	private final String filePath;

	DownloadCallback(GoloMessageService service, String filePath) {
		this.service = service;
		this.filePath = filePath;
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		if (total > 0) {
			events().fireEvent(MessageEventCodeManager.TRANSMISSON_ONLOADING_CURRENT,
					String.valueOf((int) (current * 100 / total)));
		}
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		service.httpHandler = null;
		GoloMessageService.downloadStatus = 3;
		events().fireEvent(MessageEventCodeManager.TRANSMISSON_SUCCESS);
		File file = responseInfo != null && responseInfo.result != null ? responseInfo.result : new File(filePath);
		try {
			List<String> speakers = ChatHistoryFile.importFile(file);
			if (speakers.isEmpty()) {
				finish();
			} else {
				service.sendRosterRequest(new java.util.ArrayList<String>(speakers));
			}
		} catch (Exception e) {
			e.printStackTrace();
			GoloMessageService.downloadStatus = 0;
			events().fireEvent(MessageEventCodeManager.TRANSMISSON_FAILURE);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		service.httpHandler = null;
		GoloMessageService.downloadStatus = 0;
		events().fireEvent(MessageEventCodeManager.TRANSMISSON_FAILURE);
	}

	/** The downloaded history is stored: the transfer ends. */
	static void finish() {
		GoloMessageService.downloadStatus = 0;
		events().fireEvent(MessageEventCodeManager.TRANSMISSON_DOWNLOAD_DEAL_END);
	}

	private static MessageEventCodeManager events() {
		return ServiceLocator.getInstance(MessageEventCodeManager.class);
	}
}
