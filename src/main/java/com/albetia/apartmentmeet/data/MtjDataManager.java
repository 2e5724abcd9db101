/*
 * Builds the request parameters for each server call the app makes around routes, lodging, scenic
 * spots, food, car rental, activities and social recommendations, and hands them to
 * BaseDataManager.getResultWithVersion, returning its String result unchanged. Every method is
 * static, creates a fresh HashMap on each call and the class holds no fields, so calls share no
 * state and can be made in any order. Each method fixes its endpoint name as a literal, and every
 * method that sends a page also sends a constant page_size of "30". Values go into the map as
 * given, including nulls, since HashMap accepts null values.
 */
package com.albetia.apartmentmeet.data;

import com.albetia.apartmentmeet.model.JiuDianYuDingModel;
import com.albetia.apartmentmeet.model.MenPiaoModel;

import java.util.HashMap;
import java.util.Map;

public class MtjDataManager {
    /**
     * 获取开通的城市列表
     */
    public static String getOpenCityData() {
        // This endpoint takes no caller input, so an empty map is sent; the map is still created
        // because every call to getResultWithVersion in this class passes one.
        Map<String, String> params = new HashMap<>();
        return BaseDataManager.getResultWithVersion("opencitylist", params);
    }

    /**
     * 获取首页
     */
    public static String getMainData(String city_id, String user_id) {
        // Both ids go in unchecked; a null argument is stored as a null map value and passed on as
        // is.
        Map<String, String> params = new HashMap<>();
        params.put("city_id", city_id);
        params.put("user_id", user_id);
        return BaseDataManager.getResultWithVersion("homeindex", params);
    }

    /**
     * 获取路线列表
     */
    public static String getLuXianData(String city_id, String user_id, String class_id, String key_words, String page, String type) {
        // The route list filters are class_id, key_words and type, and page picks which block of
        // page_size rows to fetch; each filter is always present as a key, holding whatever the
        // caller passed.
        Map<String, String> params = new HashMap<>();
        params.put("city_id", city_id);
        params.put("user_id", user_id);
        params.put("class_id", class_id);
        params.put("key_words", key_words);
        params.put("page", page);
        // The page size is a literal in each method rather than a shared constant, so changing it
        // here affects this list only.
        params.put("page_size", "30");
        params.put("type", type);
        return BaseDataManager.getResultWithVersion("routelist", params);
    }

    /**
     * 获取路线收藏列表
     */
    public static String getCollectLuXianData(String user_id, String page) {
        // Favourites are keyed by user and page alone; no city, class or coordinates are sent,
        // unlike the main route list.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("page", page);
        params.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("routecollectlist", params);
    }

    /**
     * 获取路线详情
     */
    public static String getLuXianXiangQingData(String lng, String lat, String user_id, String route_id) {
        // lng and lat are plain strings in parameter order; swapping the arguments at a call site
        // swaps the coordinates with no error, since nothing here checks them.
        Map<String, String> params = new HashMap<>();
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("user_id", user_id);
        params.put("route_id", route_id);
        return BaseDataManager.getResultWithVersion("routeinfo", params);
    }

    /**
     * 获取更多景区列表
     */
    public static String getJingQuData(String lng, String lat, String route_id, String page) {
        // Takes the same route_id and coordinates as the route detail call plus page; no user_id
        // is sent, unlike getJiuDianData.
        Map<String, String> params = new HashMap<>();
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("route_id", route_id);
        params.put("page", page);
        params.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("morespotslist", params);
    }

    /**
     * 获取更多民宿列表
     */
    public static String getJiuDianData(String lng, String lat, String route_id, String page, String user_id) {
        // Unlike the spot and food variants, this one also sends user_id; its signature puts page
        // before user_id, so call sites must follow that order because both are Strings and a swap
        // still compiles.
        Map<String, String> params = new HashMap<>();
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("route_id", route_id);
        params.put("user_id", user_id);
        params.put("page", page);
        params.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("morehouselist", params);
    }

