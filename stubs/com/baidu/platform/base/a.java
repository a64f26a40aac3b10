// Stand-in for the Baidu Map SDK (search internals): the base of a search. Subclasses set the
// parser (field a) before each search; a(request) answers on the main thread through it.
package com.baidu.platform.base;

import android.os.Handler;
import android.os.Looper;

public abstract class a {

	private final Handler handler = new Handler(Looper.getMainLooper());

	protected SearchParser a;

	/** False when no parser is set or the request is null. */
	protected boolean a(final SearchRequest request) {
		final SearchParser parser = this.a;
		if (parser == null || request == null) {
			return false;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				parser.deliver(parser.answer(request));
			}
		});
		return true;
	}
}
