/*
 * Minimal name-and-id contract for entries offered in a picker.
 */
package com.albetia.apartmentmeet.imp;

/**
 * 类名:SelectorModel
 * 描述:PickerAlert的数据
 * 文件名:SelectorModel.java
 */
public interface SelectorModel {

	String getName();

	String getId();

}
