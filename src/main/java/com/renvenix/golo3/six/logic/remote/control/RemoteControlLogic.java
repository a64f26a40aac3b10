/*
 * Tracks remote-control sessions driven by pushed chat messages and by the user's accept or reject
 * replies, persists them through the DAO, and serves a paged history of sessions. init must run
 * first: it opens the database session, reloads in-progress sessions into curRemoteControls keyed
 * by serial_no, and subscribes to message event 131079. onMessageReceive and requestControl then
 * move each session through states 0 to 3, saving it and firing PUSH_MSG, USER_RECEIVE or
 * COMPLETION to listeners, and a finished session leaves the map. quertHistory, queryCompletion
 * and clearHistory maintain the in-memory history list and report through GET_HITSTORY.
 */
package com.renvenix.golo3.six.logic.remote.control;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.DaoSession;
import com.renvenix.golo3.db.dao.RemoteControlDao;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.six.utils.TimerTaskUtils;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import message.model.ChatMessage;

import org.json.JSONObject;

public class RemoteControlLogic extends BaseLogic implements PropertyListener{
    /**
     * 自动推送
     */
    public static final int PUSH_MSG = 1;
    /**
     * 服务端接口返回
     */
    public static final int USER_RECEIVE = 2;
    /**
     * The payload is one string: "0" after history was loaded or updated, and "-9996" when a query
     * found no rows or the history was cleared.
     */
    public static final int GET_HITSTORY = 4;
    /**
     * The payload is the finished session's startTime as a string, the value queryCompletion
     * expects.
     */
    public static final int COMPLETION = 5;

    MessageEventCodeManager messageEventCodeManager;
    /**
     * Holds the sessions that are not yet finished, keyed by serial_no. init and handshake
     * messages fill it; an entry is removed when it reaches state 3 or when an event for it is
     * dropped.
     */
    private Map<String, RemoteControl> curRemoteControls;

    DaoSession dbSession;
    RemoteControlDao dbDao;

    /**
     * Holds the loaded pages, kept sorted newest first by startTime, so index 0 and the last index
     * give the paging bounds.
     */
    private List<RemoteControl> history;
    /**
     * Counts timer ticks since a rejection; each pending rejection's timer keeps its own counter.
     */
    private int count = 0;// 计时3秒

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and JVM class
     * initialisation makes that happen once.
     */
    private static class Instance {
        static RemoteControlLogic remoteControlLogic = new RemoteControlLogic();
    }

    public static RemoteControlLogic getInstance() {
        return Instance.remoteControlLogic;
    }

    private RemoteControlLogic() {
        super(ApplicationConfig.context);
    }

    public void init() {
        dbSession = DaoMaster.getInstance().getSession();
        dbDao = dbSession.getRemoteControlDao();

        // Keeps sessions that were already added if init runs again.
        if (curRemoteControls == null) {
            curRemoteControls = new HashMap<String, RemoteControl>();
        }

        // Sessions still in progress when the app last stopped are restored, so later messages for
        // the same serial_no find them.
        dbSession.runInTx(new Runnable() {

            @Override
            public void run() {
                List<RemoteControl> saveds = dbDao.queryServicingEntities();
                if (saveds == null || saveds.isEmpty()) {
                    return;
                }

                for (RemoteControl control : saveds) {
                    curRemoteControls.put(control.serial_no, control);
                }
            }
        });

        messageEventCodeManager = Singlton.getInstance(MessageEventCodeManager.class);
        messageEventCodeManager.addListener(this, 131079);
    }

