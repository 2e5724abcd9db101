/*
 * Defines a custom message content type for the io.rong IM library, carrying four strings: title,
 * state, type and id. obtain builds one for sending, and encode turns it into UTF-8 JSON. On
 * receipt, the byte[] constructor rebuilds it from those bytes. The Parcel constructor and
 * writeToParcel move the same four fields between Android components. The JSON keys must match in
 * encode and the byte[] constructor, and the Parcel read and write order must match, or fields
 * arrive null or swapped.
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
 * The tag value is the name the IM library uses to match a received message to this class. Sender
 * and receiver must use the same string.
 */
@MessageTag(value="HH:HongBao", flag = 3)
public class RedPacketMessage extends MessageContent {
    /**
     * 继承MessageContent类，需要实现无参的构造方法
     */
    public RedPacketMessage() {
    }

    /**
     * These fields are package-private and uninitialized, so any key missing from the incoming
     * JSON leaves its field null.
     */
    String rpTitle;
    String rpState;
    String rpType;
    String rpID;

    public String getRpID() {
        return rpID;
    }

    public void setRpID(String rpID) {
        this.rpID = rpID;
    }

    public String getRpTitle() {
        return rpTitle;
    }

    public void setRpTitle(String rpTitle) {
        this.rpTitle = rpTitle;
    }

    public String getRpState() {
        return rpState;
    }

    public void setRpState(String rpState) {
        this.rpState = rpState;
    }

    public String getRpType() {
        return rpType;
    }

    public void setRpType(String rpType) {
        this.rpType = rpType;
    }

    /**
     * Decodes bytes produced by encode. If the text is not valid JSON, the JSONException is
     * swallowed and all four fields stay null. Only keys that are present get set: {"rpTitle":"a"}
     * gives title "a" with null state, type and id. A null data array makes new String throw a
     * NullPointerException, which is not caught here.
     */
    public RedPacketMessage(byte[] data) {
        String jsonStr = null;
        try {
            // Java platforms are required to support UTF-8, so this catch is not expected to run.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {

        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("rpTitle")) {
                setRpTitle(jsonObj.getString("rpTitle"));
            }
            if (jsonObj.has("rpState")) {
                setRpState(jsonObj.getString("rpState"));
            }
            if (jsonObj.has("rpType")) {
                setRpType(jsonObj.getString("rpType"));
            }
            if (jsonObj.has("rpID")) {
                setRpID(jsonObj.getString("rpID"));
            }
        } catch (JSONException e) {

        }
    }

    /**
     * 给消息赋值。
     */
    public static RedPacketMessage obtain(String title, String state, String type, String rpID) {
        // Each argument goes through its setter unchanged, so a null argument stays null.
        RedPacketMessage model = new RedPacketMessage();
        model.setRpTitle(title);
        model.setRpState(state);
        model.setRpType(type);
        model.setRpID(rpID);
        return model;
    }

    /**
     * 将消息内容encode
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key. A null field is therefore left out
            // of the JSON, and the receiving constructor, which checks has() first, leaves it null
            // again.
            jsonObj.put("rpTitle", getRpTitle());
            jsonObj.put("rpState", getRpState());
            jsonObj.put("rpType", getRpType());
            jsonObj.put("rpID", getRpID());
        } catch (JSONException e) {

        }

        try {
            // The null return below is reached only if UTF-8 encoding is unsupported.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 构造函数
     * @param in 在使用本地构造器传递对象时，必须传入一个Parcel参数
     */
    public RedPacketMessage(Parcel in) {
        // Reads in the same order that writeToParcel writes: title, state, type, id. Changing the
        // order on one side only would swap values between fields.
        setRpTitle(ParcelUtils.readFromParcel(in));
        setRpState(ParcelUtils.readFromParcel(in));
        setRpType(ParcelUtils.readFromParcel(in));
        setRpID(ParcelUtils.readFromParcel(in));
    }
    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel. It delegates to the
     * Parcel constructor, and newArray only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<RedPacketMessage> CREATOR = new Creator<RedPacketMessage>() {
        @Override
        public RedPacketMessage createFromParcel(Parcel source) {
            return new RedPacketMessage(source);
        }

        @Override
        public RedPacketMessage[] newArray(int size) {
            return new RedPacketMessage[size];
        }
    };
    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
        // 0 means the Parcel holds no special contents such as file descriptors.
        return 0;
    }

    /**
     * 将类的数据写入外部提供的 Parcel 中。
     * @param dest  对象被写入的 Parcel。
     * @param flags 对象如何被写入的附加标志。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay identical to the read order in the Parcel constructor.
        ParcelUtils.writeToParcel(dest, rpTitle);
        ParcelUtils.writeToParcel(dest, rpState);
        ParcelUtils.writeToParcel(dest, rpType);
        ParcelUtils.writeToParcel(dest, rpID);
    }
}
