/*
 * Defines a RongCloud message content type carrying five strings: content, image, price, type and
 * key_id. An instance moves through two encodings. encode and the byte[] constructor turn it into
 * UTF-8 JSON bytes and back. writeToParcel and the Parcel constructor, through CREATOR, carry it
 * across an Android Parcel. obtain is a shortcut that builds a filled instance. Both encodings use
 * the same five fields, so a field added to one pair of methods must be added to the other pair
 * too.
 */
package com.albetia.apartmentmeet.model;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "HH:YuJianFenXiang", flag = 3)
public class YuJianFenXiangMessage extends MessageContent {
	
	/**
	 * All five fields default to "". A message built by the no-arg constructor, or decoded from
	 * JSON that lacks some keys, therefore holds empty strings rather than null for those fields.
	 */
	String content = "";/** 分享标题 */
	String image = "";/** 分享图片*/
	String price = "";/** 分享价格 */
	String type = "";/** 分享类型 */
	String key_id = "";/** 分享id*/

	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getKey_id() {
		return key_id;
	}
	public void setKey_id(String key_id) {
		this.key_id = key_id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public YuJianFenXiangMessage() {

	}
	/**
	 * Copies the five arguments straight into a new instance through the setters, in field order.
	 * Nothing is checked, so null arguments are stored as null.
	 */
	public static YuJianFenXiangMessage obtain(String content,String image,String price ,String type,String key_id) {
		YuJianFenXiangMessage model = new YuJianFenXiangMessage();
		model.setContent(content);
		model.setImage(image);
		model.setPrice(price);
		model.setType(type);
		model.setKey_id(key_id);
		return model;
	}
	/**
	 * Decodes the bytes as UTF-8 JSON and applies each key only when it is present. For example,
	 * {"content":"hi"} yields content "hi" while the other four keep "". A JSONException is
	 * swallowed: fields set before the failure keep their values and the rest stay "", so
	 * malformed input gives a partly filled object instead of an error.
	 */
	public YuJianFenXiangMessage(byte[] data) {

		String jsonStr = null;

		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
		}

		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			
			if (jsonObj.has("content"))
				setContent(jsonObj.getString("content"));
			if (jsonObj.has("image"))
				setImage(jsonObj.getString("image"));
			
			if (jsonObj.has("price"))
				setPrice(jsonObj.getString("price"));
			
			if (jsonObj.has("type"))
				setType(jsonObj.getString("type"));
			if (jsonObj.has("key_id"))
				setKey_id(jsonObj.getString("key_id"));
		} catch (JSONException e) {

		}
	}

	/**
	 * Writes the same five keys that the byte[] constructor reads, so encoding and then decoding
	 * gives back equal field values. The method returns null only when UTF-8 encoding throws.
	 */
	@Override
	public byte[] encode() {
		JSONObject jsonObj = new JSONObject();

		try {
			jsonObj.put("content", getContent());
			jsonObj.put("image", getImage());
			jsonObj.put("price", getPrice());
			jsonObj.put("type", getType());
			jsonObj.put("key_id", getKey_id());
		} catch (JSONException e) {

		}

		try {
			return jsonObj.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes content, image, price, type and key_id in that order. The Parcel constructor reads
	 * them back in the same order, so reordering or adding a field in one place without the other
	 * shifts every later value.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeToParcel(dest,content);
		ParcelUtils.writeToParcel(dest,image);
		ParcelUtils.writeToParcel(dest,price);
		ParcelUtils.writeToParcel(dest,type);
		ParcelUtils.writeToParcel(dest,key_id);
	}

	/**
	 * Android uses this CREATOR to rebuild instances from a Parcel. It delegates to the Parcel
	 * constructor, and newArray only allocates an empty typed array.
	 */
	public static final Creator<YuJianFenXiangMessage> CREATOR = new Creator<YuJianFenXiangMessage>() {
		@Override
		public YuJianFenXiangMessage createFromParcel(Parcel source) {
			return new YuJianFenXiangMessage(source);
		}

		@Override
		public YuJianFenXiangMessage[] newArray(int size) {
			return new YuJianFenXiangMessage[size];
		}
	};

	public YuJianFenXiangMessage(Parcel in) {
		setContent(ParcelUtils.readFromParcel(in));
		setImage(ParcelUtils.readFromParcel(in));
		setPrice(ParcelUtils.readFromParcel(in));
		setType(ParcelUtils.readFromParcel(in));
		setKey_id(ParcelUtils.readFromParcel(in));
	}
}
