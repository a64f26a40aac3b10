/*
 * Serves as the reset screen's binding handler: skipClick opens the main car screen through
 * startMain4Car without resetting, the same screen a successful reset opens.
 */
package com.velneria.activity.login;

import android.view.View;

import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.utils.GoloIntentManager;

public class ResetPswHanlder {

    BaseActivity superActivity;

    public ResetPswHanlder(BaseActivity superActivity) {
        this.superActivity = superActivity;
    }

    public void skipClick(View view) {
        GoloIntentManager.startMain4Car(superActivity, null);
    }
    
}
