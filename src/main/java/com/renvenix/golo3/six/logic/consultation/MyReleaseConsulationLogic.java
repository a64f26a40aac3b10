/*
 * Serves a lazily created single instance that loads consultations from the my-maintenance list
 * endpoint through the inherited requestData. It can also narrow the inherited data to one user's
 * posts.
 */
package com.renvenix.golo3.six.logic.consultation;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.config.ApplicationConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyReleaseConsulationLogic extends BaseVehicleConsultationLogic {

    @Override
    public void getConsultations(boolean isLoadMore, Map<String, String> params) {
        requestData(InterfaceConfig.GET_MY_MAINTENANCE_LIST, isLoadMore, params);
    }

    private MyReleaseConsulationLogic() {
        super(ApplicationConfig.context);
    }

    /**
     * The holder class is initialized on the first call, so the one instance is built then by JVM
     * class initialization and reused afterwards.
     */
    public static MyReleaseConsulationLogic getInstance() {
        return Instance.otherConsulationLogic;
    }

    private static class Instance {
        static MyReleaseConsulationLogic otherConsulationLogic = new MyReleaseConsulationLogic();
    }

    @Override
    protected void attentionHanlder(VehicleConsultation consulation, String userId) {

    }

    /**
     * Keeps the inherited order and returns a new list. A null uid throws as soon as one entry
     * exists.
     */
    public List<VehicleConsultation> getData(String uid) {
        List<VehicleConsultation> consultations = super.getData();
        List<VehicleConsultation> ls = new ArrayList<VehicleConsultation>();
        for (VehicleConsultation consulation : consultations) {
            if (uid.equals(consulation.uid)) {
                ls.add(consulation);
            }
        }
        return ls;
    }
}