    /**
     * 获取更多美食列表
     */
    public static String getMeiShiData(String lng, String lat, String route_id, String page) {
        // Carries exactly the same keys as getJingQuData and differs only in the endpoint name.
        Map<String, String> params = new HashMap<>();
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("route_id", route_id);
        params.put("page", page);
        params.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("morecatelist", params);
    }

    /**
     * 获取大咖列表
     */
    public static String getDaKaListData(String user_id, String page) {
        // Only user and paging are sent, so nothing from this side narrows the list by city or
        // location.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("page", page);
        params.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("masterlist", params);
    }

    /**
     * 获取玩过或住过的列表
     */
    public static String getWanGuoListData(String type, String key_id, String page) {
        // key_id is sent with type and no user_id; both values are forwarded without
        // interpretation.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("key_id", key_id);
        params.put("page", page);
        params.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("moreplayorlivelist", params);
    }

    /**
     * 获取民宿大类别
     */
    public static String getJiuDianTypeData() {
        // No filters are needed, so an empty map is sent, as in getOpenCityData and
        // getMeiShiClassData.
        Map<String, String> params = new HashMap<>();
        return BaseDataManager.getResultWithVersion("houseclasslist", params);
    }

    /**
     * 获取酒店详情和酒店类别列表
     */
    public static String getHotelDetailAndHouseClass(String user_id, String merchant_user_id, String lng, String lat) {
        // No page is sent, so this response is not paged from this side; merchant_user_id and
        // user_id are separate String keys, and mixing them up at a call site would go unnoticed
        // here.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("merchant_user_id", merchant_user_id);
        params.put("lng", lng);
        params.put("lat", lat);
        return BaseDataManager.getResultWithVersion("housemerchantinfosecond", params);
    }

    /**
     * 获取民宿列表
     */
    public static String getJiuDianListData(String lng, String lat, String user_id, String class_id, String key_words,
                                            String city_id, String page, String merchant_user_id, String type) {
        // Nine caller values plus the fixed page size make ten keys, and merchant_user_id and type
        // are put even when a caller leaves them null or empty, so the map always holds all ten.
        Map<String, String> params = new HashMap<>();
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("user_id", user_id);
        params.put("class_id", class_id);
        params.put("key_words", key_words);
        params.put("city_id", city_id);
        params.put("page", page);
        params.put("page_size", "30");
        params.put("merchant_user_id", merchant_user_id);
        params.put("type", type);
        return BaseDataManager.getResultWithVersion("houselist", params);
    }

    /**
     * 获取民宿收藏列表
     */
    public static String getCollectHouseListData(String lng, String lat, String user_id, String page) {
        // Sends the same five keys as getCollectHotelListData; only the endpoint name differs.
        Map<String, String> params = new HashMap<>();
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("user_id", user_id);
        params.put("page", page);
        params.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("housecollectlist", params);
    }

    /**
     * 获取酒店收藏列表
     */
    public static String getCollectHotelListData(String lng, String lat, String user_id, String page) {
        // Coordinates are sent with this favourites request, unlike getCollectLuXianData, which
        // sends only user and page.
        Map<String, String> params = new HashMap<>();
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("user_id", user_id);
        params.put("page", page);
        params.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("housemercantcollectlist", params);
    }

    /**
     * 获取民宿详情
     */
    public static String getJiuDianDetailData(String type, String user_id, String house_id, String lng, String lat) {
        // type is forwarded alongside house_id; this method does not interpret it or pick a
        // default.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("user_id", user_id);
        params.put("house_id", house_id);
        params.put("lng", lng);
        params.put("lat", lat);
        return BaseDataManager.getResultWithVersion("houseinfo", params);
    }

