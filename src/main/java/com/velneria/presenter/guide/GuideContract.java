/*
 * Pairs the guide screen presenter, which reads and stores whether the guide was seen, with its
 * view.
 */
package com.velneria.presenter.guide;

import com.velneria.presenter.BasePresenter;

/**
 * 引导页
 */

public interface GuideContract {

    interface Presenter extends BasePresenter {
        void initGuideState();

        void saveGuideState();
    }

    interface View {
        void showView();

        void skipMain();
    }
}
