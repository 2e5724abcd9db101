/*
 * Carries a custom message for the io.rong messaging library as five strings: title, explanation,
 * nickname, amount and ID. encode and the byte[] constructor convert the fields to and from JSON
 * bytes for sending. writeToParcel and the Parcel constructor move them through an Android Parcel.
 * The static obtain factory fills all five fields, and CREATOR lets the platform rebuild instances
 * from a Parcel.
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
 * 自定义转账消息
 */
@MessageTag(value = "HH:YuJianZhuanZhang", flag = 3)
public class TransferAccountMessage extends MessageContent {

    /**
     * 转账金额
     */
    String zzAmount;
    /**
     * 转账说明
     */
    String zzExplain;
    /**
     * 转账id
     */
    String zzID;
    /**
     * 昵称
     */
    String zzNickName;
    /**
     * zzTitle, like the four fields above, is package-private and null until set.
     */
    String zzTitle;

    public String getZzTitle() {
        return zzTitle;
    }

    public void setZzTitle(String zzTitle) {
        this.zzTitle = zzTitle;
    }

    public String getZzExplain() {
        return zzExplain;
    }

    public void setZzExplain(String zzExplain) {
        this.zzExplain = zzExplain;
    }

    public String getZzNickName() {
        return zzNickName;
    }

    public void setZzNickName(String zzNickName) {
        this.zzNickName = zzNickName;
    }

    public String getZzAmount() {
        return zzAmount;
    }

    public void setZzAmount(String zzAmount) {
        this.zzAmount = zzAmount;
    }

    public String getZzID() {
        return zzID;
    }

    public void setZzID(String zzID) {
        this.zzID = zzID;
    }

    public TransferAccountMessage() {
    }

    /**
     * Rebuilds a message from the bytes produced by encode. It decodes them as UTF-8 and copies
     * each of the five keys that is present. A missing key leaves its field null, so a payload of
     * {"zzAmount":"10"} yields a message with only zzAmount set.
     */
    public TransferAccountMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data,"UTF-8");
        }catch (UnsupportedEncodingException e){

        }
        try {
            JSONObject obj = new JSONObject(jsonStr);
            if (obj.has("zzTitle")){
                this.setZzTitle(obj.getString("zzTitle"));
            }
            if (obj.has("zzExplain")){
                this.setZzExplain(obj.getString("zzExplain"));
            }
            if (obj.has("zzNickName")){
                this.setZzNickName(obj.getString("zzNickName"));
            }
            if (obj.has("zzAmount")){
                this.setZzAmount(obj.getString("zzAmount"));
            }
            if (obj.has("zzID")){
                this.setZzID(obj.getString("zzID"));
            }
        }catch (JSONException e){

        }

    }

    /**
     * Takes the five values in the order title, explanation, nickname, amount, ID, which differs
     * from the field declaration order, so arguments must follow this signature.
     */
    public static TransferAccountMessage obtain(String zzTitle,String zzExplain,String zzNickName,String zzAmount,String zzID){
        TransferAccountMessage transferAccountMessage = new TransferAccountMessage();
        transferAccountMessage.setZzTitle(zzTitle);
        transferAccountMessage.setZzExplain(zzExplain);
        transferAccountMessage.setZzNickName(zzNickName);
        transferAccountMessage.setZzAmount(zzAmount);
        transferAccountMessage.setZzID(zzID);
        return transferAccountMessage;
    }

    /**
     * Puts the five fields into a JSON object and returns its UTF-8 bytes; the key names must
     * match those the byte[] constructor checks. org.json drops a key whose value is null, so an
     * unset field is absent from the output and decodes back as null.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("zzTitle",getZzTitle());
            jsonObj.put("zzExplain",getZzExplain());
            jsonObj.put("zzNickName",getZzNickName());
            jsonObj.put("zzAmount",getZzAmount());
            jsonObj.put("zzID",getZzID());
        }catch (JSONException e){

        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the five values in exactly the order writeToParcel writes them: title, explanation,
     * nickname, amount, ID. Changing one order without the other would shift values into the wrong
     * fields.
     */
    public TransferAccountMessage(Parcel in){
        setZzTitle(ParcelUtils.readFromParcel(in));
        setZzExplain(ParcelUtils.readFromParcel(in));
        setZzNickName(ParcelUtils.readFromParcel(in));
        setZzAmount(ParcelUtils.readFromParcel(in));
        setZzID(ParcelUtils.readFromParcel(in));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the platform recreate messages from a Parcel through the Parcel constructor and
     * allocate typed arrays.
     */
    public static final Parcelable.Creator<TransferAccountMessage> CREATOR = new Parcelable.Creator<TransferAccountMessage>() {

        @Override
        public TransferAccountMessage createFromParcel(Parcel source) {
            return new TransferAccountMessage(source);
        }

        @Override
        public TransferAccountMessage[] newArray(int size) {
            return new TransferAccountMessage[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, zzTitle);
        ParcelUtils.writeToParcel(dest, zzExplain);
        ParcelUtils.writeToParcel(dest, zzNickName);
        ParcelUtils.writeToParcel(dest, zzAmount);
        ParcelUtils.writeToParcel(dest, zzID);
    }
}
