/*
 * Pairs the trip-history screen with its presenter: the presenter asks for a month's statistics
 * and for detail records in a time range, each tied to a serial number, and the view shows the
 * header and the list.
 */
package com.velneria.presenter.trip;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.six.logic.trip.TripStatisticsHeader;
import com.velneria.presenter.BasePresenter;
import com.velneria.presenter.BasePresenterView;

import java.util.List;

public interface TripHistoryContract {

    interface View extends BasePresenterView<Presenter> {

        void refreshMonthStatistics(TripStatisticsHeader tripStatisticsHeader);

        void refreshMonthDetailInfo(List<MultiItemEntity> data);
    }

    interface Presenter extends BasePresenter {
        void getMonthStatistics(String date, String type,String serial_no);

        void getMonthDetailInfo(String start_time, String end_time,String serial_no);
    }
}
