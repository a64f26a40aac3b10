/*
 * Decides from the adapter's warning type, not from the item, whether a row opens a web page. It
 * then parses the item's HTML content and passes the first link's URL, titled with the type name,
 * to WebViewBaseActivity; rows that fail any check do nothing.
 */
package com.renvenix.golo3.warning.adapter;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;

import com.renvenix.golo3.activity.WebViewBaseActivity;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.interfaces.warning.model.WarningService;
import com.renvenix.golo3.tools.StringUtils;

/**
 * 点击列表项：带进入箭头的预警（类型1、3、9，及alert_id不是105的类型4）用网页打开消息里的第一个链接
 */
class ItemClickListener implements View.OnClickListener {

	private final WarningAdapter adapter;
	private final WarningService item;

	ItemClickListener(WarningAdapter adapter, WarningService item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (item == null) {
			return;
		}
		int type = adapter.getWarningType();
		// e.g. type 4 with alert_id "105" is not enterable, while type 4 with any other id is.
		boolean enterable = type == 1 || type == 3 || type == 9 || (type == 4 && !"105".equals(item.getAlert_id()));
		if (!enterable || StringUtils.isEmpty(item.getContent())) {
			return;
		}
		Spanned spanned = Html.fromHtml(item.getContent());
		URLSpan[] urls = spanned.getSpans(0, spanned.length(), URLSpan.class);
		// Content without any link does nothing.
		if (urls == null || urls.length == 0) {
			return;
		}
		Intent intent = new Intent(adapter.context, WebViewBaseActivity.class);
		WebViewEntity webViewEntity = new WebViewEntity();
		webViewEntity.setUrl(urls[0].getURL());
		webViewEntity.setTitle(item.getType_name());
		// Stored under the WebViewEntity class name as the key.
		intent.putExtra(WebViewEntity.class.getName(), webViewEntity);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(intent);
	}
}
