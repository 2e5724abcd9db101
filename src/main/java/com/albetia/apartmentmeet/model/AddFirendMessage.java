/*
 * Defines a chat message content with two string fields that the Rong IM library carries in two
 * ways. encode builds UTF-8 JSON bytes with the keys content and extra, and the byte[] constructor
 * reads them back. writeToParcel, together with the Parcel constructor and CREATOR, moves the same
 * two fields across Android parcels. The parcel write and read must keep the same order, content
 * then extra.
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
 * 加好友的消息类型
 */
@MessageTag(value = "HH:CustomMsg", flag = 0)
public class AddFirendMessage extends MessageContent {


    /**
     * Both fields start as empty strings, so a message built with the no-argument constructor, or
     * decoded from JSON without these keys, still encodes both keys.
     */
    String content = "";
    String extra = "";

    public AddFirendMessage() {
    }


    public AddFirendMessage(byte[] data) {

        String jsonStr = null;
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not reached in
            // practice.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Each key is read only when it is present, so a missing key leaves its field at the
            // empty default. A JSON parse error is swallowed and leaves whatever was set before
            // the failure.
            if (jsonObj.has("content")) {
                setContent(jsonObj.getString("content"));
            }
            if (jsonObj.has("extra")) {
                setExtra(jsonObj.getString("extra"));
            }
        } catch (JSONException e) {
        }
    }


    /**
     * 构建用于传输的 json 消息
     */
    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();


        try {
            // In org.json, putting a null value removes the key, so a field a setter set to null
            // is left out of the encoded bytes.
            jsonObj.put("content", getContent());
            jsonObj.put("extra", getExtra());
        } catch (JSONException e) {
        }


        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 encoding throws, which the platform does not allow in practice.
        return null;
    }

    /**
     * android消息封装
     *
     * @param in
     */
    public AddFirendMessage(Parcel in) {
        // Reads in the same order as writeToParcel writes, content first and then extra; swapping
        // either side would exchange the two fields.
        setContent(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));

    }


    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    /**
     * Factory that fills both fields in one call; null arguments are stored as given.
     */
    public static AddFirendMessage obtain(String content, String extra) {
        AddFirendMessage model = new AddFirendMessage();

        model.setContent(content);
        model.setExtra(extra);
        return model;
    }

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 创建序列化的 AddFirendMessage 消息
     *
     * @param dest  母包
     * @param flags 当前的序列化标志
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        ParcelUtils.writeToParcel(dest, getContent());
        ParcelUtils.writeToParcel(dest, getExtra());
    }

    /**
     * android 接口 类，实现将数据包解析成类
     */
    public static final Creator<AddFirendMessage> CREATOR = new Creator<AddFirendMessage>() {

        @Override
        public AddFirendMessage createFromParcel(Parcel source) {
            return new AddFirendMessage(source);
        }

        @Override
        public AddFirendMessage[] newArray(int size) {
            return new AddFirendMessage[size];
        }
    };

}
