/*
 * Two-level data for an expandable maintenance list. Each MaintenanceCyle is a category row at
 * level 0 with item type 0, and each SublistBean is an item row with item type 1 carrying an item
 * name and its interval mileage. The category extends the adapter library's AbstractExpandableItem
 * typed on SublistBean so an adapter can expand it into its items.
 */
package com.renvenix.golo3.six.logic.vehicle;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 保养周期分类（一级，类型 0），其下的保养项目为 SublistBean（二级，类型 1）
 */
public class MaintenanceCyle extends AbstractExpandableItem<MaintenanceCyle.SublistBean>
		implements MultiItemEntity, Serializable {
	private static final long serialVersionUID = 1L;
	private String type_id;
	private String type_name;
	/**
	 * Own field filled through setSublist; setSublist only stores the list here and does not call
	 * any method of AbstractExpandableItem.
	 */
	private List<SublistBean> sublist;

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public List<SublistBean> getSublist() {
		return sublist;
	}

	public void setSublist(List<SublistBean> sublist) {
		this.sublist = sublist;
	}

	@Override
	public int getLevel() {
		// Level 0 marks this as the top of the expand hierarchy.
		return 0;
	}

	@Override
	public int getItemType() {
		// Item types 0 and 1 must stay distinct so a multi-type adapter can tell category rows
		// from item rows.
		return 0;
	}

	/** 保养项目及其保养间隔里程 */
	public static class SublistBean implements MultiItemEntity, Serializable {
		private static final long serialVersionUID = 1L;
		private String id;
		private String item_name;
		private String mileage;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getItem_name() {
			return item_name;
		}

		public void setItem_name(String item_name) {
			this.item_name = item_name;
		}

		public String getMileage() {
			return mileage;
		}

		public void setMileage(String mileage) {
			this.mileage = mileage;
		}

		@Override
		public int getItemType() {
			return 1;
		}
	}
}
