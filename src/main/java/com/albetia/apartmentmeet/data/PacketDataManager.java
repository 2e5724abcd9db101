package com.albetia.apartmentmeet.data;

import com.albetia.apartmentmeet.utils.MD5;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHWebDataUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述:
 * <p>
 * 红包接口的数据解析
 * </p>
 */
public class PacketDataManager {
    /**
     * Log tag used by getResult, taken from the simple class name.
     */
    private static final String tag = PacketDataManager.class.getSimpleName();

    /**
     * 获取红包的状态
     *
     * @param userId   用户id
     * @param version  版本号
     * @param packetId 红包的id
     * @return json字符串
     */
    public static String getPacketState(String userId, String version, String packetId) {

        Map<String, String> map = new HashMap<>();

        map.put("user_id", userId);
        map.put("v", version);
        map.put("red_packets_id", packetId);

        return getResult("redpacketsisfinish", map);

    }

    /**
     * 获取红包的详情
     *
     * @param userId   用户id
     * @param version  版本号
     * @param packetId 红包的id
     * @return json字符串
     */
    public static String getPacketInfo(String userId, String version, String packetId) {

        Map<String, String> map = new HashMap<>();

        map.put("user_id", userId);
        map.put("v", version);
        map.put("red_packets_id", packetId);

        return getResult("redpacketsinfo", map);

    }

    /**
     * 获取红包的领取列表
     *
     * @param packetId 红包的id
     * @param page     页数
     * @return json字符串
     */
    public static String getPacketsReceiveList(String packetId, int page) {

        Map<String, String> map = new HashMap<>();

        map.put("red_packets_id", packetId);
        // The int page is sent as its decimal text, so page 2 becomes "2". The page size is fixed
        // at 30 and cannot be changed by callers.
        map.put("page", page + "");
        map.put("page_size", "30");

        // This goes through BaseDataManager.getRequestResult rather than the local getResult, so
        // the response is not written to the log line below.
        return BaseDataManager.getRequestResult("redpacketsreceivelist", map);

    }

    /**
     * 个人信息界面钱包的用户明细
     *
     * @param page       页数
     * @param userId     用户id
     * @param change_time
     * @param version    版本号
     * @param changeType 类型
     * @return json字符串
     */
    public static String userredrecordlist(String page, String userId, String change_time, String version, String changeType) {

        Map<String, String> map = new HashMap<>();

        map.put("page", page);
        map.put("page_size", "30");
        map.put("user_id", userId);
        // change_time is passed through as given, with no formatting or default applied here.
        map.put("change_time", change_time);
        map.put("v", version);
        map.put("change_type", changeType);

        return getResult("userredrecordlist", map);

    }

    /**
     * 抢红包
     *
     * @param userId   用户id
     * @param packetId 红包的id
     * @param version  版本号
     * @return json字符串
     */
    public static String robPacket(String userId, String packetId, String version) {

        Map<String, String> map = new HashMap<>();

        map.put("user_id", userId);
        map.put("red_packets_id", packetId);
        map.put("v", version);

        return getResult("addredpacketsreceive", map);

    }

    /**
     * 发送红包
     *
     * @param userId        用户id
     * @param packetDesc    描述
     * @param packetAmount  金额
     * @param packageSize   个数
     * @param packetSource  红包来源
     * @param payPwd        支付密码
     * @param groupId       红包目标群聊id
     * @param version       版本号
     * @param packetType    红包类型
     * @param packetForward 时间类型，作为time_type提交
     * @return json字符串
     */
    public static String sendPacket(String userId, String packetDesc, String packetAmount, String packageSize, String packetSource, String payPwd, String groupId, String version, String packetType
            , String packetForward) {

        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("red_packets_desc", packetDesc);
        map.put("red_packets_amount", packetAmount);
        map.put("package_size", packageSize);
        map.put("red_packets_source", packetSource);
        // The payment password is hashed twice with MD5.getMD5 before sending. Changing the number
        // of passes changes the value sent for the same password.
        map.put("pay_pwd", MD5.getMD5(MD5.getMD5(payPwd)));
        map.put("group_id", groupId);
        map.put("v", version);
        map.put("red_packets_type", packetType);
        // packetForward goes out under the key time_type, not a key named after the parameter.
        map.put("time_type", packetForward);

        return getResult("addredpackets", map);

    }

    /**
     * 转账功能
     *
     * @param useIdA          用户自己的id
     * @param useIdP          转账用户的id
     * @param transferAmount  转账金额
     * @param transferNotes   转账备注
     * @param payPwd          支付密码
     * @param version         版本号
     * @return json字符串
     */
    public static String transferfees(String useIdA, String useIdP, String transferAmount, String transferNotes, String payPwd, String version) {

        Map<String, String> map = new HashMap<>();

        // auser_id is the paying user and puser_id the receiver; swapping them reverses the
        // transfer.
        map.put("auser_id", useIdA);
        map.put("puser_id", useIdP);
        map.put("transfer_amount", transferAmount);
        map.put("transfer_notes", transferNotes);
        // Same double MD5 as in sendPacket; both payment calls must hash the password the same
        // way.
        map.put("pay_pwd", MD5.getMD5(MD5.getMD5(payPwd)));
        map.put("v", version);

        return getResult("transferfees", map);

    }

    /**
     * 获取群成员数量
     *
     * @param groupId 群id
     * @return json字符串
     */
    public static String getPacketBaseInfo(String groupId) {

        Map<String, String> map = new HashMap<>();
        map.put("group_id", groupId);

        return getResult("msggroupmembercount", map);

    }

    /**
     * Posts the map to the shared base URL plus the action name. The raw response is logged at
     * info level and returned unparsed, whatever sendPostRequest gives back.
     */
    private static String getResult(String action, Map<String, String> map) {
        String result = HHWebDataUtils.sendPostRequest("http://api.sample.example/" + action, map);
        HHLog.i(tag, "result==" + result);
        return result;
    }

}
