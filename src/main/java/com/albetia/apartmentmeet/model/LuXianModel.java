/*
 * Summarises one route for a list entry: cover image, score, share count, collect flag, name,
 * subtitle, id and two flags for top recommendation and flash sale. Every value is a String that
 * starts null and passes through its accessors unchanged. Several names match fields in
 * LuXianDetailModel, such as route_id, is_collect and is_limit_buy, which lets the same checks run
 * on both.
 */
package com.albetia.apartmentmeet.model;

public class LuXianModel {
	private String big_img;
	private String comment_score;
    /**
     * A count kept as text; parse it before any arithmetic such as adding one after a share.
     */
    private String share_count;
	private String is_collect;
	private String route_subtitle;
	private String route_name;
	private String route_id;
	/**
	 * A flag kept as text, so checks must compare strings; a null value matches neither "0" nor
	 * "1".
	 */
	private String is_recommend_top;
    /**
     * Uses the same two values as is_limit_buy in LuXianDetailModel, so one check fits both
     * models.
     */
    private String is_limit_buy;//是否是限时抢购的路线 0 :普通路线 ；1 ：限时抢购路线


    public String getBig_img() {
		return big_img;
	}
	public void setBig_img(String big_img) {
		this.big_img = big_img;
	}
	public String getComment_score() {
		return comment_score;
	}
	public void setComment_score(String comment_score) {
		this.comment_score = comment_score;
	}
	public String getShare_count() {
		return share_count;
	}
	public void setShare_count(String share_count) {
		this.share_count = share_count;
	}
	public String getIs_collect() {
		return is_collect;
	}
	public void setIs_collect(String is_collect) {
		this.is_collect = is_collect;
	}
	public String getRoute_subtitle() {
		return route_subtitle;
	}
	public void setRoute_subtitle(String route_subtitle) {
		this.route_subtitle = route_subtitle;
	}
	public String getRoute_name() {
		return route_name;
	}
	public void setRoute_name(String route_name) {
		this.route_name = route_name;
	}
	public String getRoute_id() {
		return route_id;
	}
	public void setRoute_id(String route_id) {
		this.route_id = route_id;
	}
	public String getIs_recommend_top() {
		return is_recommend_top;
	}
	public void setIs_recommend_top(String is_recommend_top) {
		this.is_recommend_top = is_recommend_top;
	}
    public String getIs_limit_buy() {
        return is_limit_buy;
    }

    public void setIs_limit_buy(String is_limit_buy) {
        this.is_limit_buy = is_limit_buy;
    }
}