    /**
     * 根据酒店类别ID获取房间列表
     */
    public static String getHotelHouseList(String lng, String lat, String user_id, String class_id, String page, String merchant_user_id) {
        // class_id and merchant_user_id are both sent on every call, and neither is checked here.
        Map<String, String> params = new HashMap<>();
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("user_id", user_id);
        params.put("class_id", class_id);
        params.put("page", page);
        params.put("page_size", "30");
        params.put("merchant_user_id", merchant_user_id);
        return BaseDataManager.getResultWithVersion("hotelhouselist", params);
    }

    /**
     * 其他家民宿列表
     */
    public static String getJiuDianQiTaListData(String lng, String lat, String user_id, String house_id, int page) {
        // page arrives as an int and is turned into a String by concatenation, so page 3 is sent
        // as "3" and -1 as "-1"; no range check is made.
        Map<String, String> params = new HashMap<>();
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("user_id", user_id);
        params.put("house_id", house_id);
        params.put("page", "" + page);
        params.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("otherhouselist", params);
    }

    /**
     * 住宿预订
     */
    public static String jiuDianYuDing(JiuDianYuDingModel model, String is_limit_buy) {
        // Copies the booking model's fields one by one, so a field left null becomes a null map
        // value; a null model throws NullPointerException at the first getter.
        Map<String, String> params = new HashMap<>();
        params.put("memo", model.getMemo());
        // order_source comes from the model here, whereas the food, ticket, car and support orders
        // in this class fix it to "1".
        params.put("order_source", model.getOrder_source());
        params.put("coupon_id", model.getCoupon_id());
        params.put("merchant_user_id", model.getMerchant_user_id());
        params.put("user_id", model.getUser_id());
        params.put("is_child", model.getIs_child());
        params.put("is_old", model.getIs_old());
        params.put("arrival_time", model.getArrival_time());
        params.put("customer_name_str", model.getCustomer_name_str());
        params.put("contact_tel", model.getContact_tel());
        params.put("leave_time", model.getLeave_time());
        params.put("check_time", model.getCheck_time());
        params.put("house_num", model.getHouse_num());
        params.put("house_id", model.getHouse_id());
        // is_limit_buy is the only value not read from the model and must be supplied separately
        // by the caller.
        params.put("is_limit_buy", is_limit_buy);
        return BaseDataManager.getResultWithVersion("addhouseorderinfo", params);
    }

    /**
     * 获取景区首页列表
     */
    public static String getJingQuIndexData(String user_id, String lng, String lat, String city_id, String page) {
        // Combines city_id with the caller's coordinates and paging; all five caller values are
        // sent unchanged.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("city_id", city_id);
        params.put("page", page);
        params.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("spotsindexlist", params);
    }

    /**
     * 获取景区列表
     */
    public static String getJingQuListData(String user_id, String lng, String lat, String page,
                                           String spots_level, String order_type, String class_id, String key_words) {
        // spots_level, order_type, class_id and key_words are always present as keys, so an unused
        // filter reaches the server as whatever the caller passed, null or empty.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("page", page);
        params.put("page_size", "30");
        params.put("spots_level", spots_level);
        params.put("order_type", order_type);
        params.put("class_id", class_id);
        params.put("key_words", key_words);
        return BaseDataManager.getResultWithVersion("spotslist", params);
    }

    /**
     * 景区详情
     */
    public static String getJingQuDetailData(String user_id, String spots_id) {
        // Only the spot id and user id are sent; no coordinates, unlike getJiuDianDetailData.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("spots_id", spots_id);
        return BaseDataManager.getResultWithVersion("spotsinfo", params);
    }

    /**
     * 获取美食列表类型
     */
    public static String getMeiShiClassData() {
        // Takes no input, so an empty map is sent.
        Map<String, String> params = new HashMap<>();
        return BaseDataManager.getResultWithVersion("cateclasslist", params);
    }

