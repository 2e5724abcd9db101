package com.albetia.apartmentmeet.imp;

/**
 * The choose flag is a String, not a boolean: "0" not yet added as supervisor, "1" already added.
 */
public interface AddMasterImp {

	/**
	 * 从json串中解析到userid
	 * @return  全部会员的 userId
	 */
	public String getUserId();
	/**
	 *  获取数据 id
	 * @return  数据 id
	 */
	public String getId();

	/**
	 * 获取 userName
	 * @return  获取userName
	 */
	public String getName();

	/**
	 * 是否被选择标志符
	 * @return  0代表未被添加为主管,1代表已被添加过
	 */
	public String getIsChoose();

	/**
	 * 设置是否被选择的标志符
	 * @param flag 0代表未被添加为主管,1代表已被添加过
	 */
	public void setIsChoose(String flag);
}
