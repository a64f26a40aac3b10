/*
 * Builds the page address of one red-packet record once its base url is found, then opens it
 * through MessageTool.StartRedPackage. The constructor keeps the record's data;
 * searchActionSuccess appends title, amount, id and type as query parameters, and only the title
 * is URL-encoded. A failed lookup does nothing.
 */
package com.renvenix.golo3.setting.fragment;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.MessageTool;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The red-packet page address was looked up: the record's page opens with its title (the
 * description), amount and id; extra strings (share text, share title) go along.
 */
class RedRequestCallback implements RequestCallback {

	private final RedEnvelopesFragment fragment;
	private final int type;
	private final String id;
	private final String description;
	private final String amount;
	private final String[] extras;

	RedRequestCallback(RedEnvelopesFragment fragment, int type, String id, String description, String amount,
			String... extras) {
		this.fragment = fragment;
		this.type = type;
		this.id = id;
		this.description = description;
		this.amount = amount;
		// A null varargs array becomes an empty one, so the length checks below never meet null.
		this.extras = extras == null ? new String[0] : extras;
	}

	@Override
	public void searchActionSuccess(String url) {
		if (!fragment.isAdded() || url == null) {
			return;
		}
		String page = url;
		try {
			// Each parameter is joined with "&", never "?"; a description of "Red gift" is sent as
			// "&title=Red+gift". If encoding fails, page keeps the bare url.
			page = url + "&title=" + URLEncoder.encode(description == null ? "" : description, "UTF-8") + "&amount="
					+ amount + "&id=" + id + "&type=" + type;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Only the first two extras are passed on, and any that are missing go as null.
		MessageTool.StartRedPackage(description, page, amount, null, 1, null, null,
				extras.length > 0 ? extras[0] : null, extras.length > 1 ? extras[1] : null);
	}

	@Override
	public void searchActionFaile() {
	}
}
