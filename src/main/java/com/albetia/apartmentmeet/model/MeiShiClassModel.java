/*
 * Pairs a cate class id with its display name; both are Strings that stay null until their setters
 * run, with no validation.
 */
package com.albetia.apartmentmeet.model;

public class MeiShiClassModel  {
	private String cate_class_name;
	private String cate_class_id;

	public String getCate_class_name() {
		return cate_class_name;
	}

	public void setCate_class_name(String cate_class_name) {
		this.cate_class_name = cate_class_name;
	}

	public String getCate_class_id() {
		return cate_class_id;
	}

	public void setCate_class_id(String cate_class_id) {
		this.cate_class_id = cate_class_id;
	}
}
