/*
 * Two-level model for an expandable list adapter. Each instance is a category row at level 0 with
 * item type 0, and its SublistBean entries are item rows with type 1. The sublist field is this
 * class's own list; the expandable base class keeps its children through its own sub-item methods,
 * so filling sublist alone does not add expandable children.
 */
package com.renvenix.golo3.six.logic.vehicle;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 保养周期: 一类保养项目(第一级)及其项目(第二级)
 */
public class MaintenanceCyle extends AbstractExpandableItem<MaintenanceCyle.SublistBean> implements MultiItemEntity {

    private String type_name;// 分类名称
    private List<SublistBean> sublist;// 分类下的保养项目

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
        // Level 0 marks the category as the top of the expandable tree.
        return 0;
    }

    @Override
    public int getItemType() {
        // Type 0 is the category row; items report 1, so an adapter can choose a layout per value.
        return 0;
    }

    /**
     * 保养项目
     */
    public static class SublistBean implements MultiItemEntity, Serializable {

        private String id;// 项目id
        private String item_name;// 项目名称
        private String mileage;// 保养间隔里程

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
            // Must differ from the category's 0 so the two kinds of rows get different layouts.
            return 1;
        }
    }
}
