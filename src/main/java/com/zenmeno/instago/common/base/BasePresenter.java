/*
 * Keeps a public view reference of type V, set on construction and nulled by detachView.
 */
package com.zenmeno.instago.common.base;

public abstract class BasePresenter<V> {
	public V mvpView;
	
	public BasePresenter(V mvpView) {
		this.mvpView = mvpView;
	}
	public void detachView(){
		this.mvpView=null;
	}
}
