/*
 * Holds one user's personal-center profile as plain fields with one getter and one setter each, so
 * a parser can fill it and the screens can read it with no logic in between. Every field is a
 * String, including counts, ages, ids and status codes. Callers therefore compare codes as text
 * and parse numbers themselves. No field has an initializer, so each getter returns null until its
 * setter has been called.
 */
package com.albetia.apartmentmeet.model;

/**
 * Implements no serialization interface, so Java serialization of an instance throws
 * NotSerializableException. To pass the profile between components, pass selected fields.
 */
public class PersonalCenterModel {

	private String reward_title_name;// 称号
	private String head_img;// 头像
	/**
	 * The fee is kept as text, so any arithmetic on it needs an explicit parse. That parse throws
	 * on null or on an empty string.
	 */
	private String user_fees;// 手续费
	private String nick_name;// 用户昵称
	/**
	 * user_age and birthday are stored separately, and nothing here derives one from the other.
	 * Setting one leaves the other unchanged.
	 */
	private String user_age;// 年龄
	private String birthday;// 生日
	/**
	 * Compare with the string first, as in "1".equals(getSex()), so that a null sex gives false
	 * instead of a NullPointerException.
	 */
	private String sex;// 性别 0保密、1男、2女
	private String qrcode_id;// 二维码id
	private String signature;// 个人签名
	private String yujian_num;// 语间号
	private String province_id;
	private String province_name;
	private String city_id;
	private String city_name;
	/**
	 * These counts are strings, so text comparison misorders them; for example "12" sorts before
	 * "9". Parse the counts before comparing or summing them.
	 */
	private String is_open_qrcode;
	private String collect_count;
	private String fans_count;
	private String follow_count;
	/**
	 * is_operator and is_agent are independent flags, so both can be "1" at the same time.
	 */
	private String is_operator;// 是否是运营助手 1是0不是
	private String is_agent;// 是否是经纪人 1是0不是

	/**
	 * The four wait_* order counts are set one by one, and nothing here sums or checks them. A
	 * combined badge must parse each count and handle a null from any of them.
	 */
	private String wait_comment_order_count;// 待评价
	private String wait_received_order_count;// 待收货
	private String wait_finish_order_count;// 待完成
	private String wait_pay_order_count;// 待付款
	/**
	 * The rejection reason is stored apart from is_master_audit. No setter clears it when the
	 * status changes, so an old reason stays until it is overwritten.
	 */
	private String master_no_pass_reason;//审核未通过理由
	/**
	 * is_master_audit, is_audit and is_shop_audit share the same 0 to 3 code scheme but are set
	 * independently. One check written for the codes works on all three fields.
	 */
	private String is_master_audit;//调会认证is_master_audit  0不是  1审核中  2通过 3未通过 
	private String module_ids;//审核id
	private String is_audit;//调会经纪人认证  0 不是 1审核中 2通过 3未通过' 
	private String is_shop_audit;//店铺认证 0 不是 1审核中 2通过 3未通过' 
	private String user_id;//用户id
	/**
	 * need_deal_order uses 0 and 1, while user_need_deal_order uses 1 and 2. A check written for
	 * one of them gives wrong answers on the other.
	 */
	private String need_deal_order;//是否需要成为联盟代理   0不用  1需要
	private String not_read_count;//消息未读数量
	/**
	 * The level id and the level name are set through separate setters. They only match when both
	 * setters are called with values from the same response.
	 */
	private String card_level_id;//会员卡级别id
	private String card_level_name;//会员卡级别名称
	private String user_need_deal_order;//用户处理单状态  1不用处理 2 去处理
	private String user_lable_str;//用户标签
	private String login_name;//登录用户名 
	/**
	 * merchant_user_id is held alongside user_id. Nothing in this class links or checks the two
	 * ids.
	 */
	private String merchant_user_id;//商户用户id

	
	
	/**
	 * Each accessor below only reads or writes its one field, with no trimming, defaulting or
	 * validation. The accessors are not in field declaration order.
	 */
	public String getHead_img() {
		return head_img;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}

	public String getWait_comment_order_count() {
		return wait_comment_order_count;
	}

	public void setWait_comment_order_count(String wait_comment_order_count) {
		this.wait_comment_order_count = wait_comment_order_count;
	}

	public String getWait_received_order_count() {
		return wait_received_order_count;
	}

