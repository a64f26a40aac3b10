/*
 * Contract for the home screen: the view receives adverts, the message list or an empty signal,
 * and nearby cars, while the presenter loads each of them, cars from a longitude and latitude.
 */
package com.velneria.presenter.index;

import com.renvenix.golo3.six.logic.advert.AdvertEntity;
import com.zenmeno.instago.net.result.CarForNearBean;
import com.velneria.presenter.BasePresenter;

import java.util.List;

import message.model.ChatMessage;

public interface IndexContract {
    interface View {
        void refreshAdvertView(List<AdvertEntity> advertEntities);
        void refreshMsgListView(List<ChatMessage> chatMessages);
        void refreshMsgNull();
        void refreshNearCars(CarForNearBean nearBean);
    }

    interface Presenter extends BasePresenter {
        void loadAdvert();
        void loadMsgList();
        void loadCarList(String longitude, String latitude);
    }
}
