/*
 * Represents one friend entry in a list that is grouped and ordered by the spell field. getSection
 * turns the start of spell into a section header, and compareTo orders entries by plain String
 * comparison of spell, so sorting and sectioning both depend on spell being set consistently.
 * Every data field starts as "". The two Ignore-marked flags hold per-entry selection state next
 * to the data fields.
 */
package com.albetia.apartmentmeet.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.albetia.hhbaseutils.imp.Ignore;

import java.io.Serializable;
import java.util.regex.Pattern;

public class FriendsListModel implements Serializable, Comparable<FriendsListModel> {
    private String relation_id = "";//关系id
    private String user_id = "";
    private String remarks = "";//备注名
    private String spell = "";//拼音
    private String login_name = "";//登录名
    private String nick_name = "";//昵称
    private String user_img = "";//用户头像
    private String is_follow = "";//是否关注
    private String apply_verify_msg ="";
    private String user_age="";
    private String distance="";
    private String last_online_time="";
    private String sex="";
    private String yu_jian_num="";

    @Ignore
    private boolean checked=false;
    /**
     * Starts true, so every entry is selectable until a caller sets it false, while checked starts
     * false.
     */
    @Ignore
    private boolean optional = true;

    public String getYu_jian_num() {
        return yu_jian_num;
    }

    public void setYu_jian_num(String yu_jian_num) {
        this.yu_jian_num = yu_jian_num;
    }

    public String getUser_age() {
        return user_age;
    }

    public void setUser_age(String user_age) {
        this.user_age = user_age;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLast_online_time() {
        return last_online_time;
    }

    public void setLast_online_time(String last_online_time) {
        this.last_online_time = last_online_time;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isOptional() {
        return optional;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    public String getApply_verify_msg() {
        return apply_verify_msg;
    }

    public void setApply_verify_msg(String apply_verify_msg) {
        this.apply_verify_msg = apply_verify_msg;
    }
    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }


    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    /**
     * Returns the section header for this entry. For example, spell "zhang" gives "Z", spell "Ali"
     * gives "A", and an empty or null spell gives "#".
     */
    public String getSection() {
        String temp = getSpell();
        // TextUtils.isEmpty covers both null and "", so a spell that a setter has made null still
        // yields "#" here.
        if (TextUtils.isEmpty(temp)) {
            return "#";
        } else {
            // Only the first character decides the header; the rest of spell is ignored except in
            // the special case below.
            String s = temp.substring(0, 1);
            // The regex matches exactly one ASCII letter, so digits, punctuation and non-Latin
            // characters fall through to the else branch.
            if (Pattern.compile("[a-zA-Z]").matcher(s).matches()) {
                return s.toUpperCase();
            } else {
                // 以这些字开头的特殊分组整体作为分组名
                if (TextUtils.equals(s,"定") || TextUtils.equals(s,"热") || TextUtils.equals(s,"当")){
                    // For the three listed leading characters, the whole spell string becomes the
                    // header, not just its first character. Each distinct full value therefore
                    // forms its own group.
                    return temp;
                }
                // Any other non-letter start, such as a digit, goes under "#", the same header as
                // an empty spell.
                return "#";
            }
        }
    }

    @Override
    public int compareTo(@NonNull FriendsListModel another) {
        // Ordering uses String.compareTo on spell, which is case-sensitive and compares UTF-16
        // code units, so "Bob" sorts before "alice". Unlike getSection, it does not upper-case. A
        // null spell on either side throws NullPointerException, though both start as "".
        return spell.compareTo(another.getSpell());
    }


}
