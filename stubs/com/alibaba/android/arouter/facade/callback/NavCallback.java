// Stand-in for ARouter (com.alibaba.android.arouter): the served arouter-api needs the route tables
// that its annotation processor generates and an ARouter.init() that this code never calls.
// What a navigation reports: found or lost, then arrival.
package com.alibaba.android.arouter.facade.callback;

import com.alibaba.android.arouter.facade.Postcard;

public abstract class NavCallback {
    public void onFound(Postcard postcard) {
    }

    public void onLost(Postcard postcard) {
    }

    public abstract void onArrival(Postcard postcard);

    public void onInterrupt(Postcard postcard) {
    }
}
