package com.renvenix.golo3.client.adapter;

import android.view.View;
import android.widget.Toast;

import com.renvenix.golo3.interfaces.client.model.SellerSverEnty;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;

/**
 * Tap on the "diagnosis package" label of a service row (type 6): the row's content is the
 * package page, opened in the web view; content that is no link is shown as it is.
 */
class PackageClickListener implements View.OnClickListener {

	private final SellerSeverAdapter adapter;
	private final SellerSverEnty item;

	PackageClickListener(SellerSeverAdapter adapter, SellerSverEnty item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		String content = item.getContent();
		if (StringUtils.isEmpty(content)) {
			return;
		}
		if (content.startsWith("http://") || content.startsWith("https://")) {
			GoloIntentManager.startWebView(adapter.context, item.getTitle(), content);
		} else {
			Toast.makeText(adapter.context, content, Toast.LENGTH_LONG).show();
		}
	}
}
