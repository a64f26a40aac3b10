/*
 * Keeps the current RemoteControl session and mirrors it into the view. This happens when the
 * screen opens with an Intent and whenever RemoteControlLogic pushes an update. Each update
 * replaces the stored session and refreshes the user header only when the session id changes. It
 * then sets the state view and the control list.
 */
package com.velneria.presenter.remote;

import android.content.Intent;

import com.renvenix.golo3.six.logic.remote.control.RemoteControl;
import com.renvenix.golo3.six.logic.remote.control.RemoteControlLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.velneria.activity.remote.control.RemoteHanlder;

public class RemotePresenter implements RemoteContract.Presenter, PropertyListener {
    RemoteControlLogic remoteControlLogic;
    RemoteContract.View view;
    RemoteControl remoteControl;

    public RemotePresenter(RemoteContract.View view) {
        this.view = view;
        remoteControlLogic = RemoteControlLogic.getInstance();
        remoteControlLogic.addListener(this, 2, 1);
    }

    @Override
    public void initRemoteControlData(Intent intent) {
        // The Intent must carry a RemoteControl under the key obj. If the extra is missing, the
        // overload below throws a NullPointerException.
        RemoteControl control = (RemoteControl) intent.getSerializableExtra("obj");
        initRemoteControlData(control);
    }

    private void initRemoteControlData(RemoteControl other) {
        boolean newcreate = true;
        if (remoteControl != null) {
            newcreate = !remoteControl.info.id.equals(other.info.id);
        }
        this.remoteControl = other;
        if (newcreate) {
            view.refreshRemoteControlUserInfo(other.info);
        }

        // State 2 shows the servicing state. State 3 closes any progress dialog and shows the end
        // state. Any other state only refreshes the list.
        switch (this.remoteControl.state) {
            case 2:
                // 更新服务中状态
                view.refreshServicingState();
                break;
            case 3:
                view.dismissProgressDialog();
                view.refreshEndState();
                break;
            default:
                break;
        }
        view.refreshData(remoteControl.controlInfos);
    }

    @Override
    public void finishRemoteControl() {
        // Sends 2 with the session's serial number. initRemoteControlData must have run first, or
        // remoteControl is null.
        RemoteHanlder.requestRemoteControl(2, this.remoteControl.serial_no);
    }

    @Override
    public void onMessageReceive(Object sender, int position, Object... values) {
        if (sender instanceof RemoteControlLogic) {
            if (position == 1) {
                int type = Integer.parseInt(values[0].toString());
                // Statuses 0 and 10 are ignored. Any other status must come with a RemoteControl
                // in values[1].
                if (type != 0 && type != 10) {
                    RemoteControl remoteControl = (RemoteControl) values[1];
                    initRemoteControlData(remoteControl);
                }
            }
        }
    }

    @Override
    public void onDestory() {
        if (remoteControlLogic != null) {
            remoteControlLogic.removeListener(this);
        }
    }
}
