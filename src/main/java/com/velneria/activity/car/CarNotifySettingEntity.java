/*
 * Holds one alarm type and its alarm items for a two-level expandable list. The type reports level
 * 0 and item type 0, each item reports item type 1, and getSubItems hands back the items list
 * itself, which may be null.
 */
package com.velneria.activity.car;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.tools.StringUtils;

import java.util.List;

/**
 * 车辆报警设置的一个类型 (列表第一级), items 是这个类型下的报警项 (第二级)
 */
public class CarNotifySettingEntity extends AbstractExpandableItem<CarNotifySettingEntity.CarNotifySettingSubEntity>
		implements MultiItemEntity {

	/** 本地按应答顺序编的类型ID, 从 1 开始 */
	public String typeId;
	/** 类型名称 */
	public String typeName;
	/** 修改这个类型的开关时上传的类型ID */
	public String updateTypeId;
	public List<CarNotifySettingSubEntity> items;

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	@Override
	public List<CarNotifySettingSubEntity> getSubItems() {
		return items;
	}

	@Override
	public int getLevel() {
		return 0;
	}

	@Override
	public int getItemType() {
		return 0;
	}

	/**
	 * 一个报警项。value 为 0 时报警关闭; 大于 0 时打开, 有阈值的项 (如水温、震动) 的值就是阈值。
	 */
	public static class CarNotifySettingSubEntity implements MultiItemEntity {
		public int item_id;
		public String remark;
		/**
		 * Kept as text; read it through getValue to get a number.
		 */
		public String value;
		/** 所属类型的 typeId */
		public String parent_id;

		/** 报警值, 没有值时为 0 */
		public double getValue() {
			// Empty or unparsable text yields 0, so "abc" gives 0.0 and "45.5" gives 45.5.
			if (StringUtils.isEmpty(value)) {
				return 0;
			}
			try {
				return Double.parseDouble(value);
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		public void setValue(String value) {
			this.value = value;
		}

		@Override
		public int getItemType() {
			return 1;
		}
	}
}
