/*
 * Models a top-level goods category with its child categories and adapts it to the
 * PublishSupportImp and FilterCondition interfaces. getId and getName return the category id and
 * name, and getIsChoose returns the isChooseIgnore field. getUserId returns "0" for every
 * instance.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.FilterCondition;
import com.albetia.apartmentmeet.imp.PublishSupportImp;

import java.util.ArrayList;

/**
 * 商品分类===分类筛选
 */
public class GoodsClassifyModel implements PublishSupportImp,FilterCondition {

    /**
     * Every field starts as null, so getId, getName and getIsChoose return null on an instance
     * that nothing has filled.
     */
    private String goods_class_id;//顶级分类的id
    private String goods_class_name;//顶级分类名字
    private ArrayList<ChildGoodsClassModel>  child_goods_class;//二级分类
    private String isChooseIgnore;

    public String getIsChooseIgnore() {
        return isChooseIgnore;
    }

    public void setIsChooseIgnore(String isChooseIgnore) {
        this.isChooseIgnore = isChooseIgnore;
    }

    public ArrayList<ChildGoodsClassModel> getChild_goods_class() {
        return child_goods_class;
    }

    public void setChild_goods_class(ArrayList<ChildGoodsClassModel> child_goods_class) {
        this.child_goods_class = child_goods_class;
    }

    public String getGoods_class_name() {
        return goods_class_name;
    }

    public void setGoods_class_name(String goods_class_name) {
        this.goods_class_name = goods_class_name;
    }

    public String getGoods_class_id() {
        return goods_class_id;
    }

    public void setGoods_class_id(String goods_class_id) {
        this.goods_class_id = goods_class_id;
    }

    @Override
    public String getId() {
        return goods_class_id;
    }

    @Override
    public String getName() {
        return goods_class_name;
    }

    @Override
    public String getIsChoose() {
        return isChooseIgnore;
    }

    @Override
    public void setIsChoose(String isChoose) {

    }

    @Override
    public String getUserId() {
        return "0";
    }
}
