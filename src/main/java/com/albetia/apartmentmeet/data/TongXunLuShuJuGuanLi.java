/*
 * Wraps each app action (contacts, chat groups, travel diaries, comments, goods and orders, group
 * notices, and the WeChat OAuth login exchange) as a static method. Each method packs its string
 * arguments into a fresh key/value map and hands it to one of two transports. Most post the map to
 * a full endpoint address through HHWebDataUtils, while the rest pass only an action name to a
 * BaseDataManager helper. Replies are never parsed; each method returns the helper's raw string.
 * Only the login pair has an order: getUserInfo needs the token and openid read from getToken's
 * reply.
 */
package com.albetia.apartmentmeet.data;

import com.albetia.apartmentmeet.model.TongXunLuModel;
import com.albetia.hhbaseutils.HHWebDataUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static and every call builds its own maps, so calls share no state here. The
 * server sees the map keys, not the parameter names, and several methods rename parameters on the
 * way.
 */
public class TongXunLuShuJuGuanLi {

	/**
	 * 获取token
	 * @param code
	 * @return
	 */
	public static String getToken(String code){
		// Exchanges an OAuth authorization code for an access token with a GET request,
		// concatenating the code into the query string exactly as passed. The reply is returned
		// unparsed; callers read access_token and openid from it for getUserInfo.
		return HHWebDataUtils.sendGetRequest("https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_APP_ID&secret=YOUR_APP_SECRET&code="+code+"&grant_type=authorization_code");

	}
	
	/**
	 * 获取用户信息
	 * @param access_token
	 * @param openid
	 * @return
	 */
	public static String getUserInfo(String access_token,String openid){
		// Both values go straight into the query string of a GET request; they come from the reply
		// of getToken, so this call follows that exchange.
		return HHWebDataUtils.sendGetRequest("https://api.weixin.qq.com/sns/userinfo?access_token="+access_token+"&openid="+openid);
	}

	/**
	 * 搜索列表
	 * @param user_id 用户id
	 * @param key_words 关键字
	 * @param data_type 被搜索数据类型
	 * @param msg_group_id 群id
	 * @param lat 维度
	 * @param lng 经度
	 * @return
	 */
	public static String getmsguserrelation(String user_id,String key_words,String data_type,String msg_group_id,String lat,String lng){
		// Every search parameter is put into the map even when null, since HashMap accepts null
		// values; how a null entry is sent is left to the request helper.
		Map<String, String> map = new HashMap<>();

		map.put("user_id", user_id);
		map.put("key_words", key_words);
		map.put("data_type", data_type);
		// The msg_group_id parameter is sent under the key group_id, whereas
		// msggroupmemberinvitation sends its group id under msg_group_id, so the two keys are not
		// interchangeable.
		map.put("group_id", msg_group_id);
		map.put("lat", lat);
		map.put("lng", lng);

		// Sent by action name through BaseDataManager.getRequestResult rather than to a full
		// address; ronguserinfo uses the same helper.
		return BaseDataManager.getRequestResult("getmsguserrelation", map);

	}

	/**
	 * 可申请为聊友用户列表
	 * @param user_id 用户id
	 * @param key_words 关键字
	 * @param page 页码
	 * @param lat 维度
	 * @param lng 经度
	 * @return
	 */
	public static String getuserlist(String user_id,String key_words,String page,String lat,String lng){

		Map<String, String> map = new HashMap<>();

		map.put("user_id", user_id);
		map.put("key_words", key_words);
		map.put("page", page);
		// Page size is fixed at thirty rows, so only page varies and callers advance it to fetch
		// further batches of up to thirty users.
		map.put("page_size", "30");
		map.put("lat", lat);
		map.put("lng", lng);

		// Posts directly to the full endpoint through HHWebDataUtils instead of going through
		// BaseDataManager like the relation search above.
		return HHWebDataUtils.sendPostRequest("http://api.sample.example/getuserlist", map);

	}

	/**
	 * 获取我的讨论组
	 * @param user_id 用户ID
	 * @param key_words 关键字，名称
	 * @param page 页数
	 * @param data_type 数据类型
	 * @return
	 */
	public static String msggrouplist(String user_id,String key_words,String page,String data_type){

		Map<String, String> map = new HashMap<>();

		map.put("user_id", user_id);
		map.put("key_words", key_words);
		map.put("page", page);
		map.put("page_size", "30");
		map.put("data_type", data_type);

		// The method is named msggrouplist but the action passed to BaseDataManager.getResult is
		// msggrouplistsecond; renaming the method does not change the action requested.
		return BaseDataManager.getResult("msggrouplistsecond", map);

	}

