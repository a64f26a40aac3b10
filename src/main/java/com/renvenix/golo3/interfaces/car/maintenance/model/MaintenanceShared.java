/*
 * Holds a shared maintenance request: a car number, a list of type codes, their display names, and
 * a scope made of a type and a value. It turns the car number, types and scope into a JSONObject.
 * Setting the names also builds a space-joined string of them for getStrType.
 */
package com.renvenix.golo3.interfaces.car.maintenance.model;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class MaintenanceShared implements Serializable {

	private static final long serialVersionUID = 6445243526L;
	private String car_no; // 车牌号
	private List<String> type; // 悬赏类型
	private List<String> typeName; // 悬赏类型保存名字
	private String typeNameStr; // 悬赏类型
	private PublicScope range = new PublicScope();

	public String getCar_no() {
		return car_no;
	}

	public PublicScope getRange() {
		return range;
	}

	public List<String> getTypeName() {
		return typeName;
	}

	/**
	 * Joins the names with single spaces, so ["A","B","C"] gives "A B C"; a null or empty list
	 * leaves the earlier joined string as it was.
	 */
	public void setTypeName(List<String> typeName) {
		this.typeName = typeName;
		if (typeName != null && !typeName.isEmpty()) {
			StringBuffer str = new StringBuffer();
			for (int i = 0; i < typeName.size(); i++) {
				if (i == typeName.size() - 1) {
					str.append(typeName.get(i));
				} else {
					str.append(typeName.get(i) + " ");
				}
			}
			typeNameStr = str.toString();
		}
	}

	public void setRange(PublicScope range) {
		this.range = range;
	}

	public List<String> getType() {
		return type;
	}

	public void setType(List<String> type) {
		this.type = type;
	}

	public void setCar_no(String car_no) {
		this.car_no = car_no;
	}

	public String getStrType() {
		return typeNameStr;
	}

	public JSONObject toJsonObject() throws Exception {
		JSONObject jsonStr = new JSONObject();
		jsonStr.put("car_no", getCar_no());
		jsonStr.put("type", getType());
		// Only car_no, type and range go into the JSON; when range is null, org.json's put removes
		// the key instead of storing null.
		jsonStr.put("range", getRange() == null ? null : rangeToJsonObject());
		return jsonStr;
	}
	
	/**
	 * Reads range directly, so calling it while range is null throws a NullPointerException.
	 */
	public JSONObject rangeToJsonObject() throws Exception {
		JSONObject jsonStr = new JSONObject();
		jsonStr.put("type", getRange().getType());
		jsonStr.put("value", getRange().getValue());
		return jsonStr;
	}

	/**
	 * An inner, non-static class, so each instance holds a reference to its MaintenanceShared, and
	 * serializing it writes that object too.
	 */
	public class PublicScope implements Serializable {

		private static final long serialVersionUID = 235445546664L;
		private int type;
		private String value;

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

	}
}
