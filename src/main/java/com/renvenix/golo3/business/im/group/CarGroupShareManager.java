/*
 * Observable holder for car-group share data: share-type codes 3 to 6, a per-room map of String
 * arrays read by getTotal, and two caches of share entries keyed by Integer. UserInfo is an inner
 * class whose natural order puts larger counts first. onDestory cancels background tasks in the
 * thread pool named after this class, while destory does nothing.
 */
package com.renvenix.golo3.business.im.group;

import com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity;
import com.renvenix.golo3.tools.DestoryAble;
import com.renvenix.golo3.tools.PropertyObservable;
import com.renvenix.golo3.tools.ThreadPoolManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车友圈分享类<br>
 */

public class CarGroupShareManager extends PropertyObservable implements DestoryAble {
    /**
     * Share-type codes 3 to 6, one per kind of shared content.
     */
    public static final int REPORTS = 3;
    public static final int REMIND = 4;
    public static final int TRIP = 5;
    public static final int NOTE = 6;
    /**
     * Keyed by room id; package-private, with getTotal as its only reader here.
     */
    Map<String, String[]> totalMap = new HashMap<>();
    private HashMap<Integer, List<CarGroupShareEntity>> dataMap = new HashMap<Integer, List<CarGroupShareEntity>>();// 车友圈分享内容的缓存
    private HashMap<Integer, List<CarGroupShareEntity>> dataMap1 = new HashMap<Integer, List<CarGroupShareEntity>>();// 车友圈分享内容的缓存
    /**
     * 清空缓存
     *
     */
    public void clear() {
        // Only dataMap is emptied; totalMap and dataMap1 keep their entries.
        dataMap.clear();
    }


    /**
     * Returns null for an unknown room; because of the containsKey check, a room mapped to null
     * also yields null.
     */
    public String[] getTotal(String roomId) {
        if (totalMap.containsKey(roomId)) {
            return  totalMap.get(roomId);
        } else {
            return null;
        }
    }

    /**
     * 群内用户信息
     */
    public class UserInfo implements Comparable<UserInfo> {
        /**
         * Non-static inner class, so each instance needs an enclosing CarGroupShareManager.
         */
        public String userId;
        public boolean sex;
        public String car_num;
        public String car_logo;
        public String nick_name;
        public int count;
        public String role;

        /**
         * Orders by count, highest first: with this.count 5 and another.count 3 it returns -1, so
         * this sorts ahead; equal counts give 0.
         */
        @Override
        public int compareTo(UserInfo another) {
            if (another.count > count) {
                return 1;
            } else if (another.count == count) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    @Override
    public void destory() {
    }

    /**
     * Looks up the pool named after this class and cancels that name's tasks, passing true; it is
     * skipped when getInstance returns null.
     */
    public void onDestory() {
        if (ThreadPoolManager.getInstance(CarGroupShareManager.class.getName()) != null) {
            ThreadPoolManager.getInstance(CarGroupShareManager.class.getName()).cancelTaskThreads(CarGroupShareManager.class.getName(), true);
        }
    }
}