	/**
	 * 申请加好友
	 * @param user_id_a 用户id
	 * @param puser_id 被申请加好友用户id
	 * @param relation_type 关系类型
	 * @param appliy_string 申请填写信息
	 * @return
	 */
	public static String addmsguserrelation(String user_id_a,String puser_id,String relation_type,String appliy_string){

		Map<String, String> map = new HashMap<>();
		// The sender goes out as auser_id and the target as puser_id, the same a/p key pair used
		// by addremarks, getmsgusermodel, ronguserinfo and addordelblack.
		map.put("auser_id", user_id_a);
		map.put("puser_id", puser_id);
		map.put("relation_type", relation_type);
		// The free-text application message is sent under the key apply_verify_msg, whatever the
		// parameter is called.
		map.put("apply_verify_msg", appliy_string);

		return HHWebDataUtils.sendPostRequest("http://api.sample.example/addmsguserrelation",map);
	}

	/**
	 * 获取附近用户列表
	 * @param page 页数
	 * @param user_id 用户id
	 * @param key_word 关键字
	 * @param lat 维度
	 * @param lng 经度
	 * @return
	 */
	public static String getnearbyuserlist(String page,String user_id,String key_word,String lat,String lng){
		Map<String, String> map = new HashMap<>();
		map.put("page",page);
		map.put("page_size", "30");
		map.put("user_id", user_id);
		// The key_word parameter is sent under the plural key key_words, matching the other user
		// lists; diarylistsecond by contrast sends key_word.
		map.put("key_words", key_word);
		map.put("lat", lat);
		map.put("lng", lng);

		return HHWebDataUtils.sendPostRequest("http://api.sample.example/getnearbyuserlist", map);
	}
	
	
	public static String phonedirectory(String user_id,List<TongXunLuModel> models){
		Map<String, String> maps = new HashMap<>();
		maps.put("user_id", user_id);
		// A null list skips the array map and passes null as the array argument; a non-null list,
		// even an empty one, is wrapped under phone_list.
		if (null != models) {
			// The raw Map type lets the list of TongXunLuModel objects be stored as a value; how
			// that list is serialized is decided by sendPostRequestWithArray.
			Map maps1 = new HashMap<>();
			maps1.put("phone_list", models);
			return HHWebDataUtils.sendPostRequestWithArray("http://api.sample.example/phonedirectory",maps, maps1);
		}else{
			return HHWebDataUtils.sendPostRequestWithArray("http://api.sample.example/phonedirectory",maps, null);
		}
	}

	/**
	 * 群成员修改用户群昵称
	 * @param user_id
	 * @param group_id
	 * @param remarks
	 * @return
	 */
	public static String updatemsggroupmember(String user_id,String group_id,String remarks){
		Map<String, String> maps = new HashMap<>();
		maps.put("user_id", user_id);
		maps.put("group_id", group_id);
		maps.put("remarks", remarks);

		return HHWebDataUtils.sendPostRequest("http://api.sample.example/updatemsggroupmember",maps);



	}

	/**
	 * 群主修改讨论组名称和头像
	 * @param user_id 用户id
	 * @param group_id 群id
	 * @param modify_key 修改的参数
	 * @return
	 */
	public static String updatemsggroup(String user_id,String group_id,String modify_key){

		Map<String, String> maps = new HashMap<>();
		maps.put("user_id", user_id);
		maps.put("group_id", group_id);
		// oper_type is fixed at "1" for every call, so this method always requests that one
		// operation type, with modify_key carrying the changed value.
		maps.put("oper_type", "1");
		maps.put("modify_key", modify_key);

		return HHWebDataUtils.sendPostRequest("http://api.sample.example/updatemsggroup",maps);
	}

	/**
	 * 保存备注
	 * @param userid 用户id
	 * @param puserid 被添加备注的用户id
	 * @param remarks 内容
	 * @return
	 */
	public static String addremarks(String userid,String puserid,String remarks){

		Map<String, String> maps = new HashMap<>();
		// The author of the note is sent as auser_id and the user being annotated as puser_id.
		maps.put("auser_id", userid);
		maps.put("puser_id", puserid);
		maps.put("remarks", remarks);

		return HHWebDataUtils.sendPostRequest("http://api.sample.example/addremarks",maps);
	}

