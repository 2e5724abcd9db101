/*
 * Chat-room video message content that travels two ways: as UTF-8 JSON bytes through encode and
 * the byte[] constructor, and as a Parcel through writeToParcel and the Parcel constructor used by
 * CREATOR. Both paths carry the same five strings: add time, remote URL, local path, extra info
 * and thumbnail. obtain builds a message to send, and the receiving side rebuilds it from the
 * bytes. The JSON keys and the parcel order must stay in step between writer and reader.
 */
package com.albetia.apartmentmeet.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天室视频消息，内容以 JSON 编码传输。
 */
@MessageTag(value = "HH:ChatRoomVideoMessage", flag = 3)
public class VideoMessage extends MessageContent {
	
	String videoMessageLocalPath;// 视频的本地路径
	String videoMessageUrl;// 云已视频的路径
	String videoMessageAddTime;// 上传时间
	String videoMessageExtra;// 视频的一些信息
	String thumb_img;// 视频的缩略图

	public String getThumb_img() {
		return thumb_img;
	}

	public void setThumb_img(String thumb_img) {
		this.thumb_img = thumb_img;
	}

	public String getVideoMessageAddTime() {
		return videoMessageAddTime;
	}

	public void setVideoMessageAddTime(String videoMessageAddTime) {
		this.videoMessageAddTime = videoMessageAddTime;
	}

	public String getVideoMessageUrl() {
		return videoMessageUrl;
	}

	public void setVideoMessageUrl(String videoMessageUrl) {
		this.videoMessageUrl = videoMessageUrl;
	}

	public String getVideoMessageLocalPath() {
		return videoMessageLocalPath;
	}

	public void setVideoMessageLocalPath(String videoMessageLocalPath) {
		this.videoMessageLocalPath = videoMessageLocalPath;
	}

	public String getVideoMessageExtra() {
		return videoMessageExtra;
	}

	public void setVideoMessageExtra(String videoMessageExtra) {
		this.videoMessageExtra = videoMessageExtra;
	}

	public static Parcelable.Creator<VideoMessage> getCREATOR() {
		return CREATOR;
	}

	public VideoMessage() {

	}

	/**
	 * Decodes the JSON that encode writes; each key is read only if present, so an absent key
	 * leaves its field null. A JSONException ends parsing, and any field not yet set stays null.
	 */
	public VideoMessage(byte[] data) {
		String jsonStr = null;
		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}

		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			if (jsonObj.has("videoMessageAddTime")) {
				setVideoMessageAddTime(jsonObj.getString("videoMessageAddTime"));
			}
			if (jsonObj.has("videoMessageUrl")) {
				setVideoMessageUrl(jsonObj.getString("videoMessageUrl"));
			}
			if (jsonObj.has("videoMessageLocalPath")) {
				setVideoMessageLocalPath(jsonObj.getString("videoMessageLocalPath"));
			}
			if (jsonObj.has("videoMessageExtra")) {
				setVideoMessageExtra(jsonObj.getString("videoMessageExtra"));
			}
			if (jsonObj.has("thumb_img")) {
				setThumb_img(jsonObj.getString("thumb_img"));
			}
			
		} catch (JSONException e) {
		}
	}

	/**
	 * Arguments run add time, URL, local path, extra, thumbnail, which differs from the field
	 * declaration order; callers must pass them in this order.
	 */
	public static VideoMessage obtain(String videoMessageAddTime, String videoMessageUrl,String videoMessageLocalPath,String videoMessageExtra,String thumb_img) {
		VideoMessage ImgMessage = new VideoMessage();
		ImgMessage.setVideoMessageAddTime(videoMessageAddTime);
		ImgMessage.setVideoMessageUrl(videoMessageUrl);
		ImgMessage.setVideoMessageLocalPath(videoMessageLocalPath);
		ImgMessage.setVideoMessageExtra(videoMessageExtra);
		ImgMessage.setThumb_img(thumb_img);
		return ImgMessage;
	}

	@Override
	public byte[] encode() {
		JSONObject jsonObj = new JSONObject();

		try {
			// In the platform's org.json, put with a null value stores no key, so null fields are
			// left out and the byte[] constructor then leaves them null.
			jsonObj.put("videoMessageAddTime", getVideoMessageAddTime());
			jsonObj.put("videoMessageUrl", getVideoMessageUrl());
			jsonObj.put("videoMessageLocalPath", getVideoMessageLocalPath());
			jsonObj.put("videoMessageExtra", getVideoMessageExtra());
			jsonObj.put("thumb_img", getThumb_img());
		} catch (JSONException e) {
		}
		try {
			// The result is the UTF-8 text of the JSON object, the same form the byte[]
			// constructor reads back.
			return jsonObj.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Rebuilds messages from a Parcel by calling the Parcel constructor.
	 */
	public static final Parcelable.Creator<VideoMessage> CREATOR = new Parcelable.Creator<VideoMessage>() {

		@Override
		public VideoMessage createFromParcel(Parcel source) {
			return new VideoMessage(source);
		}

		@Override
		public VideoMessage[] newArray(int size) {
			return new VideoMessage[size];
		}
	};

	public VideoMessage(Parcel in) {

		// Reads in the order writeToParcel writes: add time, URL, local path, extra, thumbnail;
		// changing one order without the other shifts values into the wrong fields.
		setVideoMessageAddTime(ParcelUtils.readFromParcel(in));
		setVideoMessageUrl(ParcelUtils.readFromParcel(in));
		setVideoMessageLocalPath(ParcelUtils.readFromParcel(in));
		setVideoMessageExtra(ParcelUtils.readFromParcel(in));
		setThumb_img(ParcelUtils.readFromParcel(in));
	}

	/**
	 * 描述了包含在这个Parcelable对象编组接口的特殊对象的类型。
	 *
	 * @return 一个位掩码表示一组特殊的对象类型的封送的Parcelable的返回值描述内容()。
	 */
	@Override
	public int describeContents() {
		// Zero means none of the written values is a file descriptor.
		return 0;
	}

	/**
	 * 将其封装到Parcel中
	 *
	 * @param dest
	 *            写入此Parcel的Parcel。请注意，你都必须确保对象读出方面的数据类型相同。
	 * @param flags
	 *            附加指示如何编组。
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeToParcel(dest, videoMessageAddTime);
		ParcelUtils.writeToParcel(dest, videoMessageUrl);
		ParcelUtils.writeToParcel(dest, videoMessageLocalPath);
		ParcelUtils.writeToParcel(dest, videoMessageExtra);
		ParcelUtils.writeToParcel(dest, thumb_img);
	}
}
