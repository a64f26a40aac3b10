// Stand-in for the Baidu Map SDK (search internals): turns a request into its answer and hands
// the answer to the search's callback.
package com.baidu.platform.base;

public abstract class SearchParser {

	private SearchType type;
	private e<?> callback;

	public void a(SearchType type) {
		this.type = type;
	}

	public void a(e<?> callback) {
		this.callback = callback;
	}

	/** The answer to the request. */
	protected abstract Object answer(SearchRequest request);

	@SuppressWarnings("unchecked")
	void deliver(Object result) {
		if (callback != null) {
			((e<Object>) callback).a(result);
		}
	}
}
