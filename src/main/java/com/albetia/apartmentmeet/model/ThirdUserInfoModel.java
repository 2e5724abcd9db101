/*
 * Holds four strings, img, nick, openid and sex, each returned exactly as set with no checks. A
 * record may therefore carry an openid while the other three are still null, or the reverse.
 */
package com.albetia.apartmentmeet.model;

public class ThirdUserInfoModel {
    private String img;
    private String nick;
    private String openid;
    private String sex;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
