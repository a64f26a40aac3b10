/*
 * Links the steward-selection screen to its presenter: the presenter loads the role list and the
 * providers filtered by role, and the view receives each result or an error.
 */
package com.zenmeno.instago.carManager;

import com.zenmeno.instago.net.result.GetAllSteWardProvidersResponse;
import com.zenmeno.instago.net.result.StewardListResponse;

/**
 * 展示选择车管家
 * stewardRoleId 调取接口
 *stewardRoleNo 到达详情页面
 */

public interface AddCarManagerContract {

    interface Presenter{

        void initStewardList();
        /**
         * The argument is a steward role id, or "0" for all roles, as the activity passes it.
         */
        void initServerList(String name);
    }

    interface View<Presenter>{

        void getServerListSuccess(GetAllSteWardProvidersResponse response);
        void initStewardListSuccess(StewardListResponse stewardListResponse);

        void initError(String erroCode, String erroMessage);

    }
}
