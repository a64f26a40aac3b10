/*
 * Feeds the home screen with three independent data sets. Adverts are requested through
 * AdvertLogic and arrive back through the PropertyListener callback. Messages are paged from
 * LittleHelpDao and extended by live messages. Nearby vehicles are fetched over the network. The
 * chatMessages list is shared between paging and the live message handler, which inserts new
 * messages at the front. The message handler is registered in the constructor and removed in
 * onDestory.
 */
package com.velneria.presenter.index;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.business.im.message.event.MessageDealHandlerCustom;
import com.renvenix.golo3.business.im.message.model.HistoryEntity;
import com.renvenix.golo3.business.im.message.provider.MessageListenerProvider;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.LittleHelpDao;
import com.renvenix.golo3.six.logic.advert.AdvertEntity;
import com.renvenix.golo3.six.logic.advert.AdvertLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.zenmeno.instago.net.NetManager;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.CarForNearAllRequest;
import com.zenmeno.instago.net.result.CarForNearBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import message.business.MessageParameters;
import message.model.ChatMessage;

import okhttp3.Call;
import okhttp3.Response;

public class IndexPresenter implements IndexContract.Presenter, PropertyListener {

    AdvertLogic advertLogic;
    IndexContract.View  view;
    LittleHelpDao       littleHelpDao;
    List<ChatMessage>   chatMessages;
    private final NetManager netManager;
    /**
     * Each loadMsgList call passes this count to getMyMsg together with the id of the last message
     * held.
     */
    private static final int MSG_PAGE_COUNT = 18;

    public IndexPresenter(IndexContract.View view) {
        this.view = view;
        Context context = null;
        // Context stays null unless the view is a Fragment, and it is passed as is to AdvertLogic
        // and NetManager.
        if (view instanceof Fragment) {
            context = ((Fragment) view).getContext();
        }
        advertLogic = new AdvertLogic(context);
        // Registers for event 2, the only event id that onMessageReceive acts on.
        advertLogic.addListener(this, 2);
        littleHelpDao = DaoMaster.getInstance().getSession()
                .getLittleHelpDao();
        // The registration made here is undone only in onDestory.
        MessageListenerProvider.addMessageHandlers(messageDealHandler);
        netManager = new NetManager(context);
    }

    @Override
    public void loadAdvert() {
        Map<String, String> params = new ArrayMap<>();
        params.put("position_id", "8");
        advertLogic.getLocalAdvert(params);
    }

    @Override
    public void loadMsgList() {
        // lastId stays 0 for the first page; afterwards it is the id of the last message held,
        // passed to getMyMsg as the cursor for the next page.
        long lastId =0;
        if (chatMessages != null && !chatMessages.isEmpty()) {
            lastId = chatMessages.get(chatMessages.size() - 1).getId();
        }
        List<ChatMessage> tempChatMessages = littleHelpDao.getMyMsg(MSG_PAGE_COUNT, lastId);
        // With messages already held, a new page is appended and the whole list redrawn, while an
        // empty page calls refreshMsgNull even though earlier messages remain. With none held, the
        // fetched page becomes the list itself.
        if (chatMessages != null && !chatMessages.isEmpty()) {
            if (tempChatMessages!=null && !tempChatMessages.isEmpty()) {
                chatMessages.addAll(tempChatMessages);
                view.refreshMsgListView(chatMessages);
            } else {
                view.refreshMsgNull();
            }
        } else {
            if (tempChatMessages!=null && !tempChatMessages.isEmpty()) {
                chatMessages = tempChatMessages;
                view.refreshMsgListView(chatMessages);
            } else {
                view.refreshMsgNull();
            }
        }
    }

    @Override
    public void loadCarList(String longitude, String latitude) {
        CarForNearAllRequest request;
        // Credit level "1" sends empty credit and drive levels; any other level sends both levels.
        // Both send longitude before latitude.
        if (ServerApi.CREDIT_LEVEL_USER.equals("1")) {
            request = new CarForNearAllRequest("", ServerApi.TOKEN, "",
                    String.valueOf(longitude), String.valueOf(latitude));
        } else {
            request = new CarForNearAllRequest(String.valueOf(ServerApi.CREDIT_LEVEL_USER),
                    ServerApi.TOKEN, String.valueOf(ServerApi.DRIVE_LEVEL_USER),
                    String.valueOf(longitude), String.valueOf(latitude));
        }
        // A null bean or null data leaves the view unchanged, and loginOutDate is left empty here.
        netManager.getPostData(ServerApi.Api.VEHICLES_FOR_NEAR, request,
                new JsonCallback<CarForNearBean>(CarForNearBean.class) {
                    @Override
                    public void onSuccess(CarForNearBean carForNearBean, Call call, Response response) {
                        if (carForNearBean != null && carForNearBean.getData() != null) {
                            view.refreshNearCars(carForNearBean);
                        }
                    }

                    @Override
                    public void loginOutDate() {

                    }
                });

    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        // Only AdvertLogic event 2 is handled: args[0] holds a code parsed as an integer, and on
        // code 0 args[1] is cast to the advert list.
        if (sender instanceof AdvertLogic) {
            switch (eventID) {
                case 2:
                    int code = Integer.parseInt(args[0].toString());
                    if (code == 0) {
                        List<AdvertEntity> advertEntities = (List<AdvertEntity>) args[1];
                        view.refreshAdvertView(advertEntities);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Bound to the looper of the thread that creates the presenter, taken from Looper.myLooper().
     */
    private MessageDealHandlerCustom messageDealHandler = new MessageDealHandlerCustom(Looper.myLooper()) {

        @Override
        public void onMessageAdd(ChatMessage message, int message_direction) {
            // Only messages whose room id equals MessageParameters.LITTLE_HELP_MSG are kept. Live
            // messages go to index 0, so they sit before the paged pages, which are appended at
            // the end.
            if (message !=null && message.getRoomId().equals(MessageParameters.LITTLE_HELP_MSG)) {
                if (chatMessages == null) {
                    chatMessages = new ArrayList<>();
                    chatMessages.add(message);
                } else {
                    chatMessages.add(0, message);
                }
                view.refreshMsgListView(chatMessages);
            }
        }

        @Override
        public void onHistoryListRefresh(int isGetHistory) {

        }

        @Override
        public void onMessageUpdate(ChatMessage message) {

        }

        @Override
        public void onMessageHistoryUpdate(HistoryEntity he, int isShow) {

        }
    };

    @Override
    public void onDestory() {
        MessageListenerProvider.removeMessageHandlers(messageDealHandler);
    }
}
