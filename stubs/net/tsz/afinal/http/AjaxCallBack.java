// Stand-in for afinal's AjaxCallBack (net.tsz.afinal.http): no registry serves afinal. What an HTTP
// request reports: onStart, onLoading (when progress is on), then onSuccess or onFailure.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
    private boolean progress = true;
    private int rate = 1000;

    public boolean isProgress() {
        return progress;
    }

    public int getRate() {
        return rate;
    }

    /** Whether onLoading is called, and at most how often (in milliseconds). */
    public AjaxCallBack<T> progress(boolean progress, int rate) {
        this.progress = progress;
        this.rate = rate;
        return this;
    }

    public void onStart() {
    }

    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, String strMsg) {
    }
}
