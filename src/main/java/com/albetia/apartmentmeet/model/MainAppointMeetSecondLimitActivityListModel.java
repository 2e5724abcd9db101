/*
 * Holds one flash-sale entry for a list: a cover image, an activity type code and an id, all
 * strings that start null.
 */
package com.albetia.apartmentmeet.model;

public class MainAppointMeetSecondLimitActivityListModel {
	private String big_img;
    /**
     * The code is text, so branch with string checks such as "5".equals(type); a null or unlisted
     * value matches none of the six cases.
     */
    private String limit_activity_type;//活动类型 1,原价上浮打折 2，到手价打折 3，优惠金额 4.抵用券' 5:底价拼团 6:到手价拼团',
    private String limit_activity_id;

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public String getLimit_activity_type() {
        return limit_activity_type;
    }

    public void setLimit_activity_type(String limit_activity_type) {
        this.limit_activity_type = limit_activity_type;
    }

    public String getLimit_activity_id() {
        return limit_activity_id;
    }

    public void setLimit_activity_id(String limit_activity_id) {
        this.limit_activity_id = limit_activity_id;
    }
}
