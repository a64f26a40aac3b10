package com.renvenix.golo3.interfaces.car.maintenance.interfaces;

import com.renvenix.golo3.interfaces.car.maintenance.model.RepairInfo;

import java.io.File;

/**
 * Result of RepairInterface.shareRepairInfo: the fetched voice file becomes the repair post's
 * voice file; a failed fetch leaves the post as it was.
 */
class ShareCallback {
    private final RepairInterface outer;
    private final String shareId;
    private final RepairInfo repairInfo;

    ShareCallback(RepairInterface outer, String shareId, RepairInfo repairInfo) {
        this.outer = outer;
        this.shareId = shareId;
        this.repairInfo = repairInfo;
    }

    void onShared(File file) {
        if (file != null && repairInfo != null) {
            repairInfo.setVoiceFile(file);
        }
    }
}
