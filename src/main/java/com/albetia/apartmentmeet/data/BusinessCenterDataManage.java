/*
 * Builds the business-center requests. Most share one filter map of city, keywords, date range,
 * order mark, user id and page, with a fixed page size of 30. The operator methods add a
 * commission range on top. The merchant list, remit records, commission list and commission
 * setting build their own maps. Every request goes through BaseDataManager.getResultWithVersion,
 * which adds "v" and returns the raw response text.
 */
package com.albetia.apartmentmeet.data;

import java.util.HashMap;
import java.util.Map;

/**
 * 商务中心（运营商/代理商）接口
 */
public class BusinessCenterDataManage {

    /**
     * Every key is put even when its value is null, so each filtered request carries the same
     * keys. A new map is built per call, so later puts never leak between requests.
     */
    private static Map<String, String> getFilterMap(String cityId, String keyWords, String endTime, String startTime, String orderMark, String userId, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("city_id", cityId);
        map.put("key_words", keyWords);
        map.put("end_time", endTime);
        map.put("start_time", startTime);
        map.put("order_mark", orderMark);
        map.put("user_id", userId);
        map.put("page", "" + page);
        // Page size is fixed at "30" for all filtered lists.
        map.put("page_size", "30");
        return map;
    }

    /**
     * 运营商信息及其商家列表
     */
    public static String getOperatorInfo(String cityId, String maxCommission, String minCommission, String keyWords, String endTime,
                                         String startTime, String orderMark, String userId, int page) {
        // The commission range is added on top of the shared filter map; the agent variant below
        // sends no range.
        Map<String, String> map = getFilterMap(cityId, keyWords, endTime, startTime, orderMark, userId, page);
        map.put("max_commission", maxCommission);
        map.put("min_commission", minCommission);
        return BaseDataManager.getResultWithVersion("operatorinfo", map);
    }

    /**
     * 运营商的代理商列表
     */
    public static String getOperatoragentlist(String cityId, String maxCommission, String minCommission, String keyWords, String endTime,
                                              String startTime, String orderMark, String userId, int page) {
        // Same parameters as getOperatorInfo, sent to a different method name.
        Map<String, String> map = getFilterMap(cityId, keyWords, endTime, startTime, orderMark, userId, page);
        map.put("max_commission", maxCommission);
        map.put("min_commission", minCommission);
        return BaseDataManager.getResultWithVersion("operatoragentlist", map);
    }

    /**
     * 代理商信息及其商家列表
     */
    public static String getAgentorInfo(String cityId, String keyWords, String endTime, String startTime, String orderMark, String userId, int page) {
        // Uses the shared filter map unchanged, with no commission range.
        return BaseDataManager.getResultWithVersion("agentinfo", getFilterMap(cityId, keyWords, endTime, startTime, orderMark, userId, page));
    }

    /**
     * 代理商的商家列表，time为yyyy-MM
     */
    public static String getMechant(String userId, String time, String cityId, int page) {
        // Does not use the shared filter, because only user, month, city and page are sent.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("time", time);
        map.put("city_id", cityId);
        map.put("page", "" + page);
        map.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("agentmerchantlist", map);
    }

    /**
     * 打款记录
     */
    public static String getRemitreCordList(String userId, String time, int page) {
        // Sends only user, time and paging; no city or keywords.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("time", time);
        map.put("page", "" + page);
        map.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("remitrecordlist", map);
    }

    /**
     * 代理商佣金列表
     */
    public static String getBusinessAgentCommissionList(String userId, int page, String keyWords) {
        // Combines paging with a keyword search, with no date or city filter.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("page", "" + page);
        map.put("page_size", "30");
        map.put("key_words", keyWords);
        return BaseDataManager.getResultWithVersion("agentcommissionlist", map);
    }

    /**
     * 设置佣金，mark为"1"时设置代理商agentUserId的佣金，"2"时设置运营商自己的佣金
     */
    public static String businessSetAgentCommission(String userId, String mark, String agentUserId, String commission) {
        // All four values are always sent, so agent_user_id goes out even when mark is "2".
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("mark", mark);
        map.put("agent_user_id", agentUserId);
        map.put("commission", commission);
        return BaseDataManager.getResultWithVersion("setagentcommission", map);
    }
}