    /**
     * 获取美食列表数据
     */
    public static String getMeiShiListData(String lng, String lat, String class_id, String key_words, String city_id, String page) {
        // No user_id is sent for the food list, unlike the lodging and car rental lists.
        Map<String, String> params = new HashMap<>();
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("class_id", class_id);
        params.put("key_words", key_words);
        params.put("city_id", city_id);
        params.put("page", page);
        params.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("catelist", params);
    }

    /**
     * 获取美食收藏列表
     */
    public static String getCollectMeiShiListData(String lng, String lat, String user_id, String page) {
        // Sends the same keys as getMyMeiShiListData; only the endpoint name differs.
        Map<String, String> params = new HashMap<>();
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("user_id", user_id);
        params.put("page", page);
        params.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("catecollectlist", params);
    }

    /**
     * 获取我的美食列表
     */
    public static String getMyMeiShiListData(String lng, String lat, String user_id, String page) {
        // Coordinates are sent with the user's own list, as in getMyJingQuListData.
        Map<String, String> params = new HashMap<>();
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("user_id", user_id);
        params.put("page", page);
        params.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("mycatelist", params);
    }

    /**
     * 获取美食详情
     */
    public static String getMeiShiDetailData(String user_id, String cate_id) {
        // Only the food id and user id are sent; no coordinates.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("cate_id", cate_id);
        return BaseDataManager.getResultWithVersion("cateinfo", params);
    }

    /**
     * 美食详情中的其它或附近列表
     */
    public static String getMeiShiQiTaData(String lng, String lat, String cate_id, String page, String type) {
        // type goes to a single endpoint unchanged; this method does not choose between the two
        // lists itself.
        Map<String, String> params = new HashMap<>();
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("cate_id", cate_id);
        params.put("page", page);
        params.put("page_size", "30");
        params.put("type", type);
        return BaseDataManager.getResultWithVersion("otherornearbycatelist", params);
    }

    /**
     * 购买美食
     */
    public static String getMeiShiBuyData(String cate_id, String cate_num, String user_id, String merchant_user_id, String coupon_id) {
        // cate_num is passed as a String count, and coupon_id is put even when the caller has
        // none, as null or whatever value was passed.
        Map<String, String> params = new HashMap<>();
        params.put("cate_id", cate_id);
        params.put("cate_num", cate_num);
        params.put("user_id", user_id);
        params.put("merchant_user_id", merchant_user_id);
        // order_source is fixed at "1" for this order, the same literal used by the ticket, car
        // and support orders in this class.
        params.put("order_source", "1");
        params.put("coupon_id", coupon_id);
        return BaseDataManager.getResultWithVersion("addcateorderinfo", params);
    }

    /**
     * 获取门票列表
     */
    public static String getMenPiaoListData(String page, String spots_id) {
        // Only page, page size and spots_id are sent; no user or coordinates.
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("page_size", "30");
        params.put("spots_id", spots_id);
        return BaseDataManager.getResultWithVersion("spotsticketlist", params);
    }

    /**
     * 获取门票类别
     */
    public static String getMenPiaoClassListData(String spots_id) {
        // Only spots_id is sent, with no paging.
        Map<String, String> params = new HashMap<>();
        params.put("spots_id", spots_id);
        return BaseDataManager.getResultWithVersion("ticketclasslist", params);
    }

    /**
     * 购买门票
     */
    public static String getMenPiaoBuyData(String spots_ticket_id, String ticket_num, String user_id, String contact_name,
                                           String contact_tel, String travel_time, String coupon_id) {
        // Contact details and travel_time are Strings in whatever format the caller supplies;
        // nothing here parses or checks them.
        Map<String, String> params = new HashMap<>();
        params.put("spots_ticket_id", spots_ticket_id);
        params.put("ticket_num", ticket_num);
        params.put("user_id", user_id);
        params.put("contact_name", contact_name);
        params.put("contact_tel", contact_tel);
        params.put("travel_time", travel_time);
        params.put("order_source", "1");
        params.put("coupon_id", coupon_id);
        return BaseDataManager.getResultWithVersion("addspotsorderinfo", params);
    }

