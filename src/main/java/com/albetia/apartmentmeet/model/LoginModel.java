/*
 * Carries the profile and settings of a signed-in user: ids, names, avatar, signature, phone, push
 * and visibility flags, audit and master status, and a messaging token. Every field is a String
 * and starts null. The class implements Serializable, and since String is serializable too, no
 * field stops the whole object from being written with Java serialization.
 */
package com.albetia.apartmentmeet.model;

import java.io.Serializable;

public class LoginModel implements Serializable{
	private String user_id; //	String	是	用户登录成功后返回的唯一ID（即后面的user_id）
	private String login_name;//	String	是	用户登录名
	private String head_image;//	String	是	用户头像
	private String nick_name;//	String	否	设置的昵称
	private String is_push	;//String	是 用户是否设置了接收推送，0:不需要推送，1:需要推送
	/**
	 * A count kept as text, so numeric checks need parsing first; comparing strings directly would
	 * rank "10" below "9".
	 */
	private String yujian_num;//	String	是	用户是否设置了不被偶见的用户 个数：0：代表没有，其它大数,后台通过此条件做查询
	private String signature;//	String	否	 签名
	private String user_tel;//电话
	/**
	 * The field of the same name in MainAppointMeetSecondModel also lists the values 2 and 3, so
	 * code that handles both must not assume only two states.
	 */
	private String is_shop_audit;  //	String	是	入住邀约为0:未认证，1:已认证或者未注册过
	private String is_master;	//String	是	对应的ID是否为大咖，0不是，1 是大咖
	/**
	 * The field is not transient, so the token is written out with every other field whenever this
	 * object is serialized.
	 */
	private String user_rong_token;//用户当前token 融云


	public String getUser_rong_token() {
		return user_rong_token;
	}

	public void setUser_rong_token(String user_rong_token) {
		this.user_rong_token = user_rong_token;
	}

	public String getIs_master() {
		return is_master;
	}

	public void setIs_master(String is_master) {
		this.is_master = is_master;
	}

	public String getIs_shop_audit() {
		return is_shop_audit;
	}

	public void setIs_shop_audit(String is_shop_audit) {
		this.is_shop_audit = is_shop_audit;
	}

	public String getUser_tel() {
		return user_tel;
	}

	public void setUser_tel(String user_tel) {
		this.user_tel = user_tel;
	}

	public String getHead_image() {
		return head_image;
	}
	public void setHead_image(String head_image) {
		this.head_image = head_image;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getNick_name() {
		return nick_name;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public String getIs_push() {
		return is_push;
	}
	public void setIs_push(String is_push) {
		this.is_push = is_push;
	}
	public String getYujian_num() {
		return yujian_num;
	}
	public void setYujian_num(String yujian_num) {
		this.yujian_num = yujian_num;
	}
	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public String getLogin_name() {
		return login_name;
	}
	public void setLogin_name(String login_name) {
		this.login_name = login_name;
	}
}
