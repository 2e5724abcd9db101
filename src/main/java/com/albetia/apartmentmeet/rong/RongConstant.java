/*
 * Groups string constants for Rong messaging: the helper service's class name and the broadcast
 * action names.
 */
package com.albetia.apartmentmeet.rong;

/**
 *  融云相关的常量
 */
public class RongConstant {

    /**
     * 融云service的类名
     */
    public class ClassName {
        /**
         * ServiceUtils compares this against the class names of running services, so it must match
         * RongHelpService's real package and name.
         */
        public static final String RONG_SERVICE = "com.albetia.apartmentmeet.rong.RongHelpService";
    }

    /**
     * 融云广播的action
     */
    public static final class RongAction {
        public static final String RONG_FRIEND_ADDED = "rong_friend_added";
        public static final String RONG_FRIEND_DEL = "rong_friend_del";
        public static final String RONG_REQUEST_FOR_FRIEND = "rong_request_for_friend";
        public static final String RONG_MESSAGE_UNREAD_COUNT = "rong_message_unread_count";
    }

}
