/*
 * Pairs a refusal reason's id with its text, both held as Strings that stay null until set;
 * nothing checks that the id and the content belong together.
 */
package com.albetia.apartmentmeet.third.model;

/**
 * 商家退款拒绝理由
 *
 * */
public class RefuseReasonModuleModel {
	private String refuse_reason_id;
	private String refuse_reason_content;
	public String getRefuse_reason_id() {
		return refuse_reason_id;
	}
	public void setRefuse_reason_id(String refuse_reason_id) {
		this.refuse_reason_id = refuse_reason_id;
	}
	public String getRefuse_reason_content() {
		return refuse_reason_content;
	}
	public void setRefuse_reason_content(String refuse_reason_content) {
		this.refuse_reason_content = refuse_reason_content;
	}
	
}
