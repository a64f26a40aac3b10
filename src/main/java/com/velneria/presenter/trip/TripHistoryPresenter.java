/*
 * Loads monthly trip statistics and trip details for one serial number through TripRecordLogic,
 * listening for its message types 4 and 3. Replies come back in onMessageReceive. It passes the
 * data to the view or builds a no-data view whose text depends on the error code, and -9996 gets a
 * fixed message. Only the statistics request shows a progress dialog, and cancelling that dialog
 * cancels the logic's request.
 */
package com.velneria.presenter.trip;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import cn.udesk.R;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.six.logic.trip.TripRecordLogic;
import com.renvenix.golo3.six.logic.trip.TripStatisticsHeader;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.NodataView;

import java.util.List;
import java.util.Map;

public class TripHistoryPresenter implements TripHistoryContract.Presenter, PropertyListener {
    TripHistoryContract.View view;
    TripRecordLogic logic;

    public TripHistoryPresenter(TripHistoryContract.View view) {
        this.view = view;
        // The view is cast to Context here and again when building no-data views, so it must be a
        // Context.
        logic = new TripRecordLogic((Context) view);
        logic.addListener(this, 3, 4);
    }

    @Override
    public void getMonthStatistics(String date, String type,String serial_no) {
        Map<String, String> body = new ArrayMap<>();
        body.put("date", date);
        body.put("type", type);
        body.put("serial_no", serial_no);
        logic.getMonthStatisticsData(body);
        // The request is sent before the dialog is shown; cancelling the dialog calls
        // cannelRequest on the shared logic.
        view.showProgressDialog(R.string.loading, new Runnable() {
            @Override
            public void run() {
                logic.cannelRequest();
            }
        });
    }

    @Override
    public void getMonthDetailInfo(String start_time, String end_time,String serial_no) {
        Map<String, String> body = new ArrayMap<>();
        body.put("start_time", start_time);
        body.put("end_time", end_time);
        body.put("serial_no", serial_no);
        logic.getMonthDetailInfo(body);

    }


    @Override
    public void onMessageReceive(Object sender, int msgType, Object... args) {
        if (sender instanceof TripRecordLogic) {
            switch (msgType) {
                case 4:// 月统计数据
                     // On success only the header is refreshed; on either error branch the dialog
                     // is dismissed and the header is cleared with null before the no-data view is
                     // loaded.
                     int errorCode =  Integer.parseInt(args[0].toString());
                    if(errorCode==0){
                        view.refreshMonthStatistics((TripStatisticsHeader) args[1]);
                    }else if(errorCode==-9996){
                        view.dismissProgressDialog();
                        view.refreshMonthStatistics(null);
                        NodataView nodataView = new NodataView.Builder((Context)view).errorMsg(com.renvenix.golo3.R.string.no_driving_record_in_the_last_month).build();
                        view.loadFail(nodataView.getRootView());
                    }else {
                        view.dismissProgressDialog();
                        view.refreshMonthStatistics(null);
                        NodataView nodataView = new NodataView.Builder((Context)view).errorMsg(Utils.getMsg(errorCode)).build();
                        view.loadFail(nodataView.getRootView());
                    }
                    break;
                case 3:// 月明细数据
                    int error_code = Integer.parseInt(args[0].toString());
                    // Every detail reply closes the progress dialog before branching on the code.
                    view.dismissProgressDialog();
                    if (error_code == 0) {
                        // The unchecked cast requires args[1] to be a list of MultiItemEntity when
                        // the code is 0.
                        List<MultiItemEntity> list = (List<MultiItemEntity>) args[1];
                        view.refreshMonthDetailInfo(list);
                    }else if(error_code==-9996){
                        NodataView nodataView = new NodataView.Builder((Context)view).errorMsg(com.renvenix.golo3.R.string.not_data).build();
                        view.loadFail(nodataView.getRootView());
                    }else {
                        NodataView nodataView = new NodataView.Builder((Context)view).errorMsg(Utils.getMsg(error_code)).build();
                        view.loadFail(nodataView.getRootView());
                    }
                    break;
            }
        }
    }

    /**
     * Empty: the listener stays registered and no request is cancelled here.
     */
    @Override
    public void onDestory() {

    }
}
