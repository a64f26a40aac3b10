/*
 * Two group event codes, 589840 and the next value 589841, for observers of this
 * PropertyObservable.
 */
package com.renvenix.golo3.business.im.group;

import com.renvenix.golo3.tools.DestoryAble;
import com.renvenix.golo3.tools.PropertyObservable;

/**
 * 消息回调类
 * */
public class GroupEventManager extends PropertyObservable implements
        DestoryAble {
    /**群好友更新成功*/
    public static final int GROUP_FRIENDS_UPDATE_SUC = 589840;
    /**群通知更新*/
    public static final int FRIEND_ADD_GROUP_NOTICE_UPDATE_SUC = GROUP_FRIENDS_UPDATE_SUC+1;


    /**
     * Nothing to release.
     */
    @Override
    public void destory() {

    }
}
