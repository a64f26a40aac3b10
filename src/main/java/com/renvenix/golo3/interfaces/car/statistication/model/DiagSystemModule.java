/*
 * Holds one diagnosis system module: a SystemType category and two separate lists, FaultCode and
 * DiagFaultItem entries, all read and replaced through plain accessors without checks.
 */
package com.renvenix.golo3.interfaces.car.statistication.model;

import java.util.List;
/**
 * 诊断流系统模块类
 * 
 */
public class DiagSystemModule {

	private SystemType systemType;
	private java.util.List<FaultCode> faultCodes;

	public SystemType getSystemType() {
		return systemType;
	}

	public java.util.List<FaultCode> getFaultCodes() {
		return faultCodes;
	}

	public void setFaultCodes(java.util.List<FaultCode> faultCodes) {
		this.faultCodes = faultCodes;
	}

	public void setSystemType(SystemType systemType) {
		this.systemType = systemType;
	}

	/**
	 * toString returns each constant's label, so string concatenation shows the label while name()
	 * still gives POWER, SAFE, BODY or OBD.
	 */
	public static enum SystemType {
		POWER("动力系统"), // 动力系统
		SAFE("安全系统"), // 安全系统
		BODY("车身系统"), // 车身系统
		OBD("OBD系统"), // OBD系统
		;
		String string;

		private SystemType(String string) {
			this.string = string;
		}

		@Override
		public String toString() {
			return string;
		}
	}

    private List<DiagFaultItem> faultItems;

    public List<DiagFaultItem> getFaultItems() {
        return faultItems;
    }

    public void setFaultItems(List<DiagFaultItem> faultItems) {
        this.faultItems = faultItems;
    }
}
