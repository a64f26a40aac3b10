/*
 * Holds a contact's name and mobile number; two contacts are equal when their non-null mobile
 * numbers match, and the hash follows the mobile number.
 */
package com.velneria.activity.car;

import java.io.Serializable;

/**
 * 紧急联系人
 */
public class EmergencyContact implements Serializable {
	/**
	 * 真实姓名
	 */
	public String name;
	/**
	 * 手机号码
	 */
	public String mobile;

	@Override
	public boolean equals(Object o) {
		if (o instanceof EmergencyContact) {
			EmergencyContact target = (EmergencyContact) o;
			if (target.mobile != null && target.mobile.equals(mobile)) {
				return true;
			}
		}
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		return mobile == null ? super.hashCode() : mobile.hashCode();
	}
}