	public void setWait_received_order_count(String wait_received_order_count) {
		this.wait_received_order_count = wait_received_order_count;
	}

	public String getWait_finish_order_count() {
		return wait_finish_order_count;
	}

	public void setWait_finish_order_count(String wait_finish_order_count) {
		this.wait_finish_order_count = wait_finish_order_count;
	}

	public String getWait_pay_order_count() {
		return wait_pay_order_count;
	}

	public void setWait_pay_order_count(String wait_pay_order_count) {
		this.wait_pay_order_count = wait_pay_order_count;
	}

	public String getIs_operator() {
		return is_operator;
	}

	public void setIs_operator(String is_operator) {
		this.is_operator = is_operator;
	}

	public String getIs_agent() {
		return is_agent;
	}

	public void setIs_agent(String is_agent) {
		this.is_agent = is_agent;
	}

	public String getCollect_count() {
		return collect_count;
	}

	public void setCollect_count(String collect_count) {
		this.collect_count = collect_count;
	}

	public String getFollow_count() {
		return follow_count;
	}

	public void setFollow_count(String follow_count) {
		this.follow_count = follow_count;
	}

	public String getFans_count() {
		return fans_count;
	}

	public void setFans_count(String fans_count) {
		this.fans_count = fans_count;
	}

	public String getUser_fees() {
		return user_fees;
	}

	public void setUser_fees(String user_fees) {
		this.user_fees = user_fees;
	}

	public String getReward_title_name() {
		return reward_title_name;
	}

	public void setReward_title_name(String reward_title_name) {
		this.reward_title_name = reward_title_name;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getIs_open_qrcode() {
		return is_open_qrcode;
	}

	public void setIs_open_qrcode(String is_open_qrcode) {
		this.is_open_qrcode = is_open_qrcode;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public String getProvince_id() {
		return province_id;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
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

	public String getIs_shop_audit() {
		return is_shop_audit;
	}

	public void setIs_shop_audit(String is_shop_audit) {
		this.is_shop_audit = is_shop_audit;
	}

	public String getIs_audit() {
		return is_audit;
	}

	public void setIs_audit(String is_audit) {
		this.is_audit = is_audit;
	}

	public String getUser_age() {
		return user_age;
	}

	public void setUser_age(String user_age) {
		this.user_age = user_age;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getQrcode_id() {
		return qrcode_id;
	}

	public void setQrcode_id(String qrcode_id) {
		this.qrcode_id = qrcode_id;
	}

	public String getModule_ids() {
		return module_ids;
	}

	public void setModule_ids(String module_ids) {
		this.module_ids = module_ids;
	}

	public String getIs_master_audit() {
		return is_master_audit;
	}

	public void setIs_master_audit(String is_master_audit) {
		this.is_master_audit = is_master_audit;
	}

	public String getNeed_deal_order() {
		return need_deal_order;
	}

	public void setNeed_deal_order(String need_deal_order) {
		this.need_deal_order = need_deal_order;
	}

	public String getCard_level_name() {
		return card_level_name;
	}

	public void setCard_level_name(String card_level_name) {
		this.card_level_name = card_level_name;
	}

	public String getCard_level_id() {
		return card_level_id;
	}

	public void setCard_level_id(String card_level_id) {
		this.card_level_id = card_level_id;
	}

	public String getNot_read_count() {
		return not_read_count;
	}

	public void setNot_read_count(String not_read_count) {
		this.not_read_count = not_read_count;
	}

	public String getUser_need_deal_order() {
		return user_need_deal_order;
	}

	public void setUser_need_deal_order(String user_need_deal_order) {
		this.user_need_deal_order = user_need_deal_order;
	}

	public String getMaster_no_pass_reason() {
		return master_no_pass_reason;
	}

	public void setMaster_no_pass_reason(String master_no_pass_reason) {
		this.master_no_pass_reason = master_no_pass_reason;
	}

	public String getUser_lable_str() {
		return user_lable_str;
	}

	public void setUser_lable_str(String user_lable_str) {
		this.user_lable_str = user_lable_str;
	}

	public String getMerchant_user_id() {
		return merchant_user_id;
	}

	public void setMerchant_user_id(String merchant_user_id) {
		this.merchant_user_id = merchant_user_id;
	}

	public String getLogin_name() {
		return login_name;
	}

	public void setLogin_name(String login_name) {
		this.login_name = login_name;
	}

	
}
