/*
 * Pairs a title with an android.net.Uri for a sound and a selection flag for one selectable entry.
 * isChoose starts as "0" with the no-argument constructor. The three-argument constructor replaces
 * it with whatever it is given, including null.
 */
package com.albetia.apartmentmeet.model;

import android.net.Uri;

public class NewMsgNotifyVoiceModel {
	private String title;
	private Uri soundsUri;
	private String isChoose = "0"; // 0 - 没有选中 1 - 选中
	public NewMsgNotifyVoiceModel() {
		
	}
	public NewMsgNotifyVoiceModel(String title, Uri soundsUri,String isChoose) {
		this.title = title;
		this.soundsUri = soundsUri;
		this.isChoose = isChoose;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public Uri getSoundsUri() {
		return soundsUri;
	}
	public void setSoundsUri(Uri soundsUri) {
		this.soundsUri = soundsUri;
	}
	public String getIsChoose() {
		return isChoose;
	}
	public void setIsChoose(String isChoose) {
		this.isChoose = isChoose;
	}
	
	
}