	/**
	 * 获用户明细
	 * @param auser_id 用户自己id
	 * @param puser_id 要获取信息的id
	 * @param lat 维度
	 * @param lng 经度
	 * @param group_id 群id
	 * @return
	 */
	public static String getmsgusermodel(String auser_id,String puser_id,String lat,String lng,String group_id){
		Map<String, String> maps = new HashMap<>();

		maps.put("auser_id", auser_id);
		maps.put("puser_id", puser_id);
		maps.put("lat", lat);
		maps.put("lng", lng);
		maps.put("group_id", group_id);

		// Uses the versioned BaseDataManager helper, as do getNoticeList, diarylistsecond,
		// addgoodsorderinfo and the notice methods further down.
		return BaseDataManager.getResultWithVersion("getmsgusermodel", maps);

	}

	/**
	 * 创建一个讨论组
	 * @param user_id
	 * @param member_ids 成员id
	 * @return
	 */
	public static String adddiscussiongroup(String user_id,String member_ids){
		Map<String, String> maps = new HashMap<>();
		maps.put("user_id", user_id);
		maps.put("member_ids", member_ids);

		return HHWebDataUtils.sendPostRequest("http://api.sample.example/adddiscussiongroup", maps);
	}

	/**
	 * 群主邀请群人加入群里
	 * @param user_id 用户id
	 * @param member_ids 成员id
	 * @param msg_group_id 群id
	 * @return
	 */
	public static String msggroupmemberinvitation(String user_id,String member_ids,String msg_group_id){
		Map<String, String> maps = new HashMap<>();
		maps.put("user_id", user_id);
		// member_ids is sent as puser_ids and the group id as msg_group_id, unlike
		// adddiscussiongroup, which sends member_ids under its own name.
		maps.put("puser_ids", member_ids);
		maps.put("msg_group_id", msg_group_id);

		return HHWebDataUtils.sendPostRequest("http://api.sample.example/msggroupmemberinvitation", maps);
	}

	/**
	 * 获取融云信息
	 * @param auser_id 用户自己id
	 * @param puser_id 对方id
	 * @return
	 */
	public static String ronguserinfo(String auser_id,String  puser_id){
		Map<String, String> map = new HashMap<>();

		map.put("auser_id", auser_id);
		map.put("puser_id", puser_id);

		return BaseDataManager.getRequestResult("ronguserinfo", map);
	}

	/**
	 * 拉黑用户
	 * @param auser_id 用户自己id
	 * @param puser_id 对方id
	 * @return
	 */
	public static String addordelblack(String auser_id,String puser_id){

		Map<String, String> maps = new HashMap<>();

		maps.put("auser_id", auser_id);
		maps.put("puser_id", puser_id);

		// The request carries no flag choosing add or delete, only the two user ids.
		return HHWebDataUtils.sendPostRequest("http://api.sample.example/addordelblack", maps);
	}

	/**
	 * 获取群详情
	 * @param user_id 用户自己id
	 * @param group_id 群id
	 * @return
	 */
	public static String msggroup(String user_id,String group_id){

		Map<String, String> maps = new HashMap<>();

		maps.put("user_id", user_id);
		maps.put("group_id", group_id);

		return HHWebDataUtils.sendPostRequest("http://api.sample.example/msggroup", maps);
	}

	/**
	 * 获取群公告列表
	 * @param user_id
	 * @param group_id
	 * @param page
	 * @return
	 */
	public static String getNoticeList(String user_id,String group_id,String page){
		Map<String, String> maps = new HashMap<>();

		maps.put("user_id", user_id);
		maps.put("group_id", group_id);
		maps.put("page", page);
		// Thirty rows per page, the same as the other lists; noticelist uses ten.
		maps.put("page_size", "30");

		return BaseDataManager.getResultWithVersion("msgnoticelist", maps);

	}

	/**
	 * 退群
	 * @param user_id
	 * @param group_id
	 * @return
	 */
	public static String deletemsggroupmember(String user_id,String group_id){
		Map<String, String> maps = new HashMap<>();

		maps.put("user_id", user_id);
		maps.put("group_id", group_id);

		return HHWebDataUtils.sendPostRequest("http://api.sample.example/deletemsggroupmember", maps);
	}

