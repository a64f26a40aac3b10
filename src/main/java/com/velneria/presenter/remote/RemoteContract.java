/*
 * Declares the presenter and view for a remote control session. The presenter loads the session
 * from an Intent or ends it, and the view shows the user, the controls and the session state.
 */
package com.velneria.presenter.remote;

import android.content.Intent;

import com.renvenix.golo3.six.logic.remote.control.RemoteControl;
import com.velneria.presenter.BasePresenter;
import com.velneria.presenter.BasePresenterView;

import java.util.List;

public interface RemoteContract {

    interface Presenter extends BasePresenter {
        void initRemoteControlData(Intent intent);
        void finishRemoteControl();
    }

    interface View extends BasePresenterView<Presenter> {
        void refreshRemoteControlUserInfo(RemoteControl.ControlUser info);
        void refreshData(List<RemoteControl.ControlInfo> controlInfos);
        void refreshServicingState();
        void refreshEndState();
    }
}
