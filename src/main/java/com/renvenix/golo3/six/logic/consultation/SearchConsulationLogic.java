/*
 * Serves a lazily created single instance that requests consultation search results, passing the
 * load-more flag and query params straight to the inherited requestData.
 */
package com.renvenix.golo3.six.logic.consultation;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.config.ApplicationConfig;

import java.util.Map;

public class SearchConsulationLogic extends BaseVehicleConsultationLogic {

    @Override
    public void getConsultations(boolean isLoadMore, Map<String, String> params) {
        requestData(InterfaceConfig.CONSULATATION_SEARCH_RESULT, isLoadMore, params);

    }

    private SearchConsulationLogic() {
        super(ApplicationConfig.context);
    }

    /**
     * The instance is built once, when the holder class first initializes on this call.
     */
    public static SearchConsulationLogic getInstance() {
        return Instance.otherConsulationLogic;
    }

    private static class Instance {
        static SearchConsulationLogic otherConsulationLogic = new SearchConsulationLogic();
    }

}