	/**
	 * 踢人
	 * @param user_id
	 * @param group_id
	 * @param menber_ids
	 * @return
	 */
	public static String tirenmsggroupmember(String user_id,String group_id,String menber_ids){
		Map<String, String> maps = new HashMap<>();

		maps.put("user_id", user_id);
		maps.put("group_id", group_id);
		// The menber_ids parameter is sent under the key member_ids, the same key
		// adddiscussiongroup uses.
		maps.put("member_ids", menber_ids);

		return HHWebDataUtils.sendPostRequest("http://api.sample.example/tirenmsggroupmember", maps);
	}

	/**
	 * 旅行日记列表
	 * @param page
	 * @param user_id
	 * @param time_mark
	 * @param see_mark
	 * @param see_user_id
	 * @param travel_note_id
	 * @return
	 */
	public static String diarylist(String page,String user_id,String time_mark,String see_mark,String see_user_id,String travel_note_id){
		Map<String, String> maps = new HashMap<>();

		maps.put("page", page);
		maps.put("page_size", "30");
		maps.put("user_id", user_id);
		maps.put("time_mark", time_mark);
		maps.put("see_mark", see_mark);
		maps.put("see_user_id", see_user_id);
		maps.put("travel_note_id", travel_note_id);

		return HHWebDataUtils.sendPostRequest("http://api.sample.example/diarylist", maps);
	}

	/**
	 * 旅行列表
	 * @param page
	 * @param user_id
	 * @param mark
	 * @param see_mark
	 * @param see_user_id
	 * @return
	 */
	public static String travelnoteinfolist(String page,String user_id,String mark,String see_mark,String see_user_id){
		Map<String, String> maps = new HashMap<>();

		maps.put("page", page);
		maps.put("page_size", "30");
		maps.put("user_id", user_id);
		maps.put("mark", mark);
		maps.put("see_mark", see_mark);
		maps.put("see_user_id", see_user_id);

		return HHWebDataUtils.sendPostRequest("http://api.sample.example/travelnoteinfolist", maps);

	}

	/**
	 * 列表
	 * @param page 页码
	 * @param user_id 用户自己id
	 * @param order_mark 排序方式
	 * @param see_mark 显示方式
	 * @param see_user_id 被查看的用户id
	 * @param mark 旅行id
	 * @param group_id 消息群组ID
	 * @param key_word 搜索关键字
	 * @return
	 */
	public static String diarylistsecond(String page,String user_id,String order_mark,String see_mark,String see_user_id,String mark,String group_id,String key_word){

		Map<String, String> maps = new HashMap<>();

		maps.put("page", page);
		maps.put("page_size", "30");
		maps.put("user_id", user_id);
		maps.put("order_mark", order_mark);
		maps.put("see_mark", see_mark);
		maps.put("see_user_id", see_user_id);
		// The mark parameter carries the travel id and is sent as travel_note_id, whereas
		// travelnoteinfolist sends its own mark parameter under mark.
		maps.put("travel_note_id", mark);
		maps.put("group_id", group_id);
		// The singular key_word key differs from the key_words used by the user and goods lists.
		maps.put("key_word", key_word);

		return BaseDataManager.getResultWithVersion("diarylistsecond", maps);

	}

	/**
	 * Text fields go into one map and image paths into another, so sendPostRequestWithFile
	 * receives fields and file parts separately. filePath must be non-null because its size is
	 * read directly; an empty list sends no file parts.
	 */
	public static String adddiaryinfo(String user_id, String diary_content,String is_private,String is_show_address,String address_detail,String key_name,String lat,String lng,String diary_type,String key_id,String travel_note_id,List<String> filePath){
		Map<String, String> maps = new HashMap<>();
		maps.put("user_id", user_id);
		maps.put("diary_content", diary_content);
		maps.put("is_private", is_private);
		maps.put("is_show_address", is_show_address);
		maps.put("address_detail", address_detail);
		maps.put("lat", lat);
		maps.put("lng", lng);
		maps.put("diary_type", diary_type);
		maps.put("key_id", key_id);
			maps.put("key_name", key_name);
		maps.put("travel_note_id", travel_note_id);

		Map<String, String> map = new HashMap<>();
		if (filePath.size()>0) {
			for (int i = 0; i < filePath.size(); i++) {
				// Each path gets a positional key: paths [a, b, c] become diary_0, diary_1 and
				// diary_2, so the part order follows the list order.
				map.put("diary_"+i, filePath.get(i));
			}
		}

		return HHWebDataUtils.sendPostRequestWithFile("http://api.sample.example/adddiaryinfo", maps,map);

	}

