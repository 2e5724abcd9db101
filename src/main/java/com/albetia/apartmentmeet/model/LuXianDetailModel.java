/*
 * Holds all data for one route's detail view: name, subtitle, description, feature text, an HTML
 * detail body, price, type, share link and collect state, a gallery, related lists of played
 * items, hotels, food and spots, other popular routes, service and privilege text, a score and a
 * user's nick name, avatar and id. Every field starts null, so any value the source omits stays
 * null. The flash-sale fields belong together: is_limit_buy marks the route, start_time and
 * end_time bound the sale, discount_price gives its price and limit_buy_state its phase.
 */
package com.albetia.apartmentmeet.model;

import java.util.ArrayList;

public class LuXianDetailModel {

	private String route_name;
	private String route_id;
	private String share_url;
	/**
	 * Elements implement CommonAdvertImageImp, but by Java generics an ArrayList<LuXianTuJiModel>
	 * is not an ArrayList<CommonAdvertImageImp>, so passing it where that type is required needs a
	 * copy or a wildcard parameter.
	 */
	private ArrayList<LuXianTuJiModel> route_gallery_list;
	private ArrayList<WanGuoModel> once_played_list;
	/**
	 * Uses the same element type as house_list in JiuDianListModel, so item views built for that
	 * list can also show these entries.
	 */
	private ArrayList<XiangGuanJiuDianModel> house_list;
	private ArrayList<MeiShiModel> cate_list;
	private ArrayList<XiangGuanJingQuModel> spots_list;
	private String route_desc;
	private String route_price;
	private String route_type;
	/**
	 * Elements are the summary type LuXianModel used by the route list, not full detail objects,
	 * so each one carries only list-level fields such as id, name and image.
	 */
	private ArrayList<LuXianModel> other_hot_list;
	private String route_subtitle;
	/**
	 * The value is markup, so shown as plain text it would display raw tags instead of the
	 * formatted page.
	 */
	private String route_detail;//路线详情（html页面）
	private String route_feature;
	/**
	 * A flag kept as text, so checks must compare strings such as "1".equals(is_collect) rather
	 * than numbers.
	 */
	private String is_collect;
    private String is_limit_buy;//是否是限时抢购的路线 0 :普通路线 ；1 ：限时抢购路线
    /**
     * Timestamps are stored as strings, so compare them only after parsing to long: as text "999"
     * sorts after "1000" although it is the earlier time.
     */
    private String start_time;//开始时间  时间戳
	private String end_time;//结束时间  时间戳
	/**
	 * Kept as text, so a value such as "99.50" keeps the digits it was written with until a caller
	 * parses it.
	 */
	private String discount_price;//折扣价格 单位 元
	/**
	 * These two strings hold all service and privilege names in one value each; no list type is
	 * used for them.
	 */
	private String route_service_name_str;//服务保障
	private String route_privilege_name_str;//路线特权
	/**
	 * The score is text, so any sort or average needs it parsed to a number first.
	 */
	private String comment_score;
	private String nick_name;
	private String head_img;
	private String user_id;
	/**
	 * Its values start at 2, so they never collide with the 0 and 1 of is_limit_buy, and a null
	 * here for an ordinary route is the expected case.
	 */
	private String limit_buy_state;//2 未开始，3，进行中，4 已结束 这个字段只有当抢购是限时抢购的时候有值，状态只保存两位。


	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getHead_img() {
		return head_img;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getComment_score() {
		return comment_score;
	}

	public void setComment_score(String comment_score) {
		this.comment_score = comment_score;
	}

	public String getRoute_service_name_str() {
		return route_service_name_str;
	}

	public void setRoute_service_name_str(String route_service_name_str) {
		this.route_service_name_str = route_service_name_str;
	}

	public String getRoute_privilege_name_str() {
		return route_privilege_name_str;
	}

	public void setRoute_privilege_name_str(String route_privilege_name_str) {
		this.route_privilege_name_str = route_privilege_name_str;
	}

	public String getIs_collect() {
		return is_collect;
	}
	public void setIs_collect(String is_collect) {
		this.is_collect = is_collect;
	}
	public String getRoute_detail() {
		return route_detail;
	}
	public void setRoute_detail(String route_detail) {
		this.route_detail = route_detail;
	}
	public String getRoute_feature() {
		return route_feature;
	}
	public void setRoute_feature(String route_feature) {
		this.route_feature = route_feature;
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
	public String getShare_url() {
		return share_url;
	}
	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}
	public ArrayList<LuXianTuJiModel> getRoute_gallery_list() {
		return route_gallery_list;
	}
	public void setRoute_gallery_list(ArrayList<LuXianTuJiModel> route_gallery_list) {
		this.route_gallery_list = route_gallery_list;
	}
	public ArrayList<WanGuoModel> getOnce_played_list() {
		return once_played_list;
	}
	public void setOnce_played_list(ArrayList<WanGuoModel> once_played_list) {
		this.once_played_list = once_played_list;
	}
	public ArrayList<XiangGuanJiuDianModel> getHouse_list() {
		return house_list;
	}
	public void setHouse_list(ArrayList<XiangGuanJiuDianModel> house_list) {
		this.house_list = house_list;
	}
	public ArrayList<MeiShiModel> getCate_list() {
		return cate_list;
	}
	public void setCate_list(ArrayList<MeiShiModel> cate_list) {
		this.cate_list = cate_list;
	}
	public ArrayList<XiangGuanJingQuModel> getSpots_list() {
		return spots_list;
	}
	public void setSpots_list(ArrayList<XiangGuanJingQuModel> spots_list) {
		this.spots_list = spots_list;
	}
	public ArrayList<LuXianModel> getOther_hot_list() {
		return other_hot_list;
	}
	public void setOther_hot_list(ArrayList<LuXianModel> other_hot_list) {
		this.other_hot_list = other_hot_list;
	}
	public String getRoute_price() {
		return route_price;
	}
	public void setRoute_price(String route_price) {
		this.route_price = route_price;
	}
	public String getRoute_type() {
		return route_type;
	}
	public void setRoute_type(String route_type) {
		this.route_type = route_type;
	}
	public String getRoute_desc() {
		return route_desc;
	}
	public void setRoute_desc(String route_desc) {
		this.route_desc = route_desc;
	}
    public String getIs_limit_buy() {
        return is_limit_buy;
    }

    public void setIs_limit_buy(String is_limit_buy) {
        this.is_limit_buy = is_limit_buy;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

	public String getLimit_buy_state() {
		return limit_buy_state;
	}

	public void setLimit_buy_state(String limit_buy_state) {
		this.limit_buy_state = limit_buy_state;
	}
}
