/*
 * Pairs an authorization view, told whether access is granted, with a presenter that queries or
 * grants authorization by type.
 */
package com.velneria.presenter.authorize;

import com.velneria.presenter.BasePresenter;
import com.velneria.presenter.BasePresenterView;

public interface AuthorizeContract {
	 interface View extends BasePresenterView {
		 void notAuthorize();
		 void authorizeSuccesful();
	 }
	 interface Presenter extends BasePresenter {
		 void getAuthorizeStatus(String status);
		 void setAuthorizeStatus(String status);
	 }
}