    /**
     * 获取租车列表
     */
    public static String getZuCheListData(String lng, String lat, String class_id, String key_words, String city_id, String page,
                                          String user_id, String merchant_user_id) {
        // The keys match getJiuDianListData except that type is not sent.
        Map<String, String> params = new HashMap<>();
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("user_id", user_id);
        params.put("class_id", class_id);
        params.put("key_words", key_words);
        params.put("city_id", city_id);
        params.put("page", page);
        params.put("page_size", "30");
        params.put("merchant_user_id", merchant_user_id);
        return BaseDataManager.getResultWithVersion("carrentallist", params);
    }

    /**
     * 获取租车收藏列表
     */
    public static String getCollectZuCheListData(String lng, String lat, String page, String user_id) {
        // The signature takes page before user_id, the reverse of the lodging favourites methods;
        // both are Strings, so a swapped call still compiles.
        Map<String, String> params = new HashMap<>();
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("user_id", user_id);
        params.put("page", page);
        params.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("carcollectlist", params);
    }

    /**
     * 其他租车列表
     */
    public static String getZuCheQiTaListData(String lng, String lat, String car_rental_id, String page, String user_id) {
        // Takes page as a String, while getJiuDianQiTaListData takes an int, so callers convert
        // differently for the two.
        Map<String, String> params = new HashMap<>();
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("user_id", user_id);
        params.put("car_rental_id", car_rental_id);
        params.put("page", page);
        params.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("othercarrentallist", params);
    }

    /**
     * 租车详情
     */
    public static String getZuCheDetailData(String type, String user_id, String car_rental_id) {
        // type is forwarded with the car id as in getJiuDianDetailData, but no coordinates are
        // sent.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("user_id", user_id);
        params.put("car_rental_id", car_rental_id);
        return BaseDataManager.getResultWithVersion("carrentalinfo", params);
    }

    /**
     * 租车下单
     */
    public static String getZuCheBuyData(String car_rental_id, String car_num, String start_time,
                                         String end_time, String memo, String user_id,
                                         String merchant_user_id, String coupon_id) {
        // start_time and end_time are sent as the caller gives them, with no parsing or ordering
        // check here.
        Map<String, String> params = new HashMap<>();
        params.put("car_rental_id", car_rental_id);
        params.put("car_num", car_num);
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        params.put("memo", memo);
        params.put("user_id", user_id);
        params.put("merchant_user_id", merchant_user_id);
        params.put("order_source", "1");
        params.put("coupon_id", coupon_id);
        return BaseDataManager.getResultWithVersion("addcarrentalorderinfo", params);
    }

    /**
     * 获取活动首页列表
     */
    public static String getHuoDongIndexData(String type, String city_id) {
        // No paging; only type and city_id are sent.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("city_id", city_id);
        return BaseDataManager.getResultWithVersion("activityindexlist", params);
    }

    /**
     * 获取活动列表
     */
    public static String getHListData(String key_words, String page, String type) {
        // Sends no user_id or city_id, only type, search text and paging.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("key_words", key_words);
        params.put("page", page);
        params.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("activitylist", params);
    }

    /**
     * 获取活动收藏列表
     */
    public static String getCollectHListData(String user_id, String page) {
        // Paged by user alone; no type or city is sent.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("page", page);
        params.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("activitycollectlist", params);
    }

    /**
     * 活动详情
     */
    public static String getHuoDongXiangQingData(String activity_id, String type, String user_id, String lng, String lat) {
        // Coordinates are sent with the activity detail, unlike the spot and food detail calls.
        Map<String, String> params = new HashMap<>();
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("activity_id", activity_id);
        params.put("type", type);
        params.put("user_id", user_id);
        return BaseDataManager.getResultWithVersion("activityinfo", params);
    }

