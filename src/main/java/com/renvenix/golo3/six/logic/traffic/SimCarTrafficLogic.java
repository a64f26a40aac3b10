/*
 * Sends SIM data-usage queries and recommended top-up package requests to the server through the
 * inherited goloInterface. It turns each reply into an event through fireEvent from BaseLogic.
 * queryTraffic reads the reply's "chanel" value, parses the whole object into the matching
 * TrafficEntity subclass, or keeps the raw JSONObject, and fires GET_DATA on every path.
 * getFlowPackage fires GET_FLOW_PACKAGE with a parsed list, a no-data code or an error message.
 * Listeners get Object arrays of different lengths and payload types, so they must check both
 * before casting.
 */
package com.renvenix.golo3.six.logic.traffic;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.logic.traffic.entity.SIMFlowPackageInfo;
import com.renvenix.golo3.six.logic.traffic.entity.TrafficEntity;
import com.renvenix.golo3.six.logic.traffic.entity.TrafficEntity3;
import com.renvenix.golo3.six.logic.traffic.entity.TrafficEntity31;
import com.renvenix.golo3.six.logic.traffic.entity.TrafficEntity34;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.six.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SIM卡流量查询相关接口逻辑处理类
 *
 */
public class SimCarTrafficLogic extends BaseLogic
{
    /**
     * 通用的SIM流量查询接口的响应处理
     */
    public static final int GET_DATA = 1;
    /**
     * 推荐流量包接口的响应处理
     */
    public static final int GET_FLOW_PACKAGE = 2;

    /**
     * SIM卡流量查询
     */
    public SimCarTrafficLogic(Context context)
    {
        super(context);
    }

    /**
     * 查询SIM卡流量
     *
     * @param parms 查询参数
     */
    public void queryTraffic(Map<String, String> parms)
    {
        // The callback treats actionId 0 with a non-null body as success. Every payload is wrapped
        // as the actionId turned into a string, then the message, then the parsed object.
        goloInterface.getServer(InterfaceConfig.SIM_CARD_GET_FLOW_BY_SERIAL, parms, new BaseInterface.HttpResponseEntityCallBack<JSONObject>()
        {
            @Override
            public void onResponse(int actionId, String message, JSONObject json)
            {
                if (actionId == 0 && json != null)
                {
                    int chanel = json.optInt("chanel");
                    Object[] obj;
                    // Channels 1, 2, 3 and 33 share the TrafficEntity3 layout. Channel 31 is
                    // tested separately because TrafficEntity31 reads flowOver and the end date
                    // differently.
                    if (chanel == TrafficEntity.SIM_TYPE.TYPE3.getType() || chanel == TrafficEntity.SIM_TYPE.TYPE1.getType() || chanel == TrafficEntity.SIM_TYPE.TYPE2.getType() || chanel == TrafficEntity.SIM_TYPE.TYPE33.getType())
                    {
                        TrafficEntity3 entity3 = FastJsonTools.parseObject(json.toString(), TrafficEntity3.class);
                        obj = new Object[]{String.valueOf(actionId), message, entity3};
                        fireEvent(GET_DATA, obj);
                        return;
                    }
                    else if (chanel == TrafficEntity.SIM_TYPE.TYPE31.getType())
                    {
                        TrafficEntity31 entity31 = FastJsonTools.parseObject(json.toString(), TrafficEntity31.class);
                        obj = new Object[]{String.valueOf(actionId), message, entity31};
                        fireEvent(GET_DATA, obj);
                        return;
                    }
                    else if (chanel == TrafficEntity.SIM_TYPE.TYPE34.getType())
                    {
                        TrafficEntity34 entity34 = FastJsonTools.parseObject(json.toString(), TrafficEntity34.class);
                        obj = new Object[]{String.valueOf(actionId), message, entity34};
                        fireEvent(GET_DATA, obj);
                        return;
                    }
                    // An unlisted channel still fires GET_DATA, carrying the raw JSONObject.
                    // optInt reads a missing "chanel" as 0, which matches no SIM_TYPE and so also
                    // lands here.
                    obj = new Object[]{String.valueOf(actionId), message, json};
                    fireEvent(GET_DATA, obj);
                }
                else
                {
                    // On failure json can be null, and it is passed on unchanged.
                    Object[] obj = new Object[]{String.valueOf(actionId), message, json};
                    fireEvent(GET_DATA, obj);
                }
            }
        });
    }

    /**
     * 获取流量充值套餐列表
     *
     * @param flow    查询结果的剩余流量
     * @param channel SIM渠道
     */
    public void getFlowPackage(int flow, int channel)
    {
        // The flow filter is sent only when it is positive. For example, flow 0 with channel 31
        // sends just channel=31, offset=0 and page_size=10, the first page of ten.
        Map<String, String> flowMap = new HashMap<String, String>();
        if (flow > 0)
            flowMap.put("flow", String.valueOf(flow));
        flowMap.put("channel", String.valueOf(channel));
        flowMap.put("offset", String.valueOf(0));
        flowMap.put("page_size", String.valueOf(10));
        goloInterface.getServer(InterfaceConfig.GOODS_SERVICE_GET_FLOW, flowMap, new BaseInterface.HttpResponseEntityCallBack<JSONArray>()
        {
            @Override
            public void onResponse(int actionId, String message, JSONArray jsonArray)
            {
                L.e("jsmith", "获取SIM卡流量套餐接口 code =" + actionId + " msg=" + message + " jsonArray=" + ((jsonArray == null) ? "null" : jsonArray.toString()));
                if (actionId == 0)
                {
                    if (jsonArray != null && jsonArray.length() > 0)
                    {
                        // mList is replaced on each non-empty reply, and that same list object
                        // goes into the event. If parseArray gives null, no event is fired for the
                        // reply.
                        mList = null;
                        mList = (ArrayList<SIMFlowPackageInfo>) FastJsonTools.parseArray(jsonArray.toString(), SIMFlowPackageInfo.class);
                        if (mList != null)
                            fireEvent(GET_FLOW_PACKAGE, new Object[]{String.valueOf(actionId), mList});
                    }
                    else
                    {
                        // A successful but null or empty array fires a one-element array holding
                        // "-9996", with no message.
                        final int NO_DATA = -9996;
                        fireEvent(GET_FLOW_PACKAGE, new Object[]{String.valueOf(NO_DATA)});
                    }
                }
                else
                {
                    // A failure fires a two-element array of the code and the server message.
                    fireEvent(GET_FLOW_PACKAGE, new Object[]{String.valueOf(actionId), message});
                }
            }
        });
    }

    /**
     * Holds the package list from the latest non-empty reply. It starts null and is read nowhere
     * else in this class.
     */
    private ArrayList<SIMFlowPackageInfo> mList = null;
}