    /**
     * 历史订单查询
     */
    public void quertHistory(final boolean isPull) {// true 下拉刷新
        // Without init there is no database session and nothing is queried.
        if (dbSession == null) {
            return;
        }

        dbSession.runInTx(new Runnable() {

            @Override
            public void run() {
                long start = 0;
                long end = 0;

                if (history == null || history.isEmpty()) {
                    history = new ArrayList<RemoteControl>();
                } else {
                    // Because history is sorted descending, pull-to-refresh passes the newest
                    // startTime as end and load-more passes the oldest as start; both stay 0 on
                    // the first load. Example: if history spans 500 down to 300, refresh queries
                    // with end 500 and load-more with start 300. The DAO gets a page size of 10.
                    if (isPull) {
                        // 下拉刷新
                        end = history.get(0).startTime;
                    } else {
                        // 上拉加载
                        start = history.get(history.size() - 1).startTime;
                    }
                }

                if (dbDao != null) {
                    List<RemoteControl> results = dbDao.query(10, end, start);
                    if (results == null || results.isEmpty()) {
                        fireEvent(GET_HITSTORY, new Object[] {String.valueOf(-9996)});

                    } else {
                        history.addAll(results);
                        // Re-sorting after the append keeps the paging bounds at the ends of the
                        // list.
                        Collections.sort(history);

                        fireEvent(GET_HITSTORY, new Object[] {String.valueOf(0)});
                    }
                }

            }

        });

    }

    public void queryCompletion(final Long startTime) {
        if (dbSession == null) {
            return;
        }

        dbSession.runInTx(new Runnable() {

            @Override
            public void run() {
                // Reloads the stored row for one session, matching the startTime that COMPLETION
                // reports.
                RemoteControl newHistroy = dbDao.getSingleEntity(startTime);
                if (newHistroy == null) {
                    return;
                }

                if (history != null && !history.isEmpty()) {
                    Iterator<RemoteControl> iterator = history.iterator();
                    while (iterator.hasNext()) {
                        RemoteControl control = iterator.next();
                        // The reloaded row replaces the stale cached one. If no entry matches,
                        // nothing is added, but the list is still re-sorted and the event still
                        // fires.
                        if (control.startTime == startTime) {
                            iterator.remove();
                            history.add(newHistroy);
                            break;
                        }
                    }

                    Collections.sort(history);

                } else {
                    history = new ArrayList<RemoteControl>();
                    history.add(newHistroy);
                }

                fireEvent(GET_HITSTORY, new Object[] {String.valueOf(0)});
            }

        });
    }

    public List<RemoteControl> getHistoryData() {
        // Returns the live list that the query methods mutate; it is null before the first query.
        return history;
    }

    /**
     * 清空缓存数据
     */
    public void clearHistoryCache() {
        if (history != null) {
            history.clear();
        }
    }