    /**
     * 获取支持列表
     */
    public static String getZhiChiListData(String activity_id, String page) {
        // Paged list tied to a single activity_id; no user_id is sent.
        Map<String, String> params = new HashMap<>();
        params.put("activity_id", activity_id);
        params.put("page", page);
        params.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("activitysupportlist", params);
    }

    /**
     * 支持下单
     */
    public static String addZhiChiData(String activity_id, String user_id, String house_id_str, String spots_id_str, String car_id_str, String food_id_str) {
        // The four *_id_str values are each sent as one String in whatever form the caller built
        // it; this method does not split or join ids.
        Map<String, String> params = new HashMap<>();
        params.put("activity_id", activity_id);
        params.put("user_id", user_id);
        // Fixed at "1", as in the other order methods that do not take a model.
        params.put("order_source", "1");
        params.put("house_id_str", house_id_str);
        params.put("spots_id_str", spots_id_str);
        params.put("car_id_str", car_id_str);
        params.put("food_id_str", food_id_str);
        return BaseDataManager.getResultWithVersion("addactivityorderinfo", params);
    }

    /**
     * 获取景区收藏列表
     */
    public static String getCollectJingQuListData(String user_id, String page, String lng, String lat) {
        // The signature order is user_id, page, lng, lat, unlike getMyJingQuListData, which starts
        // with lng and lat; all are Strings, so a misordered call compiles.
        Map<String, String> params = new HashMap<>();
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("user_id", user_id);
        params.put("page", page);
        params.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("spotscollectlist", params);
    }

    /**
     * 获取我的景区列表
     */
    public static String getMyJingQuListData(String lng, String lat, String user_id, String page) {
        // Same keys as getCollectJingQuListData; only the endpoint differs.
        Map<String, String> params = new HashMap<>();
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("user_id", user_id);
        params.put("page", page);
        params.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("myspotslist", params);
    }

    /**
     * 获取我的租车列表
     */
    public static String getMyZuCheListData(String user_id, String page) {
        // Unlike the user's own food and spot lists, this one sends no coordinates.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("page", page);
        params.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("mycarrentallist", params);
    }

    /**
     * 上下架处理
     */
    public static String shangXiaJiaData(String type, String is_shelves, String key_id) {
        // type, is_shelves and key_id all go to a single endpoint; this method sets no default for
        // any of them.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("is_shelves", is_shelves);
        params.put("key_id", key_id);
        return BaseDataManager.getResultWithVersion("editcarrentalisshelves", params);
    }

    /**
     * 添加消息用户关系
     */
    public static String addmsguserrelation(String relation_type, String puser_id, String auser_id) {
        // relation_type and the two user ids puser_id and auser_id are sent as given.
        Map<String, String> params = new HashMap<>();
        params.put("relation_type", relation_type);
        params.put("puser_id", puser_id);
        params.put("auser_id", auser_id);
        return BaseDataManager.getResultWithVersion("addmsguserrelation", params);
    }

    /**
     * 删除门票
     */
    public static String deletespotsticketinfo(String spots_ticket_id) {
        // Only the ticket id is sent; no user id accompanies the delete.
        Map<String, String> params = new HashMap<>();
        params.put("spots_ticket_id", spots_ticket_id);
        return BaseDataManager.getResultWithVersion("deletespotsticketinfo", params);
    }

    /**
     * 添加门票
     */
    public static String addMenPiao(MenPiaoModel model) {
        Map<String, String> params = new HashMap<>();
        // Adding sends spots_id and ticket_class_id but no spots_ticket_id; updateMenPiao does the
        // reverse, so the model needs different fields filled for each call.
        params.put("spots_id", model.getSpots_id());
        params.put("spots_ticket_name", model.getSpots_ticket_name());
        params.put("ticket_class_id", model.getTicket_class_id());
        params.put("market_price", model.getMarket_price());
        params.put("member_price", model.getMember_price());
        return BaseDataManager.getResultWithVersion("addspotsticketinfo", params);
    }

