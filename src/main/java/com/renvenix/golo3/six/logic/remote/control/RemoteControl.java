/*
 * Models one remote-control service session: its state, the timeline of protocol events received
 * for it, and the user who asked for it. addControlInfo is the single path that grows the event
 * list, and it also moves startTime, endTime and state forward as events arrive. The two
 * Comparable implementations order sessions and events newest first by their timestamps, which are
 * held in seconds. The date helpers turn those stored seconds into display strings.
 */
package com.renvenix.golo3.six.logic.remote.control;

import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.UserFaceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RemoteControl implements Comparable<RemoteControl>, Serializable {

    public Long id;
    public String car_plate_num;
    /**
     * 0:发起远程控制，该状态只存在于本地数据
     *
     * 1：接收远程控制请求，可以执操作
     *
     * 2：已接受远程控制
     *
     * 3：服务结束
     *
     */
    public int state;
    /**
     * Held in seconds, since the values are copied from ControlInfo.time and scaled by 1000 only
     * when formatted. startTime is set only by a code-4 event that arrives while it is still 0.
     */
    public long startTime;
    public long endTime;
    public String serial_no;
    public String report_url;
    public ControlUser info;

    public List<ControlInfo> controlInfos;

    /**
     * True only for states 0 and 1, the stages before the user has accepted; the logic class uses
     * it to decide whether handshake messages still apply.
     */
    public boolean isReceiveAble() {
        return state == 0 || state == 1;
    }

    public void addControlInfo(ControlInfo controlInfo) {
        if (controlInfos == null) {
            controlInfos = new ArrayList<>();
        }

        // Codes 4, 9 and 8 are kept once: a repeat returns before sorting and before touching
        // times or state, so a second code 8 leaves endTime unchanged. Other codes may repeat
        // freely.
        if (controlInfo != null) {
            // 协议码 4、9、8 只记录一次
            boolean isContain = false;
            for (ControlInfo info : controlInfos) {
                if (info.code == controlInfo.code) {
                    if (info.code == 4
                            || info.code == 9
                            || info.code == 8) {
                        isContain = true;
                        break;
                    }
                }
            }

            if (isContain) {
                return;
            }

            controlInfos.add(controlInfo);
        }

        if (controlInfos.size() > 1) {
            Collections.sort(controlInfos);
        }

        // A null argument only ensures the list exists and is sorted.
        if (controlInfo == null) {
            return;
        }

        // Example: a code-4 event at t=100 and then one at t=160 give startTime 100 and endTime
        // 160. A non-4 event arriving while startTime is still 0 moves only endTime.
        if (startTime == 0 && controlInfo.code == 4) {
            L.d(RemoteControl.class.getSimpleName(), "addControlInfo", "startTime="+ startTime + " endTime="+ endTime);
            this.startTime = controlInfo.time;
            this.endTime = controlInfo.time;

        } else {
            this.endTime = controlInfo.time;
        }

        // Codes 8 and 10 end the session; the logic class checks for state 3 after each add.
        if (controlInfo.code == 8
                || controlInfo.code == 10) {
            this.state = 3;
        }

    }

    public String getShowDate() {
        return DateUtil.getDate(startTime * 1000);
    }

    public String getHowSeconds() {
        StringBuffer sb = new StringBuffer();
        // The difference is passed unscaled, so the helper receives seconds.
        DateUtil.getHowHMS(endTime - startTime, sb);
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RemoteControl) {
            RemoteControl remoteControl = (RemoteControl) o;
            // Two sessions count as equal whenever their startTime matches; otherwise the result
            // falls back to identity.
            if (remoteControl.startTime == startTime) {
                return true;
            }
        }
        return super.equals(o);
    }

    /**
     * Descending order: a session starting at 200 sorts before one starting at 100, because
     * comparing the 200 session against the 100 session returns -1.
     */
    @Override
    public int compareTo(RemoteControl control) {
        // 降序
        return control.startTime > this.startTime ? 1 : (control.startTime == this.startTime ? 0 : -1);
    }

    // 服务信息
    public static class ControlInfo implements Comparable<ControlInfo>, Serializable {
        public long time;
        public int code;// 协议码
        public String msg;
        private String showTime;

        public String getShowTime() {
            // Formatted once and cached; time is treated as seconds.
            if (StringUtils.isEmpty(showTime)) {
                showTime = DateUtil.getTime(time * 1000);
            }

            return showTime;
        }

        @Override
        public int compareTo(ControlInfo info) {
            // 降序
            return info.time > this.time ? 1 : (info.time == this.time ? 0 : -1);
        }

    }

    public static class ControlUser implements Serializable {
        public String id;
        public String name;
        public String mobile;

        public String getFaceUrl() {
            String url = UserFaceUtils.getFaceHDUrl(id, "888", "1");
            L.d(ControlUser.class.getSimpleName(), "getFaceUrl", "face_url="+url);
            return url;
        }

    }

}