	/**
	 * 查看日记详情
	 * @param page
	 * @param user_id
	 * @param diary_id
	 * @return
	 */
	public static String diarydetail(String page,String user_id,String diary_id){
		Map<String, String> maps = new HashMap<>();
		maps.put("user_id", user_id);
		maps.put("diary_id", diary_id);
		maps.put("page", page);
		// Detail pages use ten rows per page rather than the thirty used by the lists.
		maps.put("page_size", "10");

		return HHWebDataUtils.sendPostRequest("http://api.sample.example/diarydetail", maps);
	}

	/**
	 * 删除日记
	 * @param diary_id
	 * @return
	 */
	public static String deletediaryinfo(String diary_id){
		Map<String, String> maps = new HashMap<>();
		maps.put("diary_id", diary_id);
		// Deletion sends only the diary id, with no user id, unlike deletetravelnoteinfo.
		return HHWebDataUtils.sendPostRequest("http://api.sample.example/deletediaryinfo", maps);
	}

	/**
	 * 日记分享
	 * @param diary_id
	 * @param user_id
	 * @param group_id 群组id
	 * @return
	 */
	public  static String adddiarygroupshareinfo(String diary_id,String user_id,String group_id){
		Map<String, String> maps = new HashMap<>();

		maps.put("diary_id", diary_id);
		maps.put("user_id", user_id);
		maps.put("group_id", group_id);

		return HHWebDataUtils.sendPostRequest("http://api.sample.example/adddiarygroupshareinfo", maps);

	}

	/**
	 * 删除旅行
	 * @param travel_note_id
	 * @param user_id
	 * @return
	 */
	public static String deletetravelnoteinfo(String travel_note_id,String user_id){

		Map<String, String> maps = new HashMap<>();
		maps.put("travel_note_id", travel_note_id);
		maps.put("user_id", user_id);

		return HHWebDataUtils.sendPostRequest("http://api.sample.example/deletetravelnoteinfo", maps);
	}

	/**
	 * 删除评论
	 * @param comment_id
	 * @return
	 */
	public static String deletediarycommentinfo(String comment_id){

		Map<String, String> maps = new HashMap<>();
		// Only the comment id is sent; the diary it belongs to is not named.
		maps.put("comment_id", comment_id);

		return HHWebDataUtils.sendPostRequest("http://api.sample.example/deletediarycommentinfo", maps);

	}

	/**
	 * 点赞操作
	 * @param user_id
	 * @param praise_type
	 * @param key_id
	 * @return
	 */
	public static String praiseupdate(String user_id,String praise_type,String key_id){
		Map<String, String> maps = new HashMap<>();

		maps.put("user_id", user_id);
		maps.put("praise_type", praise_type);
		maps.put("key_id", key_id);

		return HHWebDataUtils.sendPostRequest("http://api.sample.example/praiseupdate", maps);

	}

	/**
	 * 添加评论
	 * @param user_id
	 * @param diary_id
	 * @param post_id
	 * @param p_user_id
	 * @param comment_content
	 * @param sendpictures
	 * @return
	 */
	public static String adddiarycommentinfo(String user_id,String diary_id,String post_id,String p_user_id,String comment_content, List<String> sendpictures){
		Map<String, String> maps = new HashMap<>();
		maps.put("user_id", user_id);
		maps.put("diary_id", diary_id);
		maps.put("post_id", post_id);
		maps.put("p_user_id", p_user_id);
		maps.put("comment_content", comment_content);

		Map<String, String> map = new HashMap<>();
		// A null or empty picture list leaves the file map empty, so a text-only comment is still
		// posted.
		if (sendpictures != null && sendpictures.size() > 0) {
			for (int i = 0; i < sendpictures.size(); i++) {
				// Two pictures become diary_comment_0 and diary_comment_1, a prefix kept apart
				// from the diary_ keys used for diary images.
				map.put("diary_comment_"+i, sendpictures.get(i));
			}
		}

		return HHWebDataUtils.sendPostRequestWithFile("http://api.sample.example/adddiarycommentinfo", maps,map);
	}

