/*
 * Holds a permission name and its rationale flag, each written through its own setter.
 */
package com.albetia.hhbaseutils.model;

/**
 * 权限信息
 */
public class HHPermissionModel {
    private String name;
    /**
     * 是否需要向用户说明（用户已勾选不再提示）
     */
    private boolean rationalNeed;

    public void setName(String name) {
        this.name = name;
    }

    public void setRationalNeed(boolean rationalNeed) {
        this.rationalNeed = rationalNeed;
    }
}
