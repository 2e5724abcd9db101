/*
 * Maps an order's review flag, type and status codes to the action labels shown for it, with one
 * method for the merchant side and one for the user side. Both build the list from string
 * resources by branching first on order type and then, for type "1", on status, with flag "1"
 * adding extra entries. Both append empty strings when the list is non-empty. Unknown type or
 * status codes add nothing from those branches.
 */
package com.albetia.apartmentmeet.utils;

import android.content.Context;

import com.albetia.apartmentmeet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Filename:OrderUtils
 * Description: 订单处理
 */

public class OrderUtils {
    /**
     * 获取商家端订单处理内容
     *
     * @param flag      状态权限 0：未审核 1：已审核
     * @param orderType 订单类型 1：实物订单 2：服务订单 3：房产订单 4：金币订单
     * @param status    订单信息
     */
    public static List<String> getOrderDo(Context context, String flag, String orderType, String status) {
        List<String> list = new ArrayList<String>();
        // A reviewed merchant order always gets business_3 first, ahead of the type-specific
        // actions. For example, flag "1", type "1", status "4" gives business_3, business_4, do_8.
        if ("1".equals(flag)) {
            list.add(context.getString(R.string.third_order_do_business_3));
        }
        if ("1".equals(orderType)) {
            // For type "1", status must not be null, because a switch on a null String throws.
            switch (status) {
                case "1":
                    list.add(context.getString(R.string.third_order_do_8));

                    break;
                case "2":
                    list.add(context.getString(R.string.third_order_do_business_1));
                    list.add(context.getString(R.string.third_order_do_business_2));

                    break;
                case "3":
                    if ("1".equals(flag)) {
                        list.add(context.getString(R.string.third_order_do_business_4));
                    }
                    break;
                // Statuses 4 and 5 yield the same actions.
                case "4": //待收获
                    if ("1".equals(flag)) {
                        list.add(context.getString(R.string.third_order_do_business_4));
                    }
                    list.add(context.getString(R.string.third_order_do_8));
                    break;
                case "5"://待评价
                    if ("1".equals(flag)) {
                        list.add(context.getString(R.string.third_order_do_business_4));
                    }
                    list.add(context.getString(R.string.third_order_do_8));
                    break;
                case "6"://完成
                    // Completed and cancelled orders offer only business_5, whatever the flag.
                    list.add(context.getString(R.string.third_order_do_business_5));
                    break;
                case "7"://取消
                    list.add(context.getString(R.string.third_order_do_business_5));
                    break;
                case "8":
                    if ("1".equals(flag) ) {
                        list.add(context.getString(R.string.third_order_do_business_6));
                    }
                    break;
            }
        } else if ("2".equals(orderType)) {
            list.add(context.getString(R.string.third_order_do_business_9));

        } else if ("3".equals(orderType)) {
            list.add(context.getString(R.string.third_order_do_business_9));
            list.add(context.getString(R.string.third_order_do_business_5));

        } else if ("4".equals(orderType)) {
            list.add(context.getString(R.string.third_order_do_business_9));
            list.add(context.getString(R.string.third_order_do_business_5));

        }
        // Empty strings are appended only when some action was added; an empty list is returned as
        // is.
        if (list.size()>0) {
            for (int i = 0; i < 4 - list.size(); i++) {
                list.add("");
            }
        }
        return list;
    }
    /**
     * 获取用户端订单处理内容
     *
     * @param flag      状态权限 0：未审核 1：已审核
     * @param orderType 订单类型 1：实物订单 2：服务订单 3：房产订单 4：金币订单
     * @param status    订单信息
     */
    public static List<String> getUserOrderDo(Context context, String flag, String orderType, String status) {
        List<String> list = new ArrayList<String>();

        // The user side adds nothing for the flag up front; the flag only adds entries inside the
        // type "1" status branches.
        if ("1".equals(orderType)) {
            switch (status) {
                case "1":
                    list.add(context.getString(R.string.third_order_do_1));
                    list.add(context.getString(R.string.third_order_do_2));
                    break;
                case "2":
                    list.add(context.getString(R.string.third_order_do_2));

                    if ("1".equals(flag)) {//需要审核
                        // Inserts by index to fix the order: with flag "1", [do_2] becomes [do_3,
                        // do_2] and then [do_3, do_2, do_4].
                        list.add(0, context.getString(R.string.third_order_do_3));
                        list.add(2, context.getString(R.string.third_order_do_4));
                    }
                    break;
                case "3":
                    // With flag "1", status 3 gives do_5, do_3, do_6, do_4 in that order.
                    list.add(context.getString(R.string.third_order_do_5));

                    if ("1".equals(flag)) {//需要审核
                        list.add(context.getString(R.string.third_order_do_3));
                        list.add(context.getString(R.string.third_order_do_6));
                        list.add(context.getString(R.string.third_order_do_4));

                    }
                    break;
                case "4": //待收获
                    list.add(context.getString(R.string.third_order_do_7));
                    if ("1".equals(flag)) {//需要审核
                        list.add(context.getString(R.string.third_order_do_3));
                        list.add(context.getString(R.string.third_order_do_6));
                    }
                    break;
                case "5"://待评价
                    list.add(context.getString(R.string.third_order_do_8));
                    if ("1".equals(flag)) {//需要审核
                        list.add(context.getString(R.string.third_order_do_3));
                        list.add(context.getString(R.string.third_order_do_6));
                    }
                    break;
                case "6"://完成
                    list.add(context.getString(R.string.third_order_do_8));
                    break;
                case "7"://取消
                    // Completed and cancelled user orders both offer only do_8.
                    list.add(context.getString(R.string.third_order_do_8));
                    break;
                case "8":
                    if ("1".equals(flag)) {
                        list.add(context.getString(R.string.third_order_do_4));
                    }
                    break;
            }
        } else if ("2".equals(orderType)) {

        } else if ("3".equals(orderType)) {
            list.add(context.getString(R.string.third_order_do_8));

        } else if ("4".equals(orderType)) {

            list.add(context.getString(R.string.third_order_do_8));

        }
        // As on the merchant side, an empty list skips the padding and comes back empty.
        if (list.size()>0) {
            for (int i = 0; i < 4 - list.size(); i++) {
                list.add("");
            }
        }
        return list;
    }
}
