/*
 * Builds form parameter maps for the bank card requests. Each map is sent through
 * BaseDataManager.getResultWithVersion, so every request also carries the version field "v". Each
 * method returns the raw response text.
 */
package com.albetia.apartmentmeet.data;

import java.util.HashMap;
import java.util.Map;

/**
 * 银行卡接口
 */
public class BankCardManager {

    /**
     * 添加银行卡
     */
    public static String addBankCard(String userId, String bankName, String bankCardNum, String cardMaster) {
        // Each call gets a new map, because the version step writes into the map it is given.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("bank_name", bankName);
        map.put("bank_card_num", bankCardNum);
        map.put("card_master", cardMaster);
        return BaseDataManager.getResultWithVersion("addbankcard", map);
    }

    /**
     * 银行卡列表
     */
    public static String getBackCardInfo(String userId, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        // The page number is sent as text, and the page size is fixed at "30" for every page.
        map.put("page", "" + page);
        map.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("bankcardlist", map);
    }

    /**
     * 删除银行卡
     */
    public static String deleteBankCard(String bankCardId) {
        Map<String, String> map = new HashMap<>();
        map.put("bank_card_id", bankCardId);
        // Only the card id is sent; no user id goes with a delete.
        return BaseDataManager.getResultWithVersion("deletebankcard", map);
    }
}
