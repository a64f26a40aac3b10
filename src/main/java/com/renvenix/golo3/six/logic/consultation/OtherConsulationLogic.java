/*
 * Serves a lazily created single instance that requests consultations from the nearby maintenance
 * list endpoint, passing the load-more flag and params through unchanged.
 */
package com.renvenix.golo3.six.logic.consultation;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.config.ApplicationConfig;

import java.util.Map;

public class OtherConsulationLogic extends BaseVehicleConsultationLogic {

    @Override
    public void getConsultations(boolean isLoadMore,Map<String,String> params) {
        requestData(InterfaceConfig.GET_NEARBY_MAINTENANCE_LIST ,isLoadMore ,params);
    }

    private OtherConsulationLogic() {
        super(ApplicationConfig.context);
    }

    /**
     * The instance is built once, when the holder class first initializes on this call.
     */
    public static OtherConsulationLogic getInstance() {
        return Instance.otherConsulationLogic;
    }

    private static class Instance {
        static OtherConsulationLogic otherConsulationLogic = new OtherConsulationLogic();
    }


}
