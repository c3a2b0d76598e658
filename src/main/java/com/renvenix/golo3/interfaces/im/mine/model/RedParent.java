/*
 * Serializable record that can carry one detail object per kind, beside a channel string, a target
 * string and hongbao_id; AccountData keeps a list of them. Each detail type has its own field and
 * accessor pair. Nothing here ties channel to the field that is filled, stops several being set at
 * once, or keeps target in step with the details' own target fields. Every field is null until its
 * setter runs, so readers must null-check each getter. Java serialization writes every non-null
 * detail, so each one set here must itself be serializable.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

public class RedParent implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A plain string. No code here maps its values to a detail field.
	 */
	private String channel;
	private RedPathEntity redPathEntity;
	/**
	 * Separate from the target inside whichever detail is set. Setting one does not change the
	 * other.
	 */
	private String target;
	/**
	 * Unlike the other detail fields, this field and its accessors drop the Red prefix, so code
	 * that calls them must use rechargeEntity and getRechargeEntity.
	 */
	private RedRechargeEntity rechargeEntity;
	private RedGoodsEntity redGoodsEntity;
	private RedTaoCanEntity redTaoCanEntity;
	private RedSoftwareEntity redSoftwareEntity;
	private RedRemoveEntity redRemoveEntity;
	/**
	 * Two different types with different fields: RedDignosEntity adds url, postid, rid and sn to
	 * the RedDiagnosisEntity set.
	 */
	private RedDiagnosisEntity redDiagnosisEntity;
	private RedDignosEntity redDignosEntity;
	private RedReportReplyEntity redReportReplyEntity;
	private RedVehicleConsultingEntity redVehicleConsultingEntity;
	private RedEmergencyEntity redEmergencyEntity;
	private RedTransferEntity redTransferEntity;
	private RedCarOneEntity redCarOneEntity;
	private RedJointActivationEntity redJointActivationEntity;
	/**
	 * The class and accessor names use a lower-case h after Red, so callers must spell them
	 * exactly that way.
	 */
	private RedhongbaoRechargeEntity redhongbaoRechargeEntity;
	private RedCaseEntity redCaseEntity;
	/**
	 * Holds its own type, ownerName and userId. Nothing here falls back to it when the other
	 * details are null.
	 */
	private RedDefaultEntity redDefaultEntity;
	/**
	 * Stored as given. No detail object in this package refers to it.
	 */
	private String hongbao_id;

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

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	/**
	 * Returns the field unchanged, or null if it was never set, like every getter here.
	 */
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

	public RedTaoCanEntity getRedTaoCanEntity() {
		return redTaoCanEntity;
	}

	public void setRedTaoCanEntity(RedTaoCanEntity redTaoCanEntity) {
		this.redTaoCanEntity = redTaoCanEntity;
	}

	public RedSoftwareEntity getRedSoftwareEntity() {
		return redSoftwareEntity;
	}

	public void setRedSoftwareEntity(RedSoftwareEntity redSoftwareEntity) {
		this.redSoftwareEntity = redSoftwareEntity;
	}

	public RedRemoveEntity getRedRemoveEntity() {
		return redRemoveEntity;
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

	public RedDefaultEntity getRedDefaultEntity() {
		return redDefaultEntity;
	}

	public void setRedDefaultEntity(RedDefaultEntity redDefaultEntity) {
		this.redDefaultEntity = redDefaultEntity;
	}

	public String getHongbao_id() {
		return hongbao_id;
	}

	public void setHongbao_id(String hongbao_id) {
		this.hongbao_id = hongbao_id;
	}
}
