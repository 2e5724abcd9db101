package com.albetia.apartmentmeet.constant;

/**
 * 权限组，沿用基础库中的定义
 */
public class PermissionsConstant extends com.albetia.hhbaseutils.constant.PermissionsConstant {
}
