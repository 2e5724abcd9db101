/*
 * Describes one second-level goods type: its name and id, the address flag, the goods unit name,
 * and the unit names for start and end time. It implements Serializable so a chosen type can be
 * passed whole between screens. Nothing here parses or checks the values, and each is null until
 * set.
 */
package com.albetia.apartmentmeet.third.model;

import java.io.Serializable;

public class GoodsTypeModel implements Serializable{
    //二级商品分类名称
    private String second_goods_type_name;
    //二级商品分类id
    private String second_goods_type_id;
    /**
     * Flag kept as text, with the same name as the field in BusinessOrderGoodsAllOrderModel; its
     * accepted values are not defined here.
     */
    private String is_have_address;
    /**
     * Label for the goods quantity unit.
     */
    private String unit_name;
    /**
     * Unit label for a start time value, paired with end_time_unit_name.
     */
    private String start_time_unit_name;
    /**
     * Unit label for an end time value; it may differ from the start time unit.
     */
    private String end_time_unit_name;

    public String getEnd_time_unit_name() {
        return end_time_unit_name;
    }

    public void setEnd_time_unit_name(String end_time_unit_name) {
        this.end_time_unit_name = end_time_unit_name;
    }

    public String getStart_time_unit_name() {
        return start_time_unit_name;
    }

    public void setStart_time_unit_name(String start_time_unit_name) {
        this.start_time_unit_name = start_time_unit_name;
    }

    public String getIs_have_address() {
        return is_have_address;
    }

    public void setIs_have_address(String is_have_address) {
        this.is_have_address = is_have_address;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getSecond_goods_type_name() {
        return second_goods_type_name;
    }

    public void setSecond_goods_type_name(String second_goods_type_name) {
        this.second_goods_type_name = second_goods_type_name;
    }

    public String getSecond_goods_type_id() {
        return second_goods_type_id;
    }

    public void setSecond_goods_type_id(String second_goods_type_id) {
        this.second_goods_type_id = second_goods_type_id;
    }
}
