package com.renvenix.golo3.interfaces.car.archives.logic;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.CarArchiveReport;
import com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.BaseLogic;

import org.json.JSONObject;

/**
 * Archived diagnosis reports of a car. Listeners get event 1 with "suc" and the
 * CarArchiveReport, or "fail" and the message.
 */
public class CarArchivesLogic extends BaseLogic {

    private static CarArchivesLogic instance;

    private CarArchivesInterface archivesInterface;

    private CarArchivesLogic(Context context) {
        archivesInterface = new CarArchivesInterface(context);
    }

    /**
     * The shared instance; the first caller's context is kept.
     */
    public static synchronized CarArchivesLogic getInstance(Context context) {
        if (instance == null) {
            instance = new CarArchivesLogic(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * Loads the archived report with this id (and, when given, of this serial number).
     */
    public void loadCarArchive(String reportId, String serialNo) {
        archivesInterface.getReportArchive(serialNo, reportId, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject data) {
                if (code == 0 && data != null) {
                    fireEvent(1, "suc", JSON.parseObject(data.toString(), CarArchiveReport.class, Feature.SupportNonPublicField));
                } else {
                    fireEvent(1, "fail", msg);
                }
            }
        });
    }

    /**
     * Cancels the request in flight and drops the listeners.
     */
    public void destroy() {
        archivesInterface.cancelRequest();
        clearListeners();
    }
}
