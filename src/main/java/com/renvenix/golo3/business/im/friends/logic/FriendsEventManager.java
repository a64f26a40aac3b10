/*
 * Integer event codes for the friends module, kept on a PropertyObservable that also implements
 * DestoryAble, whose destory does nothing. ADD_FRIEND_REQUEST and ADD_FRIEND_AGREE use small
 * values (3 and 5), while every other code lies between 4369 and 4405, so the two groups cannot
 * collide.
 */
package com.renvenix.golo3.business.im.friends.logic;

import com.renvenix.golo3.tools.DestoryAble;
import com.renvenix.golo3.tools.PropertyObservable;

/**
 * 消息回调类
 * */
public class FriendsEventManager extends PropertyObservable implements
        DestoryAble {
    /**
     * Values 3 and 5 sit outside the 43xx/44xx block below; keep new codes clear of both.
     */
    public static final int ADD_FRIEND_REQUEST = 3;// 添加好友，发起请求
    public static final int ADD_FRIEND_AGREE = 5;// 接受请求

    public static final int FRIENDS_UPDATE_LIST_SUCCESS = 4369;// 获取联系人列表成功
    public static final int FRIENDS_UPDATE_LIST_FAIL = 4370;// 获取联系人列表失败
    public static final int FRIENDS_GET_LIST_SUCCESS = 4371;// 获取本地联系人列表成功
    /**
     * Same comment as the line above but a separate code (4400), so listeners can tell the two
     * local-list events apart.
     */
    public static final int FRIENDS_GET_LIST_SUCCESS_REMIND = 4400;// 获取本地联系人列表成功
    public static final int GET_NEW_FRIENDS_SUCCESS = 4372;// 获取新的好友列表成功
    public static final int GET_MOBILES_SUCCESS = 4373;// 获取手机列表成功
    public static final int GET_MOBILES_FAIL = 4374;// 获取手机列表失败
    public static final int UPDATE_MOBILES_SUCCESS = 4375;// 上传手机列表成功
    public static final int ADD_FRIEND_SUCCESS = 4377;// 发出添加好友请求或者和对方成为好友
    public static final int ADD_FRIEND_CONFIRM = 4384;// 添加好友时确认信息
    public static final int ADD_FRIEND_FAIL = 4385;// 操作添加好友失败

    public static final int FRIENDS_MOBILE_GET_CONTACT_SUCCESS = 4386;// 获取手机通讯录成功
    public static final int FRIENDS_MOBILE_GET_CONTACT_FAIL = 4387;// 获取手机通讯录失败
    public static final int FRIENDS_NET_MOBILE_SUCCESS = 4388;// 发送手机通讯录成功
    public static final int FRIENDS_NET_MOBILE_FAIL = 4389;// 发送手机通讯录失败

    public static final int FRIENDS_GET_CAR_SUCCESS = 4390;// 获取爱车信息成功

    public static final int UPDATE_GROUP_LIST_SUCCESS = 4391;// 获取群信息成功
    public static final int UPDATE_GROUP_LIST_FAIL = 4392;// 获取群信息失败
    /**
     * Numbered 4376, which fills the gap between 4375 and 4377 even though it is declared here.
     */
    public static final int GET_MOBILES_INFO_SUCCESS = 4376;// 上传手机列表成功
    public static final int CREATE_GROUP_SUCCESS = 4393;// 创建群信息成功
    public static final int CREATE_GROUP_OTHER_SUCCESS = 4401;// 未入群群主创建群信息成功
    public static final int UPDATE_NEW_FRIEND_SUCCESS = 4402;// 同意好友请求
    public static final int MULTI_SESSION_TO_CAR_GROUP = 4403;// 创建车友圈
    public static final int CAR_GROUP_TO_MULTI_SESSION = 4404;// 创建多人会话
    public static final int CAR_GROUP_DELETE = 4405;// 删除车组
    /**
     * Holds no resources, so there is nothing to release.
     */
    @Override
    public void destory() {

    }
}
