/*
 * Polls the server for the latest diagnosis dynamic and publishes each result as a GET_DATE event
 * carrying a DynamicEntity. The first getData replays the copy cached in default
 * SharedPreferences, then starts a one-second timer. That timer requests on its first tick and
 * every thirty ticks after, and each successful response overwrites the cache. stop ends the timer
 * and resets state, so the next getData starts over.
 */
package com.renvenix.golo3.six.logic.technician;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.six.utils.TimerTaskUtils;
import com.renvenix.golo3.tools.StringUtils;

import org.json.JSONObject;

public class DynamicLogic extends BaseLogic {
    public static final int GET_DATE = 1;
    /**
     * Preference key for the raw JSON of the last successful response.
     */
    static final String DYNAMIC_KEY = "dinamic";
    /**
     * Ticks since the last timed request; both the timer and getData(true) reset it.
     */
    int count;
    /**
     * False until the first timer tick and again after stop; it decides whether getData starts
     * polling or only refreshes.
     */
    boolean isFirst;


    public DynamicLogic(Context context) {
        super(context);
    }

    public void getData(boolean reset) {
        // While polling is running, only reset forces an immediate request; otherwise the call
        // does nothing.
        if (!isFirst) {
            String dynamic = getPreferences().getString(DYNAMIC_KEY, "");
            if (!StringUtils.isEmpty(dynamic)) {
                DynamicEntity dynamicEntity = FastJsonTools.parseObject(dynamic, DynamicEntity.class);
                // The cached copy is announced with status "0" before the network answers.
                fireEvent(GET_DATE, String.valueOf(0), dynamicEntity);
            }
            // The timer is keyed by the class's simple name, the same key stop uses.
            TimerTaskUtils.startTimer(getClass().getSimpleName(), 1000, new Runnable() {
                @Override
                public void run() {
                    /**每30秒请求一次数据*/
                    if (!isFirst || count == 30) {
                        request();
                        count = 0;
                    }
                    // Trace: tick 1 requests and leaves count at 1, ticks 2 to 30 raise it to 30,
                    // and tick 31 requests again.
                    count++;
                    isFirst = true;
                }
            });
        } else if (reset) {
            request();
            count = 0;
        }

    }

    void request() {
        goloInterface.getServer(InterfaceConfig.DYNAMIC_DIAGNOSE, null, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, String msg, JSONObject entity) {
                DynamicEntity dynamicEntity = null;
                if (status == 0 && entity != null) {
                    // commit writes synchronously, so the cache is saved before the event fires.
                    getPreferences().edit().putString(DYNAMIC_KEY, entity.toString()).commit();
                    dynamicEntity = FastJsonTools.parseObject(entity.toString(), DynamicEntity.class);
                }
                // A failure fires its status with a null entity and leaves the cache as it was.
                fireEvent(GET_DATE, String.valueOf(status), dynamicEntity);
            }
        });

    }

    public SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    public void stop() {
        TimerTaskUtils.stopTimer(this.getClass().getSimpleName());
        isFirst = false;
        count = 0;
    }

}
