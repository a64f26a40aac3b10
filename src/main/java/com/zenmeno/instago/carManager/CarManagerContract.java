/*
 * Defines the steward display's callbacks: the presenter loads the role list and the providers for
 * a role, and the view receives the bound providers, the roles, or an error.
 */
package com.zenmeno.instago.carManager;

import com.zenmeno.instago.net.result.BindStewardProvidersResponse;
import com.zenmeno.instago.net.result.StewardListResponse;

/**
 * 展示车管家
 */

public interface CarManagerContract {

    interface Presenter{

        void initStewardList();
        void initServerList(String name);
    }

    interface View<Presenter>{
        void initStewardProviders(BindStewardProvidersResponse response);
        void initStewardListSuccess(StewardListResponse stewardListResponse);

        void initError(String erroCode, String erroMessage);

    }
}