    /**
     * 修改门票
     */
    public static String updateMenPiao(MenPiaoModel model) {
        // The ticket is identified by spots_ticket_id with its name and both prices; spots_id and
        // ticket_class_id are not sent, so this call cannot change them.
        Map<String, String> params = new HashMap<>();
        params.put("spots_ticket_name", model.getSpots_ticket_name());
        params.put("spots_ticket_id", model.getSpots_ticket_id());
        params.put("market_price", model.getMarket_price());
        params.put("member_price", model.getMember_price());
        return BaseDataManager.getResultWithVersion("updatespotsticketinfo", params);
    }

    /**
     * 修改民宿或租车的数量
     */
    public static String updateDate(String key_id, String key_time, String type, String key_count, String member_price) {
        // key_time, key_count and member_price are sent for the item named by key_id, with type
        // sent alongside; all are Strings passed unchanged.
        Map<String, String> params = new HashMap<>();
        params.put("key_id", key_id);
        params.put("key_time", key_time);
        params.put("type", type);
        params.put("key_count", key_count);
        params.put("member_price", member_price);
        return BaseDataManager.getResultWithVersion("updatehouseorcarcount", params);
    }

    /**
     * 推荐群聊
     */
    public static String getRecommendMsgGroup(String user_id, String age_mark, String sex, String city_id) {
        // This method and the next two send the same four keys (user, age_mark, sex, city) and
        // differ only in endpoint name; none of them is paged.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("age_mark", age_mark);
        params.put("sex", sex);
        params.put("city_id", city_id);
        return BaseDataManager.getResultWithVersion("recommendmsggroup", params);
    }

    /**
     * 推荐好友
     */
    public static String getRecommendFriend(String user_id, String age_mark, String sex, String city_id) {
        // The paged form of this request is getRecommendFriendAll.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("age_mark", age_mark);
        params.put("sex", sex);
        params.put("city_id", city_id);
        return BaseDataManager.getResultWithVersion("samecityuser", params);
    }

    /**
     * 推荐愿望
     */
    public static String getRecommendWish(String user_id, String age_mark, String sex, String city_id) {
        // The paged form is getRecommendWishAll, which also takes search text.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("age_mark", age_mark);
        params.put("sex", sex);
        params.put("city_id", city_id);
        return BaseDataManager.getResultWithVersion("recommendactivity", params);
    }

    /*************************推荐列表*****************************/

    /**
     * 获取所有群聊列表
     */
    public static String getRecommendChatAll(String user_id, String age_mark, String sex, String city_id, int page) {
        // Adds page and page_size to the four getRecommendMsgGroup keys; page is an int converted
        // to a String by concatenation, so 2 becomes "2".
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("age_mark", age_mark);
        params.put("sex", sex);
        params.put("city_id", city_id);
        params.put("page", "" + page);
        params.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("allmsggrouplist", params);
    }

    /**
     * 获取所有同城用户列表
     */
    public static String getRecommendFriendAll(String user_id, String age_mark, String sex, String city_id, int page) {
        // Same keys and int-to-String page conversion as getRecommendChatAll, with a different
        // endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("age_mark", age_mark);
        params.put("sex", sex);
        params.put("city_id", city_id);
        params.put("page", "" + page);
        params.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("allsamecityuser", params);
    }

    /**
     * 获取心愿列表
     */
    public static String getRecommendWishAll(String key_word, String user_id, String age_mark, String sex, String city_id, int page) {
        Map<String, String> params = new HashMap<>();
        // The search text is sent under key_word, singular, while the other list methods here use
        // key_words.
        params.put("key_word", key_word);
        params.put("user_id", user_id);
        params.put("age_mark", age_mark);
        params.put("sex", sex);
        params.put("city_id", city_id);
        params.put("page", "" + page);
        params.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("allrecommendactivity", params);
    }
}
