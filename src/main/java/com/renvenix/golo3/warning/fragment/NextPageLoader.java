/*
 * Moves the fragment to the next page and requests it with the shared params map, where "p"
 * carries the page number as a string.
 */
package com.renvenix.golo3.warning.fragment;

/**
 * 加载下一页预警：页码加一后按当前条件请求
 */
class NextPageLoader implements Runnable {

	private final SellerWamingIndext fragment;

	NextPageLoader(SellerWamingIndext fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Incremented before the request, so page 2 sends "3".
		fragment.pageIndex++;
		fragment.params.put("p", "" + fragment.pageIndex);
		fragment.requestData(fragment.params);
	}
}
