// Stand-in for xUtils 2 (com.lidroid.xutils): no registry serves it. Downloads run on OkHttp (com.squareup.okhttp3).
// a_2 is the name the obfuscated xUtils jar gives to its HttpUtils; the code names both.
package com.lidroid.xutils;

public class a_2 extends HttpUtils {
    public a_2() {
        super();
    }

    public a_2(int connTimeout) {
        super(connTimeout);
    }
}
