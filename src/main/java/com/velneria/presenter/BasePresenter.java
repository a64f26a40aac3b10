/*
 * Common teardown hook that each presenter here implements as onDestory.
 */
package com.velneria.presenter;

public interface BasePresenter {
    void onDestory();
}