	/**
	 * 首页商品列表
	 * @param page
	 * @param city_id
	 * @param key_words
	 * @param class_id
	 * @param type
	 * @return
	 */
	public static String goodsindexlist(String page,String city_id,String key_words,String class_id,String type){

		Map<String, String> map = new HashMap<>();
		map.put("page", page);
		map.put("page_size", "30");
		map.put("city_id", city_id);
		map.put("key_words", key_words);
		map.put("class_id", class_id);
		map.put("type", type);

		// Goes through BaseDataManager.getResult, as msggrouplist does, while the filtered
		// goodslist below posts straight to its endpoint.
		return BaseDataManager.getResult("goodsindexlist", map);

	}

	/**
	 * 举报日志
	 * @param user_id
	 * @param type
	 * @param key_id
	 * @param report_content
	 * @return
	 */
	public static String adddiaryreportinfo(String user_id,String type,String key_id,String report_content){

		Map<String, String> maps = new HashMap<>();

		maps.put("user_id", user_id);
		// The type parameter is sent under the key report_type.
		maps.put("report_type", type);
		maps.put("key_id", key_id);
		maps.put("report_content", report_content);

		return HHWebDataUtils.sendPostRequest("http://api.sample.example/adddiaryreportinfo", maps);

	}

	/**
	 * The amount is forwarded exactly as the caller formatted it; no numeric parsing or range
	 * check happens in this method.
	 */
	public static String addrewardinfo(String p_user_id,String user_id,String reward_amount,String diary_id){
		Map<String, String> maps = new HashMap<>();
		maps.put("p_user_id", p_user_id);
		maps.put("user_id", user_id);
		maps.put("reward_amount", reward_amount);
		maps.put("diary_id", diary_id);

		return HHWebDataUtils.sendPostRequest("http://api.sample.example/addrewardinfo", maps);
	}

	/**
	 * 单品列表
	 * @param page
	 * @param city_id
	 * @param class_id
	 * @param order_mark
	 * @param min_price
	 * @param max_price
	 * @return
	 */
	public static String goodslist(String page,String city_id,String class_id,String order_mark,String min_price,String max_price){

		Map<String, String> map = new HashMap<>();
		map.put("page", page);
		map.put("page_size", "30");
		map.put("city_id", city_id);
		map.put("class_id", class_id);
		map.put("order_mark", order_mark);
		map.put("min_price", min_price);
		map.put("max_price", max_price);

		return HHWebDataUtils.sendPostRequest("http://api.sample.example/goodslist", map);

	}

	/**
	 * 获取默认收货地址
	 * @param user_id
	 * @return
	 */
	public static String defaultuseraddressinfo(String user_id){
		Map<String, String> maps = new HashMap<>();
		maps.put("user_id", user_id);

		return HHWebDataUtils.sendPostRequest("http://api.sample.example/defaultuseraddressinfo", maps);
	}

	/**
	 * 生成商品订单
	 * @param goods_id
	 * @param buy_num
	 * @param memo
	 * @param user_id
	 * @param address_id
	 * @param coupon_id
	 * @param delivery_type
	 * @param order_source
	 * @param is_limit_buy
	 * @return
	 */
	public static String addgoodsorderinfo(String goods_id,String buy_num,String memo,String user_id,String address_id,String coupon_id,String delivery_type,String order_source,String is_limit_buy){
		Map<String, String> maps = new HashMap<>();
		maps.put("goods_id", goods_id);
		maps.put("buy_num", buy_num);
		maps.put("memo", memo);
		maps.put("user_id", user_id);
		maps.put("address_id", address_id);
		maps.put("coupon_id", coupon_id);
		maps.put("delivery_type", delivery_type);
		maps.put("order_source", order_source);
		maps.put("is_limit_buy", is_limit_buy);

		// Every order option, including coupon_id and is_limit_buy, is forwarded as given, so an
		// order without a coupon still carries the coupon_id key, with a null value if null was
		// passed.
		return BaseDataManager.getResultWithVersion("addgoodsorderinfo", maps);
	}

	/**
	 * type and key_id are forwarded together to select the commented item; rows come thirty per
	 * page.
	 */
	public static String commentlist(String type,String key_id,String page){

		Map<String, String> maps = new HashMap<>();
		maps.put("type", type);
		maps.put("key_id", key_id);
		maps.put("page", page);
		maps.put("page_size", "30");

		return HHWebDataUtils.sendPostRequest("http://api.sample.example/commentlist", maps);

	}

