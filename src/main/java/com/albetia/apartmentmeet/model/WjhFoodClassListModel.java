/*
 * Plain bean for one food menu category, holding a name, an id and an ignore marker, each a String
 * that is null until set and returned unchanged.
 */
package com.albetia.apartmentmeet.model;

public class WjhFoodClassListModel {
    private String food_menu_class_name;
    private String food_menu_class_id;
    /**
     * This is stored as a String rather than a boolean, so callers must compare its text.
     */
    private String isChooseIgnore;//是否被忽略
    public String getFood_menu_class_name() {
        return food_menu_class_name;
    }

    public void setFood_menu_class_name(String food_menu_class_name) {
        this.food_menu_class_name = food_menu_class_name;
    }

    public String getFood_menu_class_id() {
        return food_menu_class_id;
    }

    public void setFood_menu_class_id(String food_menu_class_id) {
        this.food_menu_class_id = food_menu_class_id;
    }

    public String getIsChooseIgnore() {
        return isChooseIgnore;
    }

    public void setIsChooseIgnore(String isChooseIgnore) {
        this.isChooseIgnore = isChooseIgnore;
    }
}
