/*
 * Wraps one red record: a channel string plus one slot for each record type, from RedPathEntity
 * through RedDefaultEntity, each reached through its own accessor. Nothing here links channel to
 * the slot that is filled or stops several slots being set at once, so readers must pick the slot
 * themselves and expect the others to be null. Getters return the stored reference, so changes
 * made through a returned entity show up in this object too.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * Red parent as the server sends it: channel, redPathEntity, target, rechargeEntity, redGoodsEntity, redTaoCanEntity ....
 */
public class RedParent implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stored as given; no method here interprets it or uses it to choose a slot.
     */
    private String channel;
    private RedPathEntity redPathEntity;
    /**
     * target, redRemoveEntity and redDefaultEntity have setters only, so once set they can be read
     * back only through reflection or Java serialization.
     */
    private String target;
    /**
     * Named rechargeEntity, without the red prefix the other slots share. Its accessors carry the
     * same name, so the bean property is rechargeEntity.
     */
    private RedRechargeEntity rechargeEntity;
    private RedGoodsEntity redGoodsEntity;
    /**
     * Typed as RedSetMealEntity but named redTaoCanEntity. Its accessors follow the field name, so
     * the bean property is redTaoCanEntity, not redSetMealEntity.
     */
    private RedSetMealEntity redTaoCanEntity;
    private RedSoftwareEntity redSoftwareEntity;
    /**
     * Declared as RedRemoveEntity, a subclass of RedDefaultEntity that adds no fields. A plain
     * RedDefaultEntity cannot be assigned here, though a RedRemoveEntity can go into
     * redDefaultEntity.
     */
    private RedRemoveEntity redRemoveEntity;
    private RedDiagnosisEntity redDiagnosisEntity;
    /**
     * RedDiagnosisEntity and RedDignosEntity are distinct classes: the first has eight fields, the
     * second thirteen, including url, postId and reportId. The two slots are therefore not
     * interchangeable.
     */
    private RedDignosEntity redDignosEntity;
    private RedReportReplyEntity redReportReplyEntity;
    private RedVehicleConsultingEntity redVehicleConsultingEntity;
    /**
     * RedEmergencyEntity extends RedDiagnosisEntity with no extra fields, so this slot carries the
     * same data shape as redDiagnosisEntity. It is a separate reference, though, and setting one
     * leaves the other untouched.
     */
    private RedEmergencyEntity redEmergencyEntity;
    private RedTransferEntity redTransferEntity;
    private RedCarOneEntity redCarOneEntity;
    private RedJointActivationEntity redJointActivationEntity;
    private RedhongbaoRechargeEntity redhongbaoRechargeEntity;
    private RedCaseEntity redCaseEntity;
    private RedDefaultEntity redDefaultEntity;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public RedPathEntity getRedPathEntity() {
        return redPathEntity;
    }

    public void setRedPathEntity(RedPathEntity redPathEntity) {
        this.redPathEntity = redPathEntity;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public RedRechargeEntity getRechargeEntity() {
        return rechargeEntity;
    }

    public void setRechargeEntity(RedRechargeEntity rechargeEntity) {
        this.rechargeEntity = rechargeEntity;
    }

    public RedGoodsEntity getRedGoodsEntity() {
        return redGoodsEntity;
    }

    public void setRedGoodsEntity(RedGoodsEntity redGoodsEntity) {
        this.redGoodsEntity = redGoodsEntity;
    }

    public RedSetMealEntity getRedTaoCanEntity() {
        return redTaoCanEntity;
    }

    public void setRedTaoCanEntity(RedSetMealEntity redTaoCanEntity) {
        this.redTaoCanEntity = redTaoCanEntity;
    }

    public RedSoftwareEntity getRedSoftwareEntity() {
        return redSoftwareEntity;
    }

    public void setRedSoftwareEntity(RedSoftwareEntity redSoftwareEntity) {
        this.redSoftwareEntity = redSoftwareEntity;
    }

    public void setRedRemoveEntity(RedRemoveEntity redRemoveEntity) {
        this.redRemoveEntity = redRemoveEntity;
    }

    public RedDiagnosisEntity getRedDiagnosisEntity() {
        return redDiagnosisEntity;
    }

    public void setRedDiagnosisEntity(RedDiagnosisEntity redDiagnosisEntity) {
        this.redDiagnosisEntity = redDiagnosisEntity;
    }

    public RedDignosEntity getRedDignosEntity() {
        return redDignosEntity;
    }

    public void setRedDignosEntity(RedDignosEntity redDignosEntity) {
        this.redDignosEntity = redDignosEntity;
    }

    public RedReportReplyEntity getRedReportReplyEntity() {
        return redReportReplyEntity;
    }

    public void setRedReportReplyEntity(RedReportReplyEntity redReportReplyEntity) {
        this.redReportReplyEntity = redReportReplyEntity;
    }

    public RedVehicleConsultingEntity getRedVehicleConsultingEntity() {
        return redVehicleConsultingEntity;
    }

    public void setRedVehicleConsultingEntity(RedVehicleConsultingEntity redVehicleConsultingEntity) {
        this.redVehicleConsultingEntity = redVehicleConsultingEntity;
    }

    public RedEmergencyEntity getRedEmergencyEntity() {
        return redEmergencyEntity;
    }

    public void setRedEmergencyEntity(RedEmergencyEntity redEmergencyEntity) {
        this.redEmergencyEntity = redEmergencyEntity;
    }

    public RedTransferEntity getRedTransferEntity() {
        return redTransferEntity;
    }

    public void setRedTransferEntity(RedTransferEntity redTransferEntity) {
        this.redTransferEntity = redTransferEntity;
    }

    public RedCarOneEntity getRedCarOneEntity() {
        return redCarOneEntity;
    }

    public void setRedCarOneEntity(RedCarOneEntity redCarOneEntity) {
        this.redCarOneEntity = redCarOneEntity;
    }

    public RedJointActivationEntity getRedJointActivationEntity() {
        return redJointActivationEntity;
    }

    public void setRedJointActivationEntity(RedJointActivationEntity redJointActivationEntity) {
        this.redJointActivationEntity = redJointActivationEntity;
    }

    public RedhongbaoRechargeEntity getRedhongbaoRechargeEntity() {
        return redhongbaoRechargeEntity;
    }

    public void setRedhongbaoRechargeEntity(RedhongbaoRechargeEntity redhongbaoRechargeEntity) {
        this.redhongbaoRechargeEntity = redhongbaoRechargeEntity;
    }

    public RedCaseEntity getRedCaseEntity() {
        return redCaseEntity;
    }

    public void setRedCaseEntity(RedCaseEntity redCaseEntity) {
        this.redCaseEntity = redCaseEntity;
    }

    public void setRedDefaultEntity(RedDefaultEntity redDefaultEntity) {
        this.redDefaultEntity = redDefaultEntity;
    }
}
