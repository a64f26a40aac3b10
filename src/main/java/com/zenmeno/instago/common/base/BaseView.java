package com.zenmeno.instago.common.base;

/**
 * Implemented by views that are handed their presenter through setPresenter.
 */
public interface BaseView<T> {

    /**
     * Bind presenter.
     *
     * @param presenter the presenter
     */
    void setPresenter(T presenter);
}
