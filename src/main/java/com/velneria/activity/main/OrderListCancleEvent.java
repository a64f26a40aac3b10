/*
 * Event that carries a single flag telling receivers whether to refresh after an order is
 * cancelled.
 */
package com.velneria.activity.main;

public class OrderListCancleEvent {
    private boolean ISREFRESH=false;

    public OrderListCancleEvent(boolean refresh){
        this.ISREFRESH=refresh;
    }

    public boolean isISREFRESH() {
        return ISREFRESH;
    }

    public void setISREFRESH(boolean ISREFRESH) {
        this.ISREFRESH = ISREFRESH;
    }
}
