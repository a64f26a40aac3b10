package com.zenmeno.instago.net.result;

import java.io.Serializable;
import java.util.List;

/**
 * Rent and verification state of each car of the user, matched to local cars by goloVehId.
 */
public class CarStatusResponse implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String goloVehId;
        private String vehRentStatus;
        private int vehVerifyState;

        public String getGoloVehId() {
            return goloVehId;
        }

        public String getVehRentStatus() {
            return vehRentStatus;
        }

        public int getVehVerifyState() {
            return vehVerifyState;
        }
    }
}