    /**
     * Deletes every stored session row as well as the cache, and reports the same empty result
     * code as a query with no rows.
     */
    public void clearHistory() {
        clearHistoryCache();
        dbDao.deleteAll();
        fireEvent(GET_HITSTORY, new Object[] {String.valueOf(-9996)});
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        L.d(RemoteControlLogic.class.getSimpleName(), "onMessageReceive", "eventID="+eventID+"  args="+args);
        // Only event 131079 from the message manager is handled, and its first argument must be a
        // ChatMessage.
        if (sender instanceof MessageEventCodeManager) {
            if (eventID == 131079) {
                if (args != null && args.length > 0 && args[0] != null) {
                    ChatMessage message = (ChatMessage) args[0];
                    String type = "";
                    if (message != null) {
                        // notice_type picks the branch: "2" or "15" carry session events and "3"
                        // carries reports. The content is parsed again to read serial_no, and a
                        // message without one is ignored.
                        type = message.getContentJsonObject().optString("notice_type");
                        try {
                            L.d(RemoteControlLogic.class.getSimpleName(), "onMessageReceive", message.getContentJsonObject().toString());
                            JSONObject contentObject = new JSONObject(message.getContent());
                            String serial_no = contentObject.optString("serial_no");
                            if (StringUtils.isEmpty(serial_no)) {
                                return;
                            }

                            RemoteControl curRemoteControl = getRemoteControl(serial_no);
                            L.d(RemoteControlLogic.class.getSimpleName(), "onMessageReceive", "object=" + (curRemoteControl == null ? "null" : curRemoteControl));
                            if ("2".equals(type) || "15".equals(type)) {
                                // The text field holds nested JSON with the event code and
                                // message.
                                JSONObject msgObject = new JSONObject( contentObject.optString("text"));
                                int code = msgObject.optInt("code");
                                // Codes 0 and 5 form the handshake, and either may arrive first.
                                if (code == 0 || code == 5) {
                                    if (curRemoteControl == null) {
                                        curRemoteControl = new RemoteControl();
                                        curRemoteControl.serial_no = serial_no;
                                        curRemoteControl.startTime = 0;
                                        curRemoteControl.endTime = 0;
                                        curRemoteControl.state = 0;

                                        if (curRemoteControls == null) {
                                            curRemoteControls = new HashMap<>();
                                        }

                                        curRemoteControls.put(serial_no, curRemoteControl);
                                    } else {
                                        // A handshake for an accepted session ends it: the session
                                        // is saved as state 3 and dropped from the map. State 3 is
                                        // not receivable, so nothing more happens for this
                                        // message.
                                        if (curRemoteControl.state == 2) {
                                            curRemoteControl.state = 3;
                                            dbDao.saveOrUpdate(curRemoteControl);
                                            curRemoteControls.remove(serial_no);
                                        }
                                    }

                                    L.d(RemoteControlLogic.class.getSimpleName(), "onMessageReceive", "接收确认信息");
                                    // PUSH_MSG with "0" fires only once both parts are present.
                                    // Example: if code 0 comes first, it sets info at state 0
                                    // without an event, then code 5 sets state 1 and fires because
                                    // info is there. In the reverse order, code 5 sets state 1
                                    // with no info, and code 0 then fires because state is already
                                    // 1.
                                    if (curRemoteControl.isReceiveAble()) {
                                        if (code == 0) {// 收到信息用户信息
                                            curRemoteControl.info = FastJsonTools.parseObject(contentObject.optString("text"), RemoteControl.ControlUser.class);
                                            if (curRemoteControl.state == 1) {
                                                fireEvent(PUSH_MSG, new Object[] {String.valueOf(0), curRemoteControl});
                                            }
                                        } else if (code == 5) {// 收到信息用户全部数据，全方面进入状态
                                            curRemoteControl.state = 1;
                                            if (curRemoteControl.info != null) {
                                                fireEvent(PUSH_MSG, new Object[] {String.valueOf(0), curRemoteControl});
                                            }
                                        }

                                    }

                                } else {
                                    // Any other code is kept only for a known session, and only
                                    // when the session is accepted or finished or the code is 4;
                                    // otherwise the session is forgotten. Example: code 9 at state
                                    // 1 drops the session, while code 4 at state 1 is recorded.
                                    if (curRemoteControl == null
                                            || !(curRemoteControl.state > 1 || code == 4)) {
                                        curRemoteControls.remove(serial_no);
                                        return;
                                    }

                                    RemoteControl.ControlInfo controlInfo = new RemoteControl.ControlInfo();
                                    // The event time comes from the outer content, and the message
                                    // comes from the nested text.
                                    controlInfo.time = contentObject.optLong("time");
                                    controlInfo.code = code;
                                    controlInfo.msg = msgObject.optString("msg");
                                    curRemoteControl.addControlInfo(controlInfo);

                                    // The session is saved and announced even when addControlInfo
                                    // ignored a repeated code 4, 9 or 8.
                                    dbDao.saveOrUpdate(curRemoteControl);
                                    fireEvent(PUSH_MSG, new Object[] {String.valueOf(code), curRemoteControl});

                                    // Codes 8 and 10 set state 3 inside addControlInfo; the
                                    // finished session then leaves the map, and COMPLETION carries
                                    // its startTime.
                                    if (curRemoteControl.state == 3) {
                                        curRemoteControls.remove(serial_no);
                                        RemoteControlLogic.this.fireEvent(RemoteControlLogic.COMPLETION, new Object[] {String.valueOf(curRemoteControl.startTime)});

                                    }
                                }

                                // 接收报告
                            } else if (type.equals("3")) {
                                // Only reports whose report_type matches ReportItem.Type.R are
                                // applied. A session that is already gone from the map is looked
                                // up in the database by serial_no.
                                if (message.getContentJsonObject().optString("report_type")
                                                .equalsIgnoreCase(ReportItem.Type.R.getType())) {
                                    if (curRemoteControl == null) {
                                        curRemoteControl = dbDao.getEntityBySerialNo(serial_no);
                                    }

                                    if (curRemoteControl != null) {
                                        curRemoteControl.report_url = message.getContentJsonObject().optString("report_url");
                                        dbDao.saveOrUpdate(curRemoteControl);
                                        // Code "1000" marks a report update and adds the message's
                                        // text as a third element.
                                        fireEvent(PUSH_MSG, new Object[] {String.valueOf(1000), curRemoteControl,
                                                message.getContentJsonObject().opt("text")});
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any parse or cast failure is logged and the message is dropped.
                            L.i("jh", "onMessageReceive)", "evception="
                                    + (e != null ? e.toString() : ""));
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null for an empty serial_no or when no session is being tracked.
     */
    private RemoteControl getRemoteControl(String serial_no) {
        if (StringUtils.isEmpty(serial_no)) {
            return null;
        }

        if (curRemoteControls == null || curRemoteControls.isEmpty()) {
            return null;

        }

        return curRemoteControls.get(serial_no);
    }

    /**
     * 用户接收或拒绝
     *
     * @param params
     */
    public void requestControl(final Map<String, String> params) {
        // params must carry content and serial_no, where content "1" accepts and "2" rejects.
        // These are acted on only when the response id is 0.
        goloInterface.getServer(InterfaceConfig.GOLO_DEVICE_CONFIG, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int id, String object, JSONObject response) {
                // On a failed response content is empty, so the final USER_RECEIVE reports the id
                // with an empty content.
                String content = id == 0 ? params.get("content") : "";
                if (id == 0) {
                    if (content.equals("1")) {// 接受
                        RemoteControl control = getRemoteControl(params.get("serial_no"));
                        // Accepting a session that is not tracked reports code "1000" with no
                        // session object.
                        if (control == null) {
                            curRemoteControls.remove(params.get("serial_no"));
                            fireEvent(USER_RECEIVE, new Object[] {String.valueOf(1000), object,
                                    String.valueOf(content)});
                        } else {
                            // State 2 lets later event codes through onMessageReceive.
                            control.state = 2;
                            fireEvent(USER_RECEIVE, new Object[] {String.valueOf(id), object,
                                    String.valueOf(content), control});
                        }

                        return;

                    } else if (content.equals("2")) {// 拒绝
                        final String timerName = RemoteControl.class.getSimpleName() + params.get("serial_no");
                        // A rejection is finalised after a short wait. The timer ticks every 1000
                        // ms, and on the third tick, about three seconds later, it closes the
                        // session if the session is still tracked and not already finished, then
                        // stops itself. The timer name includes serial_no, so each session has its
                        // own.
                        TimerTaskUtils.startTimer(timerName, 1000, new Runnable() {
                            private int count = 0;

                            @Override
                            public void run() {
                                count++;
                                if (count >= 3) {
                                    String serial_no = params.get("serial_no");
                                    RemoteControl control = getRemoteControl(serial_no);
                                    if (control != null && control.state != 3) {
                                        control.state = 3;
                                        // Reported as code 8, the same value as an ending event in
                                        // onMessageReceive.
                                        fireEvent(PUSH_MSG, new Object[] {String.valueOf(8), control});
                                        RemoteControlLogic.this.fireEvent(RemoteControlLogic.COMPLETION, new Object[] {String.valueOf(control.startTime)});
                                        dbDao.saveOrUpdate(control);
                                        curRemoteControls.remove(serial_no);
                                    }

                                    count = 0;
                                    TimerTaskUtils.stopTimer(timerName);

                                }
                            }
                        });

                        return;

                    }

                }

                // Failed responses, and content other than "1" or "2", end here.
                fireEvent(USER_RECEIVE,
                        new Object[] {String.valueOf(id), object, String.valueOf(content)});
            }
        });

    }

}
