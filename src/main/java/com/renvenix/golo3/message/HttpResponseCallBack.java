package com.renvenix.golo3.message;

/**
 * Result of an old-stack server call without data: action 4 when the server answered, 8 when the
 * call failed; status is the server's code (0 = success) and msg its message.
 */
public interface HttpResponseCallBack {

	void onResponse(int action, int requestCode, int status, String msg);
}
