/*
 * Sends a request to the server endpoint configured as CAR_STATE_RED_PACKET with the caller's
 * parameters. When the callback arrives, a successful JSON array is turned into a list of DayTrip
 * rows. Every outcome reaches listeners through one GET_DATA event, whose payload holds the
 * response code as a string, the server message and the parsed list, so callers read the result
 * from that event rather than from a return value.
 */
package com.renvenix.golo3.six.logic.trip;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.utils.FastJsonTools;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 红包列表日行程请求逻辑
 */
public class DayTripLogic extends BaseLogic {
   /**
     * 请求日行程数据
     */
    public final static int GET_DATA = 1;


    public DayTripLogic(Context context) {
        super(context);
    }

    /**
     * 日常行程详情
     * @param paramsMap
     */
    public void getDayTrip(Map<String,String> paramsMap) {
        goloInterface.getServer(InterfaceConfig.CAR_STATE_RED_PACKET, paramsMap, new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
            @Override
            public void onResponse(int code, String message, JSONArray jsonArray) {
                // The list stays null unless the code is 0 and an array came back. A listener
                // therefore sees null both for a failed call and for a missing body, and must
                // check the code string to tell the two apart.
                List<DayTrip> list = null;
                if (code == 0 && jsonArray != null) {
                    list = FastJsonTools.parseArray(jsonArray.toString(),DayTrip.class);
                }
                fireEvent(GET_DATA, new Object[]{String.valueOf(code), message, list});
            }
        });

    }

    /**
     * Plain row holder with public fields. The setters give a bean-style JSON parser a way to fill
     * each field, and sum and unit stay as the text the server sent.
     */
    public static class DayTrip {
        /**
         * type : 0
         * sum : 1.00
         * rank : 1
         * icon : 1
         * name : 1
         * arrow : 0
         * unit : 1
         * number_range : 0
         */
        public int type;
        public String sum;
        public int rank;
        public String icon;
        public String name;
        public int arrow;
        public String unit;
        public int number_range;

        public void setType(int type) {
            this.type = type;
        }


        public void setSum(String sum) {
            this.sum = sum;
        }


        public void setRank(int rank) {
            this.rank = rank;
        }


        public void setName(String name) {
            this.name = name;
        }


        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setArrow(int arrow) {
            this.arrow = arrow;
        }


        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setNumber_range(int number_range) {
            this.number_range = number_range;
        }
    }
}
