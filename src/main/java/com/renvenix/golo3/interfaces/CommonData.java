package com.renvenix.golo3.interfaces;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list reply: the rows and the server's sync state (the timestamp the page was
 * read at, used to show the refresh time and to ask for newer rows).
 */
public class CommonData<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<T> dataList;
    private SyncStatus syncStatus;

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public SyncStatus getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(SyncStatus syncStatus) {
        this.syncStatus = syncStatus;
    }

    /**
     * The server's sync state of a list.
     */
    public static class SyncStatus implements Serializable {

        private static final long serialVersionUID = 1L;

        private String syncTimestamp;

        public SyncStatus() {
        }

        public SyncStatus(String syncTimestamp) {
            this.syncTimestamp = syncTimestamp;
        }

        public String getSyncTimestamp() {
            return syncTimestamp;
        }

        public void setSyncTimestamp(String syncTimestamp) {
            this.syncTimestamp = syncTimestamp;
        }
    }
}