	/**
	 * Position and address text go out in one request; lat and lng are strings, so the caller
	 * decides their formatting and precision.
	 */
	public static String usersos(String auser_id,String lat,String lng,String address_detail){

		Map<String, String> maps = new HashMap<>();
		maps.put("auser_id", auser_id);
		maps.put("lat", lat);
		maps.put("lng", lng);
		maps.put("address_detail", address_detail);

		return HHWebDataUtils.sendPostRequest("http://api.sample.example/usersos", maps);

	}

	/**
	 * Takes page as an int, unlike the other paged methods, and pages ten rows at a time.
	 */
	public static String othergoodslist(String userid,String viewmark,String goodsid,int page){

		Map<String, String> map = new HashMap<>();
		map.put("user_id", userid);
		map.put("view_mark", viewmark);
		map.put("goods_id", goodsid);

		// Concatenating with an empty string turns the int into its decimal text, so page 3 is
		// sent as "3".
		map.put("page", page+"");
		map.put("page_size", "10");

		return HHWebDataUtils.sendPostRequest("http://api.sample.example/othergoodslist", map);

	}

	/**
	 * 添加旅行
	 * @param user_id
	 * @param travel_note_title
	 * @return
	 */
	public static String addtravelnoteinfo(String user_id,String travel_note_title){
		Map<String, String> maps = new HashMap<>();

		maps.put("user_id", user_id);
		maps.put("travel_note_title", travel_note_title);
		return HHWebDataUtils.sendPostRequest("http://api.sample.example/addtravelnoteinfo", maps);
	}

	/**
	 * The empty map still goes through sendPostRequest, so this fetch is a POST carrying no
	 * fields.
	 */
	public static String goodsclasslist(){
		Map<String, String> maps = new HashMap<>();
		return HHWebDataUtils.sendPostRequest("http://api.sample.example/goodsclasslist", maps);
	}

	/**
	 * 转账详情
	 * @param transfer_id
	 * @return
	 */
	public static String transferaccountinfo(String transfer_id){

		Map<String, String> maps = new HashMap<>();
		maps.put("transfer_id", transfer_id);

		return HHWebDataUtils.sendPostRequest("http://api.sample.example/transferaccountinfo", maps);

	}

	/**
	 * 上传视频
	 * @param video_path 视频的path
	 * @return json字符串
	 */
	public static String addmsggroupvideoinfo(String video_path){
		// The field map stays empty; the request carries only the video path under the file key
		// video, handed to getUploadFileResultWithVersion as the file map.
		HashMap<String, String> map = new HashMap<>();
		Map<String, String> files = new HashMap<>();
		files.put("video", video_path);

		return BaseDataManager.getUploadFileResultWithVersion("addmsggroupvideoinfo", map, files);

	}

	/**
	 * 添加群公告
	 * @param contentNotice 内容
	 * @param titleNotice 主题
	 * @param groupId 群id
	 * @param userId 用户id
	 * @return json字符串
	 */
	public static String addNotice(String contentNotice,String titleNotice,String groupId,String userId){
		Map<String, String> maps = new HashMap<>();
		maps.put("notice_content", contentNotice);
		maps.put("notice_title", titleNotice);
		maps.put("group_id", groupId);
		maps.put("user_id", userId);
		// The body and title are sent under notice_content and notice_title through the versioned
		// addmsgnoticeinfo action.
		return BaseDataManager.getResultWithVersion("addmsgnoticeinfo", maps);

	}

	/**
	 * 查看群公告
	 * @param userId 用户id
	 * @param groupId 群id
	 * @return
	 */
	public static String readmsgnotice(String userId,String groupId){
		Map<String, String> map = new HashMap<>();
		map.put("user_id", userId);
		map.put("group_id", groupId);
		// No notice id is included; the request names only the user and the group.
		return BaseDataManager.getResultWithVersion("readmsgnotice",map);

	}

	/**
	 * 获取公告列表
	 * @param userId 用户id
	 * @param page 页码
	 */
	public static String noticelist(String userId,String page){
		Map<String, String> map = new HashMap<>();
		map.put("user_id", userId);
		map.put("page", page);
		// Ten rows per page here against thirty in getNoticeList, so the same page number does not
		// cover the same rows in both lists.
		map.put("page_size", "10");
		return BaseDataManager.getResultWithVersion("noticelist",map);

	}

}
