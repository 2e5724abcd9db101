/*
 * Holds one new-version record, with version number, name, update time, changelog, download
 * address and forced-update flag, all kept as strings. newModel copies every field into a fresh
 * instance, and convertToVersionModel hands that copy out as an HHVersionImp, so the caller gets
 * an object apart from the one that was filled in.
 */
package com.albetia.apartmentmeet.utils.version;

import com.albetia.hhbaseutils.imp.HHVersionImp;
import com.albetia.hhbaseutils.model.HHVersionConvertImp;

/**
 * 新版本信息里面的数据
 * 
 */
public class VersionModel implements HHVersionConvertImp {
	/**
	 * Kept as a String even though the remark says Int, so any numeric comparison must parse it
	 * first.
	 */
	private String version_num;// Int 版本号
	private String version_name;// String 版本名称
	private String update_time;// String 更新时间
	private String update_content;// 更新内容
	private String itunes_url;// 下载地址
	/**
	 * The flag is the text "0" or "1", not a boolean, so checks must compare strings.
	 */
	private String is_must_update;//是否强制更新 0否 1是
	
	/**
	 * Copies field by field. Sharing the String references is enough because strings cannot
	 * change, so later setter calls on either object never affect the other.
	 */
	private VersionModel newModel() {
		VersionModel model = new VersionModel();
		model.setVersion_num(version_num);
		model.setVersion_name(version_name);
		model.setUpdate_time(update_time);
		model.setUpdate_content(update_content);
		model.setItunes_url(itunes_url);
		model.setIs_must_update(is_must_update);
		return model;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public String getItunes_url() {
		return itunes_url;
	}

	public void setItunes_url(String itunes_url) {
		this.itunes_url = itunes_url;
	}

	public String getUpdate_content() {
		return update_content;
	}

	public void setUpdate_content(String update_content) {
		this.update_content = update_content;
	}

	public String getVersion_num() {
		return version_num;
	}

	public void setVersion_num(String version_num) {
		this.version_num = version_num;
	}

	public String getVersion_name() {
		return version_name;
	}

	public void setVersion_name(String version_name) {
		this.version_name = version_name;
	}

	public String getIs_must_update() {
		return is_must_update;
	}

	public void setIs_must_update(String is_must_update) {
		this.is_must_update = is_must_update;
	}

	@Override
	public HHVersionImp convertToVersionModel() {
		// Returns the copy rather than this object, so changing this model afterwards leaves the
		// returned version untouched.
		return (HHVersionImp) newModel();
	}
}
