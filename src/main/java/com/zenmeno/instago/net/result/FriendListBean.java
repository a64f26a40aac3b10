/*
 * Pairs the firendApplyNum count with a list of FriendBean entries. The count is its own int and
 * is never derived from the list size, so the two can disagree.
 */
package com.zenmeno.instago.net.result;

import java.util.List;

public class FriendListBean {
    private int firendApplyNum;//好友未处理请求个数
    private List<FriendBean> userFirendList;

    public int getFirendApplyNum() {
        return firendApplyNum;
    }

    public void setFirendApplyNum(int firendApplyNum) {
        this.firendApplyNum = firendApplyNum;
    }

    public List<FriendBean> getUserFirendList() {
        return userFirendList;
    }

    public void setUserFirendList(List<FriendBean> userFirendList) {
        this.userFirendList = userFirendList;
    }
}
