// Part of the server stand-in: the endpoints the table marks x (accounts, follows, groups, comments, money, red packets, payments, orders, the business centre, micro-video home, version check).
package standin.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static standin.server.Store.fail;
import static standin.server.Store.list;
import static standin.server.Store.map;
import static standin.server.Store.money;
import static standin.server.Store.none;
import static standin.server.Store.now;
import static standin.server.Store.number;
import static standin.server.Store.ok;
import static standin.server.Store.res;
import static standin.server.Store.str;

class Handlers {
    private static final String ZERO = "0.00";
    private final Store db;
    private final Random random = new Random();
    /** The last verify code issued per phone number. */
    final Map<String, String> codes = new HashMap<>();

    Handlers(Store db) {
        this.db = db;
    }

    Map<String, Object> call(Store.Req r) {
        String[] line = db.endpoints.get(r.name);
        if (line == null) {
            return fail(404, "接口不存在：" + r.name);
        }
        if (r.name.equals("msgwordslist") && none(r.s("puser_id")) && db.user(r.me()) != null) {
            // opening the feed sees the comments and praises so far (getfriendcircleremind)
            db.user(r.me()).put("_circle_seen", String.valueOf(circleEvents(r.me())));
        }
        return line[1].equals("x") ? special(r) : db.run(r, line);
    }

    private Map<String, Object> special(Store.Req r) {
        String me = r.me();
        Map<String, Object> u = db.user(me);
        switch (r.name) {
            // ------------------------------------------------------------ account
            case "getverifycode": {
                String phone = r.s("user_tel");
                if (!phone.matches("\\d{11}")) {
                    return fail(102, "请输入正确的手机号");
                }
                boolean known = byPhone(phone) != null;
                if ("1".equals(r.s("code_mark")) && known) {
                    return fail(102, "该手机号已注册");
                }
                if ("2".equals(r.s("code_mark")) && !known) {
                    return fail(101, "该手机号未注册");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                return res(100, "验证码：" + code, map());
            }
            case "regist": {
                String phone = r.s("login_name");
                if (byPhone(phone) != null) {
                    return fail(102, "该手机号已注册");
                }
                if (!codeOk(phone, r)) {
                    return fail(102, "验证码错误");
                }
                newUser(r, phone, r.s("login_pwd"));
                return res(100, "注册成功", map());
            }
            case "login": {
                Map<String, Object> user;
                if (none(r.s("login_type")) || "1".equals(r.s("login_type"))) {
                    user = byPhone(r.s("login_name"));
                    if (user == null) {
                        return fail(102, "该手机号未注册");
                    }
                    if (!r.s("login_pwd").equals(user.get("login_pwd"))) {
                        return fail(102, "密码错误");
                    }
                } else {
                    String openId = r.s("login_type") + ":" + r.s("third_party_code");
                    List<Map<String, Object>> found = db.where("user", "third_party_code", openId);
                    user = found.isEmpty() ? newUser(r, "", "") : found.get(0);
                    if (found.isEmpty()) {
                        user.put("third_party_code", openId);
                        user.put("nick_name", r.s("nick_name"));
                        user.put("head_img", r.s("head_image"));
                    }
                }
                user.put("lat", r.s("user_lat"));
                user.put("lng", r.s("user_lng"));
                user.put("device_token", r.s("device_token"));
                return res(100, "登录成功", db.shape("LoginModel", user, r));
            }
            case "updatepwd": {
                Map<String, Object> user = byPhone(r.s("user_tel"));
                if (user == null) {
                    return fail(101, "该手机号未注册");
                }
                if (!codeOk(r.s("user_tel"), r)) {
                    return fail(102, "验证码错误");
                }
                user.put("login_pwd", r.s("new_login_pwd"));
                return res(100, "密码修改成功", map());
            }
            case "editoldpwd":
                if (u == null || !r.s("old_pwd").equals(u.get("login_pwd"))) {
                    return fail(102, "原密码错误");
                }
                u.put("login_pwd", r.s("new_pwd"));
                return ok(null);
            case "bandoreditloginname":
                if (u == null || !codeOk(r.s("user_tel"), r)) {
                    return fail(102, "验证码错误");
                }
                if (byPhone(r.s("user_tel")) != null) {
                    return fail(102, "该手机号已注册");
                }
                u.put("login_name", r.s("user_tel"));
                if (!r.s("login_pwd").isEmpty()) {
                    u.put("login_pwd", r.s("login_pwd"));
                }
                return ok(null);
            case "edituserinfo": {
                if (u == null) {
                    return fail(101, "用户不存在");
                }
                String value = r.s("userinfo_str");
                switch (r.s("mark")) {
                    case "1": value = r.files.getOrDefault("head_img", ""); u.put("head_img", value); break;
                    case "2": u.put("nick_name", value); break;
                    case "3": u.put("yujian_num", value); break;
                    case "5": u.put("signature", value); break;
                    default: u.put("userinfo_" + r.s("mark"), value);
                }
                return ok(map("head_image", str(u.get("head_img"))));
            }
            case "getispush":
            case "editispush":
                if (u == null) {
                    return fail(101, "用户不存在");
                }
                if (r.name.equals("editispush")) {
                    u.put("is_push", "1".equals(u.get("is_push")) ? "0" : "1");
                }
                return ok(map("is_push", u.get("is_push")));
            case "updateuserprivacy": {
                if (u == null) {
                    return fail(101, "用户不存在");
                }
                String flag = "1".equals(r.s("mark")) ? "is_open_friendcircle" : "2".equals(r.s("mark")) ? "is_open_position" : "is_open_service";
                u.put(flag, "1".equals(u.get(flag)) ? "0" : "1");
                return ok(null);
            }
            case "updateusercodebackinfo":
                if (u == null) {
                    return fail(101, "用户不存在");
                }
                u.put("code_back_img", "1".equals(r.s("is_default")) ? "" : r.files.getOrDefault("back_img", str(u.get("code_back_img"))));
                u.put("is_default", r.s("is_default"));
                return ok(map("big_img", str(u.get("code_back_img")), "is_default", r.s("is_default")));
            case "myqrcodeurl": {
                if (u == null) {
                    return fail(101, "用户不存在");
                }
                Map<String, Object> shaped = db.shape("MyQRCodeModel", u, r);
                shaped.put("big_img", str(u.get("code_back_img")));
                return ok(shaped);
            }
            case "realnamecert":
                if (u == null || !codeOk(r.s("user_tel"), r)) {
                    return fail(102, "验证码错误");
                }
                saveMine("realname", r).put("is_audit", "2");
                return res(100, "提交成功", map());
            case "adduseraccount": {
                if (u == null || !codeOk(str(u.get("login_name")), r)) {
                    return fail(102, "验证码错误");
                }
                Map<String, Object> account = db.add("account", r);
                if ("1".equals(account.get("is_default")) || db.where("account", "user_id", me).size() == 1) {
                    defaultAccount(account);
                }
                return ok(null);
            }
            case "setdefaultaccount": {
                Map<String, Object> account = db.find("account", r.s("user_account_id"));
                if (account == null) {
                    return fail(101, Store.NO_DATA);
                }
                defaultAccount(account);
                return ok(null);
            }
            case "updatewithdrawalspwd":
                if (u == null || !codeOk(str(u.get("login_name")), r)) {
                    return fail(102, "验证码错误");
                }
                u.put("pay_pwd", r.s("withdrawals_pwd"));
                return res(100, "支付密码设置成功", map());

            // ------------------------------------------------------------ relations
            case "addmsguserrelation": {
                String pair = r.s("auser_id") + "|" + r.s("puser_id");
                if (db.user(r.s("puser_id")) == null) {
                    return fail(101, "用户不存在");
                }
                if ("0".equals(r.s("relation_type"))) {
                    db.follows.remove(pair);
                    return res(100, "已取消关注", map());
                }
                if (db.follows.add(pair)) {
                    followed(r.s("auser_id"), r.s("puser_id"));
                }
                return res(100, "关注成功", map());
            }
            case "onekeyfollow":
                for (String id : r.s("p_user_id_str").split(",")) {
                    if (db.user(id) != null && !id.equals(me) && db.follows.add(me + "|" + id)) {
                        followed(me, id);
                    }
                }
                return res(100, "关注成功", map());
            case "addordelblack": {
                String pair = r.s("auser_id") + "|" + r.s("puser_id");
                if (db.blacks.remove(pair)) {
                    return fail(104, "已移出黑名单");
                }
                db.blacks.add(pair);
                return res(100, "已加入黑名单", map());
            }
            case "addremarks": {
                db.remarks.put(r.s("auser_id") + "|" + r.s("puser_id"), r.s("remarks"));
                Map<String, Object> other = db.user(r.s("puser_id"));
                return ok(map("spell", other == null ? "*" : db.value(other, "spell", r)));
            }
            case "getmsguserrelation": {
                List<Map<String, Object>> users = new ArrayList<>();
                for (Map<String, Object> other : db.table("user")) {
                    String id = str(other.get("user_id"));
                    boolean out = db.follows.contains(me + "|" + id);
                    boolean in = db.follows.contains(id + "|" + me);
                    switch (r.s("data_type")) {
                        case "1": if (out && in) users.add(other); break;
                        case "2": if (out) users.add(other); break;
                        case "3": if (in) users.add(other); break;
                        case "5": if (db.blacks.contains(me + "|" + id)) users.add(other); break;
                        case "6": if (out && in) users.add(other); break;
                        default:
                    }
                }
                return list(db.shape("FriendsListModel", Store.page(db.filter(users, null, r), r), r));
            }
            case "getmsgusermodel": {
                Map<String, Object> other = db.user(r.s("puser_id"));
                if (other == null) {
                    return fail(101, "用户不存在");
                }
                Map<String, Object> shaped = db.shape("FriendInfoModel", other, r);
                Map<String, Object> group = db.find("group", r.s("group_id"));
                if (group != null) {
                    shaped.put("host_id", str(group.get("host_id")));
                    shaped.put("is_gag", str(member(r.s("group_id"), r.s("puser_id")).get("is_gag")));
                }
                return ok(shaped);
            }
            case "phonedirectory": {
                List<Map<String, Object>> users = new ArrayList<>();
                if (!r.s("phone_list").isEmpty()) {
                    for (Object entry : db.<Object>listOf(Json.parse(r.s("phone_list")))) {
                        Map<String, Object> user = byPhone(str(Store.cast(entry).get("phone")).replaceAll("[^0-9]", ""));
                        if (user != null && !users.contains(user)) {
                            users.add(user);
                        }
                    }
                }
                return list(db.shape("FriendsListModel", users, r));
            }

            // ------------------------------------------------------------ groups
            case "adddiscussiongroup": {
                List<String> names = new ArrayList<>();
                List<String> members = new ArrayList<>();
                members.add(me);
                members.addAll(Arrays.asList(r.s("member_ids").split("[,^]")));
                for (String id : members) {
                    if (db.user(id) != null && !str(db.user(id).get("nick_name")).isEmpty() && names.size() < 3) {
                        names.add(str(db.user(id).get("nick_name")));
                    }
                }
                Map<String, Object> group = newGroup(r, "1");
                group.put("group_name", names.isEmpty() ? "群聊" : String.join("、", names));
                join(str(group.get("group_id")), members);
                return ok(map("group_id", group.get("group_id"), "group_name", group.get("group_name")));
            }
            case "addpublicmsggroup": {
                Map<String, Object> group = newGroup(r, "2");
                group.put("is_aduit", "3");
                group.put("is_cert_aduit", "0");
                join(str(group.get("group_id")), Arrays.asList(me));
                return ok(db.shape("GroupChatModel", group, r));
            }
            case "msggrouplistsecond":
            case "publicmsggrouplist": {
                List<Map<String, Object>> groups = new ArrayList<>();
                for (Map<String, Object> group : db.table("group")) {
                    String view = r.s("view_mark");
                    boolean wanted = r.name.equals("msggrouplistsecond") || "5".equals(view)
                            ? db.isMember(str(group.get("group_id")), me)
                            : !"6".equals(view) && !"7".equals(view) || me.equals(group.get("host_id"));
                    if (wanted && (r.name.equals("msggrouplistsecond") || "2".equals(group.get("group_type")))) {
                        groups.add(group);
                    }
                }
                groups = db.filter(groups, "group_class_id", r);
                return list(db.shape(r.name.equals("msggrouplistsecond") ? "FriendGroupModel" : "PublicMsgGroupListModel",
                        Store.page(groups, r), r));
            }
            case "msggroupmemberinvitation":
                if (db.find("group", r.s("msg_group_id")) == null) {
                    return fail(101, "群不存在");
                }
                join(r.s("msg_group_id"), Arrays.asList(r.s("puser_ids").split("[,^]")));
                return ok(null);
            case "tirenmsggroupmember": {
                Map<String, Object> group = db.find("group", r.s("group_id"));
                if (group == null || !me.equals(group.get("host_id"))) {
                    return fail(102, "只有群主可以移除成员");
                }
                for (String id : r.s("member_ids").split("[,^]")) {
                    db.table("gmember").remove(member(r.s("group_id"), id));
                }
                return ok(null);
            }
            case "deletemsggroupmember":
                db.table("gmember").remove(member(r.s("group_id"), me));
                if (db.where("gmember", "group_id", r.s("group_id")).isEmpty()) {
                    db.table("group").remove(db.find("group", r.s("group_id")));
                }
                return res(100, "已退出", map());
            case "updatemsggroupmember":
                member(r.s("group_id"), me).put("remarks", r.s("remarks"));
                return ok(null);
            case "editmsggroupmembergag":
            case "releasemsggroupmembergag": {
                Map<String, Object> m = member(r.s("group_id"), r.s("user_id"));
                m.put("is_gag", r.name.startsWith("edit") ? "1" : "0");
                m.put("gag_time", r.s("gag_time"));
                return ok(null);
            }
            case "editgroupinfo": {
                Map<String, Object> group = db.find("group", r.s("group_id"));
                if (group == null) {
                    return fail(101, "群不存在");
                }
                List<String> fields = Arrays.asList("", "", "group_name", "group_desc", "group_price", "group_label");
                String field = fields.get(Math.min(5, number(r.s("mark"), 5)));
                if ("1".equals(r.s("mark"))) {
                    db.attach(group, r.files);
                } else if ("5".equals(r.s("mark"))) {
                    // the group notice: msggroupinfofour shows the latest, msgnoticelist lists them
                    db.add("gnotice", new Store.Req("", map2("group_id", r.s("group_id"), "user_id", me, "notice_content", r.s("groupinfo_str")), new HashMap<>()));
                } else {
                    group.put(field, r.s("groupinfo_str"));
                }
                return ok(null);
            }
            case "msggroupinfofour": {
                Map<String, Object> group = db.find("group", r.s("group_id"));
                if (group == null) {
                    return fail(101, "群不存在");
                }
                Map<String, Object> shaped = db.shape("WjhNewGroupInfoModel", group, r);
                shaped.put("remarks", str(member(r.s("group_id"), me).get("remarks")));
                List<Map<String, Object>> notices = db.where("gnotice", "group_id", r.s("group_id"));
                shaped.put("notice_content", notices.isEmpty() ? "" : str(notices.get(notices.size() - 1).get("notice_content")));
                return ok(shaped);
            }
            case "readmsgnotice":
                for (Map<String, Object> notice : db.where("gnotice", "group_id", r.s("group_id"))) {
                    db.readers(notice).add(me);
                }
                return ok(null);
            case "msgrewardreply": {
                // the user's reply settings; until saved, the default reply with the rewarders' names hidden
                Map<String, Object> reply = db.mine("rewardreply", me);
                return ok(db.shape("FriendCircleRewardSettingModel", reply != null ? reply : map("is_default", "1", "is_open_reward", "0"), r));
            }
            case "addpublicgroupmember": {
                Map<String, Object> group = db.find("group", r.s("group_id"));
                if (group == null) {
                    return fail(101, "群不存在");
                }
                if (db.isMember(r.s("group_id"), me)) {
                    return fail(102, "你已经在群里了");
                }
                BigDecimal price = money(group.get("group_price"));
                String sn = "";
                if (price.signum() > 0) {
                    sn = str(db.newOrder(r, db.modules.get("12"), group, price).get("order_sn"));
                } else {
                    join(r.s("group_id"), Arrays.asList(me));
                    db.notify("notice", group.get("host_id"), "notice_type", "34", "notice_type_name", "新成员入群", "notice_content_first", nick(me));
                }
                return ok(map("group_price", price.toPlainString(), "user_fees", fees(u, "user_fees"), "order_sn", sn));
            }

            // ------------------------------------------------------------ friend circle, diaries
            case "addmsgwordscommentinfo":
            case "addmsgwordscomment": {
                Map<String, Object> words = db.find("words", r.s("words_id"));
                if (words == null) {
                    return fail(101, "动态不存在");
                }
                String author = str(words.get("user_id"));
                if (!author.equals(me) && !"3".equals(db.followState(me, author))) {
                    return fail(104, "只有好友才能评论");
                }
                Map<String, Object> comment = db.add("wcomment", r);
                String parentId = r.name.equals("addmsgwordscomment") ? r.s("p_id") : r.s("comment_pid");
                Map<String, Object> parent = db.find("wcomment", parentId);
                comment.put("comment_pid", none(parentId) ? "0" : parentId);
                comment.put("pid_user_id", parent == null ? "" : str(parent.get("user_id")));
                return res(100, "评论成功", db.shape("FriendCircleCommentModel", comment, r));
            }
            case "sharemsgwords": {
                Map<String, Object> original = db.find("words", r.s("words_id"));
                if (original == null) {
                    return fail(101, "动态不存在");
                }
                Map<String, Object> words = db.add("words", r);
                for (String k : Arrays.asList("content", "words_type", "msg_type", "video_url", "_gallery", "_img")) {
                    if (original.containsKey(k)) {
                        words.put(k, original.get(k));
                    }
                }
                words.put("share_id", original.get("words_id"));
                words.put("author_user_id", original.get("user_id"));
                words.put("author_name", str(db.user(str(original.get("user_id"))).get("nick_name")));
                return res(100, "转发成功", db.shape("FriendCircleListModel", words, r));
            }
            case "addmsgwordsreward":
            case "addrewardinfo":
                return reward(r, u);
            case "msgwordsrewardlist": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> row : db.table("reward")) {
                    String key = r.s("key_id");
                    if (none(key) ? r.s("user_id").equals(row.get("p_user_id"))
                            : key.equals(row.get("words_id")) || key.equals(row.get("diary_id"))) {
                        rows.add(row);
                    }
                }
                return list(db.shape("FriendCircleRewardModel", Store.page(rows, r), r));
            }
            case "msgwordspraiselist": {
                Map<String, Object> words = db.find("words", r.s("words_id"));
                if (words == null) {
                    return fail(101, "动态不存在");
                }
                List<Map<String, Object>> rows = new ArrayList<>();
                for (String id : db.praisers(words)) {
                    Map<String, Object> row = new LinkedHashMap<>(db.user(id));
                    row.put("parise_time", str(Store.cast(words.getOrDefault("_praise_time", new HashMap<>())).get(id)));
                    rows.add(0, row);
                }
                return list(db.shape("DynamicDetailsPraiseModel", Store.page(rows, r), r));
            }
            case "getfriendcircleremind": {
                // the comments and praises on the caller's posts since the caller last opened the feed
                int fresh = u == null ? 0 : Math.max(0, circleEvents(me) - number(str(u.get("_circle_seen")), 0));
                return ok(db.shape("WjhFriendCircleInfoModel", map("is_have_new_msg", fresh > 0 ? "1" : "0", "new_word_msg_count", String.valueOf(fresh)), r));
            }
            case "praiseupdate": {
                Map<String, Object> row = db.find("3".equals(r.s("praise_type")) ? "dcomment" : "diary", r.s("key_id"));
                if (row == null) {
                    return fail(101, Store.NO_DATA);
                }
                if (db.praisers(row).remove(me)) {
                    return fail(105, "已取消点赞");
                }
                db.praisers(row).add(me);
                return res(100, "点赞成功", map());
            }

            // ------------------------------------------------------------ wallet
            case "addwithdrawalsapply": {
                BigDecimal amount = money(r.s("withdrawals_amount"));
                Map<String, Object> account = db.find("account", r.s("account_id"));
                String refused = refuse(u, r.s("apply_take_pwd"), "user_fees", amount);
                if (refused != null || account == null) {
                    return fail(102, refused != null ? refused : "请选择提现账户");
                }
                change(u, "user_fees", amount.negate(), "提现", "提现到" + account.get("user_account"));
                Map<String, Object> row = db.add("withdrawal", r);
                row.put("withdrawals_amount", amount.toPlainString());
                row.put("withdrawals_account", account.get("user_account"));
                row.put("type", account.get("account_type"));
                row.put("deal_state", "0");
                row.put("deal_str", "处理中");
                return res(100, "提现申请已提交", map());
            }
            case "withdrawalstouserfees": {
                BigDecimal amount = money(r.s("withdrawals_amount"));
                if (u == null || amount.signum() <= 0 || money(u.get("merchant_fees")).compareTo(amount) < 0) {
                    return fail(102, "商家账户余额不足");
                }
                u.put("merchant_fees", money(u.get("merchant_fees")).subtract(amount).toPlainString());
                change(u, "user_fees", amount, "转入余额", "商家账户转入");
                return ok(null);
            }
            case "transferfees": {
                Map<String, Object> to = db.user(r.s("puser_id"));
                BigDecimal amount = money(r.s("transfer_amount"));
                String refused = refuse(u, r.s("pay_pwd"), "user_fees", amount);
                if (refused != null || to == null) {
                    return fail(102, refused != null ? refused : "收款人不存在");
                }
                change(u, "user_fees", amount.negate(), "转账", "转账给" + to.get("nick_name"));
                change(to, "user_fees", amount, "转账", "收到" + u.get("nick_name") + "的转账");
                Map<String, Object> row = db.add("transfer", r);
                row.put("transfer_amount", amount.toPlainString());
                row.put("transfer_sn", Store.now().replaceAll("\\D", "") + row.get("transfer_id"));
                db.notify("notice", to.get("user_id"), "notice_type", "11", "notice_type_name", "收到转账", "notice_amount", amount.toPlainString(),
                        "notice_content_first", str(u.get("nick_name")));
                return res(100, "转账成功", map("transfer_id", row.get("transfer_id")));
            }
            case "addfacetofaceorder": {
                Map<String, Object> to = db.user(r.s("receive_user_id"));
                BigDecimal amount = money(r.s("pay_amount"));
                if (to == null) {
                    return fail(101, "收款人不存在");
                }
                // pay_type 1 the balance, 2 the VIP balance (the membership card)
                String field = "2".equals(r.s("pay_type")) ? "card_fees" : "user_fees";
                String refused = refuse(u, r.s("pay_pwd"), field, amount);
                if (refused != null) {
                    return fail(102, refused);
                }
                change(u, field, amount.negate(), "付款", "付款给" + to.get("nick_name"));
                change(to, "user_fees", amount, "收款", "收到" + u.get("nick_name") + "的付款");
                return res(100, "支付成功", map());
            }
            case "addrecharge": {
                BigDecimal amount = money(r.s("recharge_amount"));
                if (!"0".equals(r.s("pay_type")) || !"1".equals(r.s("is_use_banlance"))) {
                    return ok(sdk());
                }
                String refused = refuse(u, r.s("pay_pwd"), "user_fees", amount);
                if (refused != null) {
                    return fail(102, refused);
                }
                change(u, "user_fees", amount.negate(), "充值", "余额充值到会员卡");
                change(u, "card_fees", amount, "充值", "余额充值");
                Map<String, Object> row = db.add("recharge", r);
                row.put("recharge_type", "0");
                row.put("recharge_type_str", "余额");
                row.put("pay_time", now());
                return res(100, "充值成功", sdk());
            }
            case "addspecialcardinfo": {
                Map<String, Object> card = null;
                for (Map<String, Object> c : db.seedList("specialcard")) {
                    if (r.s("special_card_id").equals(c.get("special_card_id"))) {
                        card = c;
                    }
                }
                if (u == null || card == null) {
                    return fail(101, Store.NO_DATA);
                }
                BigDecimal short_ = money(card.get("need_recharge_amount")).subtract(money(u.get("card_fees")));
                if (short_.signum() > 0) {
                    return res(103, "会员卡余额不足，请先充值", map("need_recharge_amount", short_.toPlainString()));
                }
                Map<String, Object> mine = saveMine("usercard", r);
                mine.putAll(card);
                mine.put("card_no", card.get("card_no"));
                return ok(null);
            }
            case "getcoupon":
                for (Map<String, Object> c : db.seedList("coupon")) {
                    if (r.s("coupon_id").equals(c.get("coupon_id"))) {
                        Map<String, Object> mine = db.add("ucoupon", r);
                        mine.putAll(c);
                        return res(100, "领取成功", map());
                    }
                }
                return fail(101, Store.NO_DATA);
            case "addredpackets":
                return sendPacket(r, u);
            case "addredpacketsreceive":
                return grabPacket(r, u);
            case "addshakerecordinfo":
                return shake(r, u);
            case "redpacketsisfinish":
            case "redpacketsinfo": {
                Map<String, Object> packet = db.find("packet", r.s("red_packets_id"));
                if (packet == null) {
                    return fail(101, "红包不存在");
                }
                Map<String, Object> shaped = db.shape(r.name.equals("redpacketsinfo") ? "PacketInfoModel" : "RedPacketStateModel", packet, r);
                BigDecimal taken = BigDecimal.ZERO.setScale(2);
                String mine = "";
                for (Map<String, Object> receipt : db.where("receipt", "red_packets_id", r.s("red_packets_id"))) {
                    taken = taken.add(money(receipt.get("receive_amount")));
                    if (me.equals(receipt.get("user_id"))) {
                        mine = str(receipt.get("receive_amount"));
                    }
                }
                boolean finished = shares(packet).isEmpty();
                shaped.put("red_packets_state", !mine.isEmpty() || finished ? "1" : "0");
                if (r.name.equals("redpacketsinfo")) {
                    shaped.put("receive_amount", mine);
                    shaped.put("finish_red_packets_amount", taken.toPlainString());
                    shaped.put("is_finish", finished ? "1" : "0");
                }
                return ok(shaped);
            }
            case "redrankinglist": {
                // users by what they took from shake red bags, most first; region_type 1 only those of the caller's city
                Map<String, BigDecimal> taken = new HashMap<>();
                for (Map<String, Object> receipt : db.table("receipt")) {
                    Map<String, Object> packet = db.find("packet", str(receipt.get("red_packets_id")));
                    Map<String, Object> who = db.user(str(receipt.get("user_id")));
                    if (packet != null && "3".equals(packet.get("red_packets_source")) && who != null
                            && (!"1".equals(r.s("region_type")) || u != null && str(u.get("city_id")).equals(str(who.get("city_id"))))) {
                        taken.merge(str(who.get("user_id")), money(receipt.get("receive_amount")), BigDecimal::add);
                    }
                }
                List<String> ids = new ArrayList<>(taken.keySet());
                ids.sort((a, b) -> taken.get(b).compareTo(taken.get(a)));
                List<Map<String, Object>> rank = new ArrayList<>();
                for (String id : ids) {
                    Map<String, Object> row = new LinkedHashMap<>(db.user(id));
                    row.put("total_reward_amount", taken.get(id).toPlainString());
                    row.put("red_rank", String.valueOf(rank.size() + 1));
                    rank.add(row);
                }
                Map<String, Object> mine = new LinkedHashMap<>(u == null ? new HashMap<>() : u);
                mine.put("total_reward_amount", taken.getOrDefault(me, BigDecimal.ZERO.setScale(2)).toPlainString());
                mine.put("red_rank", ids.contains(me) ? String.valueOf(ids.indexOf(me) + 1) : "");
                return ok(db.shape("WjhShakeRedBagRankInfoModel", map("rank_list", Store.page(rank, r), "user_info", mine), r));
            }
            case "shakeredpacketslist":
            case "sysgivesredpacketslist": {
                // the bags the user sent to the shake pool, or the system's bags given to the user to pass on, with their count and sum
                boolean sys = r.name.startsWith("sys");
                List<Map<String, Object>> bags = db.filter(db.newest(sys ? "syspacket" : "packet"), sys ? "user_id" : "user_id,red_packets_source=3", r);
                Map<String, Object> info = new LinkedHashMap<>(u == null ? new HashMap<>() : u);
                info.put("total_red_amount", Store.sum(bags, "red_packets_amount").toPlainString());
                info.put("total_red_count", String.valueOf(bags.size()));
                return ok(db.shape("WjhShakeRedBagSendAllModel", map("userinfo", info, "red_list", Store.page(bags, r)), r));
            }
            case "sendredpacketsinfo": {
                // a system bag passed on becomes a lucky bag of the user's: in the shake pool (source 3) shaking finds it,
                // in the friend circle (source 4) it is a red-bag row (words_type 3) of the user's in the feed
                Map<String, Object> bag = db.find("syspacket", r.s("red_packets_id"));
                if (bag == null || u == null) {
                    return fail(101, "红包不存在");
                }
                bag.put("red_packets_source", r.s("red_packets_source"));
                if ("3".equals(r.s("red_packets_source")) || "4".equals(r.s("red_packets_source"))) {
                    Map<String, Object> packet = db.add("packet", new Store.Req("", map2("user_id", me, "red_packets_source", r.s("red_packets_source"),
                            "red_packets_type", "1", "red_packets_amount", str(bag.get("red_packets_amount")), "package_size", str(bag.get("package_size")),
                            "red_packets_desc", str(bag.get("redpackets_desc"))), new HashMap<>()));
                    packet.put("_shares", split(money(bag.get("red_packets_amount")), number(str(bag.get("package_size")), 1), true));
                    if ("4".equals(r.s("red_packets_source"))) {
                        db.add("words", new Store.Req("", map2("user_id", me, "words_type", "3"), new HashMap<>())).put("red_packets_info", packet);
                    }
                }
                return ok(null);
            }
            case "userredrecordlist": {
                boolean received = "2".equals(r.s("change_type"));
                List<Map<String, Object>> rows = new ArrayList<>();
                BigDecimal total = BigDecimal.ZERO.setScale(2);
                for (Map<String, Object> row : db.table(received ? "receipt" : "packet")) {
                    if (me.equals(row.get("user_id"))) {
                        Map<String, Object> packet = received ? db.find("packet", str(row.get("red_packets_id"))) : row;
                        Map<String, Object> item = new LinkedHashMap<>(packet);
                        item.put("red_packets_amount", received ? row.get("receive_amount") : packet.get("red_packets_amount"));
                        item.put("red_packet_stype", packet.get("red_packets_type"));
                        rows.add(item);
                        total = total.add(money(item.get("red_packets_amount")));
                    }
                }
                Map<String, Object> record = new LinkedHashMap<>(u == null ? new HashMap<>() : u);
                record.put("total_red_packets_amount", total.toPlainString());
                record.put("total_package_size", String.valueOf(rows.size()));
                record.put("red_packets_list", Store.page(rows, r));
                return ok(db.shape("PacketRecordModel", record, r));
            }

            // ------------------------------------------------------------ orders and payment
            case "hybridpaycashier":
                return pay(r);
            case "orderpayinfo": {
                Map<String, Object> order = db.orderBySn(r.s("order_sn"));
                if (order == null) {
                    return fail(101, "订单不存在");
                }
                // the cashier shows the total before the coupon, then takes off the card's discount and the coupon
                Map<String, Object> shaped = db.shape("WjhPayInfoModel", order, r);
                BigDecimal total = money(order.get("order_total_fees"));
                BigDecimal coupon = money(order.get("coupon_fees"));
                shaped.put("order_total_fees", total.add(coupon).toPlainString());
                shaped.put("coupon_fees", coupon.toPlainString());
                shaped.put("discount", rate(order).toPlainString());
                shaped.put("discount_reduce_fees", total.subtract(due(order)).toPlainString());
                return ok(shaped);
            }
            case "cancelorderstate":
            case "confirmorrefundorder":
            case "editgoodsorderinfo":
            case "editrefundstate":
            case "editsecondorderstate":
                return orderState(r);
            case "editorderstatebyqrcodeid": {
                // an order's code carries its qr_code_id (the order_id); its merchant verifies it once paid
                Map<String, Object> order = db.find("order", r.s("qr_code_id"));
                if (order == null) {
                    return fail(101, "订单不存在");
                }
                String paid = db.modules.get(str(order.get("module"))).get("paid");
                if (!me.equals(order.get("merchant_user_id")) || !paid.equals(order.get("order_state"))) {
                    return fail(102, "该订单不能验证");
                }
                order.put("order_state", String.valueOf(number(paid, 0) + 1));
                return res(100, "验证成功", map());
            }
            case "addsecondorderInfo":
                return secondOrder(r);
            case "addordercommentinfo":
            case "addsecondordercomment":
                return comment(r);
            case "addmerchantenterorderinfo": {
                Map<String, Object> set = db.seedList("merchantenterset").get(0);
                Map<String, Object> order = db.newOrder(r, db.modules.get("10"), null, money(set.get("enter_price")));
                return ok(map("order_sn", order.get("order_sn"), "need_pay_fees", order.get("order_total_fees")));
            }
            case "addteamorderinfo": {
                int n = r.s("team_user_ids").split(",").length;
                BigDecimal price = money(Store.cast(db.seed.get("merchantprice")).get("merchant_expand_price"));
                Map<String, Object> order = db.newOrder(r, db.modules.get("11"), null, price.multiply(BigDecimal.valueOf(n)));
                return ok(map("order_sn", order.get("order_sn"), "need_pay_fees", order.get("order_total_fees")));
            }
            case "applyvipinfo": {
                if (u == null) {
                    return fail(101, "用户不存在");
                }
                Map<String, Object> row = new LinkedHashMap<>(db.seedList("merchantenterset").get(0));
                row.putAll(u);
                return ok(db.shape("ApplyVipInfoModel", row, r));
            }
            case "editauthorizestate":
            case "editmerchantmerberinfo": {
                // the member's state names the merchant; the merchant sets a member's percent (sent as merchant_user_id)
                boolean state = r.name.equals("editauthorizestate");
                Map<String, Object> team = state ? teamRow(r.s("merchant_user_id"), me) : teamRow(me, r.s("merchant_user_id"));
                if (state) {
                    team.put("authorize_state", r.s("mark"));
                } else {
                    team.put("reward_ratio", r.s("reward_ratio"));
                }
                return ok(null);
            }
            case "operatorinfo":
            case "operatoragentlist":
            case "agentinfo":
            case "agentcommissionlist":
            case "agentmerchantlist": {
                if (u == null) {
                    return fail(101, "用户不存在");
                }
                // an operator's centre counts its agents too: the screen draws an operator's when agent_count is given
                Map<String, Object> info = centreRow(u);
                if ("1".equals(u.get("is_operator"))) {
                    info.put("agent_count", String.valueOf(team(me, true).size()));
                }
                // the commission list (agents) and the merchant list read the same centre in their own models
                String model = r.name.equals("agentcommissionlist") ? "BusinessAgentCommissionListModel"
                        : r.name.equals("agentmerchantlist") ? "MechantModel" : "BusinessCenterModel";
                return ok(db.shape(model, map("user_info", info, "merchant_info", info,
                        "merchant_list", Store.page(centreRows(team(me, false), r), r), "agent_list", Store.page(centreRows(team(me, true), r), r)), r));
            }
            case "userhelpdetail":
                for (Map<String, Object> page : db.seedList("help")) {
                    if (r.s("helper_id").equals(page.get("helper_id"))) {
                        return ok(map("detail_url", Store.HOST + "help/" + r.s("helper_id") + ".html"));
                    }
                }
                return fail(101, Store.NO_DATA);
            case "secondordersend": {
                Map<String, Object> order = db.find("order", r.s("order_id"));
                if (order == null) {
                    return fail(101, "订单不存在");
                }
                db.set(order, "order_state:3,logistics_sn:@logistics_sn,logistics_company_id:@logistics_company_id,send_time:now", r);
                Map<String, Object> seller = db.user(str(order.get("merchant_user_id")));
                String shop = seller == null ? "" : str(seller.get(str(seller.get("shop_name")).isEmpty() ? "nick_name" : "shop_name"));
                db.notify("notice", order.get("user_id"), "notice_type", "47", "notice_type_name", "订单已发货", "notice_content_first", shop,
                        "notice_content_second", db.value(order, "second_goods_type_name", r),
                        "notice_content_third", db.value(order, "logistics_company_name", r) + " " + r.s("logistics_sn"), "key_id", r.s("order_id"));
                return ok(null);
            }
            case "checksoftversion": {
                List<Map<String, Object>> published = db.newest("version");
                return ok(db.shape("VersionModel", published.isEmpty() ? Store.cast(db.seed.get("version")) : published.get(0), r));
            }
            case "filmindexlist": {
                // the tabs: type 1 newest, 2 most commented, 3 of the caller's city
                List<Map<String, Object>> all = db.filter(db.newest("film"), "3".equals(r.s("type")) ? "city_id" : null, r);
                if ("2".equals(r.s("type"))) {
                    all.sort(Comparator.comparingInt(f -> -db.where("fcomment", "microfilm_id", str(f.get("micro_film_id"))).size()));
                }
                List<Map<String, Object>> classes = new ArrayList<>();
                for (Map<String, Object> c : db.seedList("microfilmclass")) {
                    List<Map<String, Object>> films = db.filter(all, "micro_film_class_id=" + c.get("micro_film_class_id"), r);
                    if (!films.isEmpty()) {
                        classes.add(map("film_class_name", c.get("micro_film_class_name"), "film_list", films));
                    }
                }
                Map<String, Object> page = map("film_advert_list", db.seedList("advert"), "film_list", classes, "activity_list", db.newest("activity"));
                return ok(db.shape("WjhMircoVideoMainModel", page, r));
            }
            case "crowdparticipatelist":
                return list(db.shape("WjhMircoChipDetailsJoinDynamicListModel", Store.page(db.paid("5", r.s("crowd_funding_id")), r), r));
            case "userorderlist": {
                // order_mark 0 bought, 1 sold; order_type the tab: all, unpaid, to ship, to receive, completed
                String[] tabs = {"", "1", "2,8", "3", "4,5,6"};
                int tab = number(r.s("order_type"), 0);
                List<String> states = Arrays.asList((tab > 0 && tab < tabs.length ? tabs[tab] : "").split(","));
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> order : db.orders(r, "9")) {
                    if (me.equals(order.get("1".equals(r.s("order_mark")) ? "merchant_user_id" : "user_id"))
                            && (states.contains("") || states.contains(str(order.get("order_state"))))) {
                        rows.add(order);
                    }
                }
                return list(db.shape("OrderListModel", Store.page(rows, r), r));
            }
            case "customservicelist": {
                Set<Map<String, Object>> buyers = new LinkedHashSet<>();
                for (Map<String, Object> order : db.where("order", "merchant_user_id", me)) {
                    Map<String, Object> buyer = db.user(str(order.get("user_id")));
                    if (buyer != null) {
                        buyers.add(buyer);
                    }
                }
                return list(db.shape("WjhMyCustomListModel", Store.page(new ArrayList<>(buyers), r), r));
            }

            // ------------------------------------------------------------ catalogue
            case "editcollectinfo": {
                String entity = db.markToEntity.get(r.s("mark"));
                if (entity == null || (entity.equals("user") ? db.user(r.s("key_id")) : db.find(entity, r.s("key_id"))) == null) {
                    return fail(101, Store.NO_DATA);
                }
                String k = r.s("mark") + "|" + me + "|" + r.s("key_id");
                if ("1".equals(r.s("type"))) {
                    db.collects.add(k);
                    return res(100, "收藏成功", map());
                }
                db.collects.remove(k);
                return res(100, "已取消收藏", map());
            }
            case "editcarrentalisshelves":
            case "deletemygoodsinfo": {
                Map<String, String> module = db.modules.get(r.s("type"));
                Map<String, Object> item = module == null ? null : db.find(module.get("entity"), r.s("key_id"));
                if (item == null) {
                    return fail(101, Store.NO_DATA);
                }
                if (r.name.equals("deletemygoodsinfo")) {
                    db.table(module.get("entity")).remove(item);
                } else {
                    item.put("is_shelves", r.s("is_shelves"));
                }
                return ok(null);
            }
            case "selectedlist": {
                List<Map<String, Object>> foods = new ArrayList<>();
                for (String pair : r.s("food_menu_str").split("\\|")) {
                    String[] idNum = pair.split(",");
                    Map<String, Object> food = db.find("food", idNum[0]);
                    if (food != null) {
                        Map<String, Object> item = new LinkedHashMap<>(food);
                        item.put("food_menu_num", idNum.length > 1 ? idNum[1] : "1");
                        foods.add(item);
                    }
                }
                return list(db.shape("WjhCateListModel", foods, r));
            }
            case "updatehouseorcarcount": {
                Map<String, Object> stock = null;
                for (Map<String, Object> row : db.where("stock", "key_id", r.s("key_id"))) {
                    if (r.s("key_time").equals(row.get("key_time")) && r.s("type").equals(row.get("type"))) {
                        stock = row;
                    }
                }
                if (stock == null) {
                    db.add("stock", r);
                } else {
                    db.put(stock, r);
                }
                return ok(null);
            }
            case "delshakerecordinfo":
                if (!none(r.s("record_id"))) {
                    db.table("shake").remove(db.find("shake", r.s("record_id")));
                } else {
                    Store.removeWhere(db.table("shake"), "user_id", me);
                }
                return ok(null);
            default:
                throw new IllegalStateException("no handler for " + r.name);
        }
    }

    // ---------------------------------------------------------------- helpers: users

    private String nick(String id) {
        Map<String, Object> user = db.user(id);
        return user == null ? "" : str(user.get("nick_name"));
    }

    private void followed(String fan, String user) {
        db.notify("notice", user, "notice_type", "32", "notice_type_name", "新的粉丝", "notice_content_first", nick(fan), "key_id", fan);
    }

    /** The comments and praises others gave the user's posts. */
    private int circleEvents(String me) {
        int n = 0;
        for (Map<String, Object> words : db.where("words", "user_id", me)) {
            for (Map<String, Object> comment : db.where("wcomment", "words_id", str(words.get("words_id")))) {
                n += me.equals(comment.get("user_id")) ? 0 : 1;
            }
            n += db.praisers(words).size() - (db.praisers(words).contains(me) ? 1 : 0);
        }
        return n;
    }

    private Map<String, Object> byPhone(String phone) {
        List<Map<String, Object>> found = phone.isEmpty() ? new ArrayList<>() : db.where("user", "login_name", phone);
        return found.isEmpty() ? null : found.get(0);
    }

    private boolean codeOk(String phone, Store.Req r) {
        return !r.s("verify_code").isEmpty() && r.s("verify_code").equals(codes.get(phone));
    }

    private Map<String, Object> newUser(Store.Req r, String phone, String pwd) {
        Map<String, Object> user = db.add("user", new Store.Req(r.name, new HashMap<>(), new HashMap<>()));
        user.put("login_name", phone);
        user.put("login_pwd", pwd);
        user.put("pay_pwd", "");
        user.put("nick_name", "");
        user.put("head_img", "");
        user.put("sex", "0");
        user.put("yujian_num", str(user.get("user_id")));
        user.put("user_fees", ZERO);
        user.put("card_fees", ZERO);
        user.put("merchant_fees", ZERO);
        user.put("is_push", "1");
        for (String flag : Arrays.asList("is_open_friendcircle", "is_open_position", "is_open_service")) {
            user.put(flag, "1");
        }
        for (String flag : Arrays.asList("is_shop_audit", "is_master", "is_master_audit", "is_audit", "is_shop", "is_agent", "is_operator")) {
            user.put(flag, "0");
        }
        // RongCloud issues real tokens through its server API. Here the token is the user's id,
        // which RongIMClient.connect in this stub takes as the connected user's id.
        user.put("user_rong_token", str(user.get("user_id")));
        user.put("device_token", r.s("device_token"));
        return user;
    }

    private Map<String, Object> saveMine(String entity, Store.Req r) {
        Map<String, Object> row = db.mine(entity, r.me());
        if (row == null) {
            return db.add(entity, r);
        }
        db.put(row, r);
        db.attach(row, r.files);
        return row;
    }

    private void defaultAccount(Map<String, Object> account) {
        for (Map<String, Object> other : db.where("account", "user_id", str(account.get("user_id")))) {
            other.put("is_default", other == account ? "1" : "0");
        }
    }

    // ---------------------------------------------------------------- helpers: groups

    private Map<String, Object> newGroup(Store.Req r, String type) {
        Map<String, Object> group = db.add("group", r);
        group.put("group_type", type);
        group.put("host_id", r.me());
        group.put("group_host_id", r.me());
        group.put("is_gag", "0");
        return group;
    }

    private void join(String group, List<String> users) {
        for (String id : users) {
            if (db.user(id) != null && !db.isMember(group, id)) {
                Map<String, Object> m = db.add("gmember", new Store.Req("", map2("group_id", group, "user_id", id), new HashMap<>()));
                m.put("is_gag", "0");
            }
        }
    }

    private static Map<String, String> map2(String... keyValues) {
        Map<String, String> out = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            out.put(keyValues[i], keyValues[i + 1]);
        }
        return out;
    }

    private Map<String, Object> member(String group, String user) {
        for (Map<String, Object> m : db.where("gmember", "group_id", group)) {
            if (user.equals(m.get("user_id"))) {
                return m;
            }
        }
        return new HashMap<>();
    }

    private Map<String, Object> teamRow(String merchant, String user) {
        for (Map<String, Object> row : db.where("team", "user_id", user)) {
            if (merchant.equals(row.get("merchant_user_id"))) {
                return row;
            }
        }
        return db.add("team", new Store.Req("", map2("merchant_user_id", merchant, "user_id", user,
                "team_user_id", user, "authorize_state", "1", "reward_ratio", ""), new HashMap<>()));
    }

    // ---------------------------------------------------------------- helpers: business centre

    /** The agents (is_agent) or merchants (approved shops) under an operator or agent: an agent names its operator
     *  (operator_user_id), a merchant its agent (agent_user_id) or operator. */
    private List<Map<String, Object>> team(String id, boolean agents) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> other : db.table("user")) {
            Map<String, Object> agent = db.user(str(other.get("agent_user_id")));
            boolean under = id.equals(other.get("operator_user_id")) || id.equals(other.get("agent_user_id"))
                    || agent != null && id.equals(agent.get("operator_user_id"));
            if (under && (agents ? "1".equals(other.get("is_agent")) : "3".equals(other.get("is_shop_audit")))) {
                out.add(other);
            }
        }
        return out;
    }

    /** A user of the centre with its merchant count and its income (the remittances paid to it). */
    private Map<String, Object> centreRow(Map<String, Object> user) {
        String id = str(user.get("user_id"));
        Map<String, Object> row = new LinkedHashMap<>(user);
        row.put("merchant_count", String.valueOf(team(id, false).size()));
        row.put("user_commission", Store.sum(db.where("remit", "user_id", id), "remit_amount").toPlainString());
        return row;
    }

    /** The users the screen's filters keep (city, key words, joined between start_time and end_time, income between
     *  min_commission and max_commission), sorted by order_mark: 2 income high to low, 3 name A to Z. */
    private List<Map<String, Object>> centreRows(List<Map<String, Object>> users, Store.Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        BigDecimal min = money(r.s("min_commission"));
        BigDecimal max = money(r.s("max_commission"));
        for (Map<String, Object> user : db.filter(users, "city_id", r)) {
            Map<String, Object> row = centreRow(user);
            BigDecimal income = money(row.get("user_commission"));
            String day = str(user.get("add_time"));
            day = day.substring(0, Math.min(10, day.length()));
            if (income.compareTo(min) >= 0 && (max.signum() == 0 || income.compareTo(max) <= 0)
                    && (r.s("start_time").isEmpty() || day.compareTo(r.s("start_time")) >= 0)
                    && (r.s("end_time").isEmpty() || day.compareTo(r.s("end_time")) <= 0)) {
                out.add(row);
            }
        }
        if ("2".equals(r.s("order_mark"))) {
            out.sort((a, b) -> money(b.get("user_commission")).compareTo(money(a.get("user_commission"))));
        } else if ("3".equals(r.s("order_mark"))) {
            out.sort((a, b) -> str(a.get("nick_name")).compareToIgnoreCase(str(b.get("nick_name"))));
        }
        return out;
    }

    // ---------------------------------------------------------------- helpers: money

    private static String fees(Map<String, Object> user, String field) {
        return user == null ? ZERO : money(user.get(field)).toPlainString();
    }

    /** Why a payment of amount from the user's field with this pay password is refused, or null. */
    private static String refuse(Map<String, Object> user, String pwd, String field, BigDecimal amount) {
        if (user == null) {
            return "用户不存在";
        }
        if (amount.signum() <= 0) {
            return "请输入正确的金额";
        }
        if (str(user.get("pay_pwd")).isEmpty()) {
            return "请先设置支付密码";
        }
        if (!pwd.equals(user.get("pay_pwd"))) {
            return "支付密码错误";
        }
        if (money(user.get(field)).compareTo(amount) < 0) {
            return "余额不足";
        }
        return null;
    }

    /** Moves amount into (or, negative, out of) the user's wallet or card and writes it to that ledger (mark 1 wallet, 2 card). */
    private void change(Map<String, Object> user, String field, BigDecimal amount, String title, String desc) {
        BigDecimal balance = money(user.get(field)).add(amount);
        user.put(field, balance.toPlainString());
        db.add("ledger", new Store.Req("", map2("user_id", str(user.get("user_id")), "mark", field.equals("card_fees") ? "2" : "1",
                "log_title", title, "log_desc", desc, "is_income", amount.signum() > 0 ? "1" : "0",
                "account_change_fees", amount.abs().toPlainString(), "account_balance", balance.toPlainString()), new HashMap<>()));
    }

    /** Pays an order back to the buyer's wallet and tells them. */
    private void refund(Map<String, Object> buyer, Map<String, Object> order) {
        change(buyer, "user_fees", due(order), "退款", "订单" + order.get("order_sn"));
        db.notify("notice", buyer.get("user_id"), "notice_type", "20", "notice_type_name", "退款到账",
                "notice_amount", due(order).toPlainString(), "notice_content_first", "已退款到余额");
    }

    /** What a third-party payment SDK needs; the stand-in has none to give, so the order stays unpaid. */
    private static Map<String, Object> sdk() {
        return map("alipay_result", "", "appid", "", "partnerid", "", "prepayid", "", "noncestr", "",
                "timestamp", "", "packageValue", "", "sign", "");
    }

    private Map<String, Object> pay(Store.Req r) {
        Map<String, Object> order = db.orderBySn(r.s("order_sn"));
        if (order == null) {
            return fail(101, "订单不存在");
        }
        Map<String, String> module = db.modules.get(str(order.get("module")));
        if (order.containsKey("pay_time") || module.get("cancel").equals(order.get("order_state"))) {
            return fail(102, "订单已支付或已取消");
        }
        if (!"0".equals(r.s("pay_type"))) {
            return ok(sdk());
        }
        String field = "2".equals(r.s("is_use_banlance")) ? "card_fees" : "1".equals(r.s("is_use_banlance")) ? "user_fees" : null;
        if (field == null) {
            return fail(102, "请选择支付方式");
        }
        Map<String, Object> payer = db.user(str(order.get("user_id")));
        BigDecimal total = due(order);
        String refused = refuse(payer, r.s("pay_pwd"), field, total);
        if (refused != null) {
            return fail(102, refused);
        }
        change(payer, field, total.negate(), "支付订单", "订单" + order.get("order_sn"));
        order.put("order_state", module.get("paid"));
        order.put("pay_time", now());
        paid(order, payer, total);
        return res(100, "支付成功", sdk());
    }

    /** The share of an order its payer pays: with a membership card, a booking costs the hotel's discount for card holders (house_discount). */
    private BigDecimal rate(Map<String, Object> order) {
        BigDecimal discount = money(order.get("house_discount"));
        return db.mine("usercard", str(order.get("user_id"))) == null || discount.signum() <= 0 || discount.compareTo(BigDecimal.ONE) > 0
                ? BigDecimal.ONE.setScale(2) : discount;
    }

    /** What the payer owes for an order: its total (net of its coupon) at the card's rate. */
    private BigDecimal due(Map<String, Object> order) {
        return money(order.get("order_total_fees")).multiply(rate(order)).setScale(2, RoundingMode.HALF_UP);
    }

    /** What a paid order brings beside the state: VIP time, a team, a group seat and the owner's income. */
    private void paid(Map<String, Object> order, Map<String, Object> payer, BigDecimal total) {
        switch (str(order.get("module"))) {
            case "9":
                db.notify("notice", order.get("merchant_user_id"), "notice_type", "41", "notice_type_name", "新订单", "notice_amount", total.toPlainString(),
                        "notice_content_first", db.value(order, "second_goods_type_name", new Store.Req("", new HashMap<>(), new HashMap<>())),
                        "notice_content_second", str(payer.get("nick_name")), "key_id", str(order.get("order_id")));
                break;
            case "10": {
                Calendar end = Calendar.getInstance();
                end.add(Calendar.YEAR, 1);
                payer.put("is_shop", "1");
                payer.put("is_shop_audit", "3");
                payer.put("shop_end_time", String.format("%tF", end));
                // the label slots the settle-in gives (userlabellist's label_num)
                payer.put("label_num", str(db.seedList("merchantenterset").get(0).get("label_num")));
                break;
            }
            case "11":
                for (String id : str(order.get("team_user_ids")).split(",")) {
                    if (db.user(id) != null) {
                        teamRow(str(payer.get("user_id")), id).put("reward_ratio", str(order.get("reward_ratio")));
                    }
                }
                break;
            case "12": {
                String group = str(order.get("key_id"));
                join(group, Arrays.asList(str(payer.get("user_id"))));
                member(group, str(payer.get("user_id"))).put("apply_price", total.toPlainString());
                Map<String, Object> host = db.user(str(order.get("merchant_user_id")));
                if (host != null) {
                    change(host, "user_fees", total, "群收益", "新成员加入");
                    db.notify("notice", host.get("user_id"), "notice_type", "35", "notice_type_name", "新成员付费入群",
                            "notice_amount", total.toPlainString(), "notice_content_first", str(payer.get("nick_name")));
                }
                db.add("gincome", new Store.Req("", map2("group_id", group, "user_id", str(payer.get("user_id")),
                        "change_fees", total.toPlainString()), new HashMap<>()));
                break;
            }
            case "13": {
                Map<String, Object> to = db.user(str(order.get("merchant_user_id")));
                change(to, "user_fees", total, "收到打赏", "来自" + payer.get("nick_name"));
                String post = str(order.get("post"));
                Map<String, Object> row = db.add("reward", new Store.Req("", map2("user_id", str(payer.get("user_id")),
                        "p_user_id", str(to.get("user_id")), "reward_amount", total.toPlainString(),
                        post + "_id", str(order.get(post + "_id"))), new HashMap<>()));
                row.put("pay_time", now());
                row.put("reward_sn", order.get("order_sn"));
                Map<String, Object> item = db.find(post, str(order.get(post + "_id")));
                if (item != null) {
                    item.put("total_reward_fees", money(item.get("total_reward_fees")).add(total).toPlainString());
                    item.put("total_people_num", String.valueOf(number(str(item.get("total_people_num")), 0) + 1));
                }
                break;
            }
            default:
        }
    }

    /** A reward (tip) is an order for the author; the money moves when it is paid (see paid). */
    private Map<String, Object> reward(Store.Req r, Map<String, Object> u) {
        Map<String, Object> to = db.user(r.s("p_user_id"));
        BigDecimal amount = money(r.s("reward_amount"));
        if (u == null || to == null) {
            return fail(101, "用户不存在");
        }
        if (amount.signum() <= 0) {
            return fail(102, "请输入正确的金额");
        }
        Map<String, Object> order = db.newOrder(r, db.modules.get("13"), null, amount);
        order.put("merchant_user_id", str(to.get("user_id")));
        order.put("post", r.name.equals("addrewardinfo") ? "diary" : "words");
        Map<String, Object> reply = db.mine("rewardreply", str(to.get("user_id")));
        String sex = str(u.get("sex"));
        String text = reply == null ? ""
                : str(reply.get(sex.equals("1") ? "boy_reply_content" : sex.equals("2") ? "girl_reply_content" : "default_reply_content"));
        return res(100, "打赏订单已生成", map("user_fees", fees(u, "user_fees"), "reward_amount", amount.toPlainString(),
                "reward_sn", order.get("order_sn"), "reward_id", order.get("order_id"), "reply_content", text, "head_img", str(to.get("head_img"))));
    }

    // ---------------------------------------------------------------- helpers: red packets

    private List<String> shares(Map<String, Object> packet) {
        return db.listOf(packet.get("_shares"));
    }

    /** Type 1 (lucky): the amount is the total, shared at random; type 2 (normal): the amount is each share. */
    private Map<String, Object> sendPacket(Store.Req r, Map<String, Object> u) {
        BigDecimal amount = money(r.s("red_packets_amount"));
        int size = number(r.s("package_size"), 0);
        boolean lucky = "1".equals(r.s("red_packets_type"));
        BigDecimal total = lucky ? amount : amount.multiply(BigDecimal.valueOf(Math.max(size, 0)));
        if (size < 1 || total.compareTo(BigDecimal.valueOf(size, 2)) < 0) {
            return fail(102, "红包个数或金额不正确");
        }
        String refused = refuse(u, r.s("pay_pwd"), "user_fees", total);
        if (refused != null) {
            return fail(102, refused);
        }
        change(u, "user_fees", total.negate(), "发红包", r.s("red_packets_desc"));
        Map<String, Object> packet = db.add("packet", r);
        packet.put("red_packets_amount", total.toPlainString());
        packet.put("_shares", split(total, size, lucky));
        return res(100, "红包已发出", map("red_packets_id", packet.get("red_packets_id")));
    }

    /** The shares of a bag: at random for a lucky one, else equal; the last takes what is left. */
    private List<String> split(BigDecimal total, int size, boolean lucky) {
        long cents = total.movePointRight(2).longValue();
        List<String> shares = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            long left = size - i - 1;
            long share = left == 0 ? cents : lucky
                    ? 1 + (long) (random.nextDouble() * Math.max(0, Math.min(cents - left, 2 * cents / (left + 1)) - 1)) : cents / (left + 1);
            cents -= share;
            shares.add(BigDecimal.valueOf(share, 2).toPlainString());
        }
        return shares;
    }

    private Map<String, Object> grabPacket(Store.Req r, Map<String, Object> u) {
        Map<String, Object> packet = db.find("packet", r.s("red_packets_id"));
        if (packet == null || u == null) {
            return fail(101, "红包不存在");
        }
        for (Map<String, Object> receipt : db.where("receipt", "red_packets_id", r.s("red_packets_id"))) {
            if (r.me().equals(receipt.get("user_id"))) {
                return fail(102, "你已经领过这个红包了");
            }
        }
        if ("1".equals(packet.get("red_packets_source")) && r.me().equals(packet.get("user_id"))) {
            return fail(102, "不能领取自己发给好友的红包");
        }
        if (shares(packet).isEmpty()) {
            return fail(102, "红包已被领完");
        }
        BigDecimal amount = money(shares(packet).remove(0));
        change(u, "user_fees", amount, "领红包", str(packet.get("red_packets_desc")));
        if (!r.me().equals(packet.get("user_id"))) {
            db.notify("notice", packet.get("user_id"), "notice_type", "18", "notice_type_name", "红包被领取", "notice_amount", amount.toPlainString(),
                    "notice_content_first", str(u.get("nick_name")), "key_id", r.me());
        }
        db.add("receipt", new Store.Req("", map2("red_packets_id", r.s("red_packets_id"), "user_id", r.me(),
                "receive_user_id", r.me(), "receive_amount", amount.toPlainString()), new HashMap<>()));
        for (Map<String, Object> shaken : db.where("shake", "red_packets_id", r.s("red_packets_id"))) {
            if (r.me().equals(shaken.get("user_id"))) {
                shaken.put("receive_state", "1");
            } else if (shares(packet).isEmpty() && "0".equals(shaken.get("receive_state"))) {
                shaken.put("receive_state", "2");
            }
        }
        return res(100, "领取成功", map("receive_amount", amount.toPlainString()));
    }

    /** A shake finds a shake red bag (source 3) with shares left that the user has not shaken yet, else another user; it goes to the shake history. */
    private Map<String, Object> shake(Store.Req r, Map<String, Object> u) {
        if (u == null) {
            return fail(101, "用户不存在");
        }
        Map<String, String> found = null;
        for (Map<String, Object> packet : db.table("packet")) {
            String id = str(packet.get("red_packets_id"));
            boolean shaken = false;
            for (Map<String, Object> s : db.where("shake", "red_packets_id", id)) {
                shaken |= r.me().equals(s.get("user_id"));
            }
            if (found == null && "3".equals(packet.get("red_packets_source")) && !shares(packet).isEmpty() && !shaken) {
                Map<String, Object> sender = db.user(str(packet.get("user_id")));
                found = map2("shake_type", "6", "key_id", id, "red_packets_id", id, "receive_state", "0",
                        "shake_title", str(packet.get("red_packets_desc")), "shake_img", str(sender.get("head_img")), "sex", str(sender.get("sex")));
            }
        }
        for (Map<String, Object> other : db.table("user")) {
            if (found == null && !r.me().equals(other.get("user_id"))) {
                found = map2("shake_type", "2", "key_id", str(other.get("user_id")), "shake_title", str(other.get("nick_name")),
                        "shake_img", str(other.get("head_img")), "sex", str(other.get("sex")));
            }
        }
        if (found == null) {
            return fail(101, "什么都没摇到，再试一次吧");
        }
        found.put("user_id", r.me());
        Map<String, Object> record = db.add("shake", new Store.Req("", found, new HashMap<>()));
        record.put("add_time", now());
        return ok(new LinkedHashMap<>(found));
    }

    // ---------------------------------------------------------------- helpers: orders

    private Map<String, Object> orderState(Store.Req r) {
        Map<String, Object> order = db.find("order", r.s("order_id"));
        if (order == null) {
            return fail(101, "订单不存在");
        }
        Map<String, String> module = db.modules.get(str(order.get("module")));
        String mark = r.s("mark");
        switch (r.name) {
            case "cancelorderstate":
                order.put("order_state", module.get("cancel"));
                db.orderMessage(order, 1, "订单已取消");
                break;
            case "confirmorrefundorder":
                order.put("order_state", "1".equals(mark) ? "1" : "6");
                order.put("cancel_order_reason", r.s("cancel_order_reason"));
                break;
            case "editgoodsorderinfo":
                if ("1".equals(mark)) {
                    order.put("order_state", "3");
                } else {
                    order.put("refund_state", "2");
                    order.put("refund_reason", r.s("refund_reason"));
                }
                break;
            case "editrefundstate":
                // mark 1 the buyer applies (refund 2 pending), 2 the merchant refuses (4), 3 agrees (3)
                order.put("refund_state", "1".equals(mark) ? "2" : "2".equals(mark) ? "4" : "3");
                if ("1".equals(mark)) {
                    order.put("refund_reason", r.s("reason"));
                    order.put("apply_refund_time", now());
                } else {
                    order.put("refuse_refund_reason", r.s("reason"));
                    order.put("refund_time", now());
                }
                Map<String, Object> buyer = db.user(str(order.get("user_id")));
                if ("3".equals(mark) && order.containsKey("pay_time") && buyer != null) {
                    refund(buyer, order);
                }
                break;
            default:
                // mark 1 accepted (8), 2 received (4: the sale reaches the merchant's VIP wallet),
                // 3 cancelled and 4 refused (7: a paid order is paid back), 5 and 6 deleted
                if ("5".equals(mark) || "6".equals(mark)) {
                    db.table("order").remove(order);
                    break;
                }
                order.put("order_state", "1".equals(mark) ? "8" : "2".equals(mark) ? "4" : "7");
                order.put("refund_reason", r.s("refund_order_reason"));
                Map<String, Object> seller = db.user(str(order.get("merchant_user_id")));
                Map<String, Object> payer = db.user(str(order.get("user_id")));
                BigDecimal total = money(order.get("order_total_fees"));
                if ("2".equals(mark) && seller != null) {
                    seller.put("merchant_fees", money(seller.get("merchant_fees")).add(total).toPlainString());
                } else if (!"1".equals(mark) && !"2".equals(mark) && order.containsKey("pay_time") && payer != null) {
                    refund(payer, order);
                }
        }
        return ok(null);
    }

    /** A second-hand order of "goodsId,count,price|..." items of one merchant. */
    private Map<String, Object> secondOrder(Store.Req r) {
        List<Map<String, Object>> items = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO.setScale(2);
        for (String item : r.s("goods_items_str").split("\\|")) {
            String[] t = item.split(",");
            Map<String, Object> goods = db.find("sgoods", t[0]);
            if (goods == null) {
                return fail(101, "商品不存在");
            }
            int count = Math.max(1, number(t.length > 1 ? t[1] : "1", 1));
            BigDecimal price = money(t.length > 2 ? t[2] : goods.get("goods_price"));
            Map<String, Object> line = new LinkedHashMap<>(goods);
            line.put("goods_num", String.valueOf(count));
            line.put("goods_fees", price.toPlainString());
            line.put("actual_fees", price.multiply(BigDecimal.valueOf(count)).toPlainString());
            line.put("unit_name", str(goods.get("goods_unit_name")));
            items.add(line);
            total = total.add(price.multiply(BigDecimal.valueOf(count)));
        }
        Map<String, Object> order = db.newOrder(r, db.modules.get("9"), null, total.setScale(2, RoundingMode.HALF_UP));
        order.put("order_goods_list", items);
        order.put("goods_count", String.valueOf(items.size()));
        order.put("is_have_address", order.containsKey("order_address_info") ? "1" : "0");
        return ok(map("order_id", order.get("order_id"), "order_sn", order.get("order_sn"), "order_total_fees", order.get("order_total_fees")));
    }

    private Map<String, Object> comment(Store.Req r) {
        Map<String, Object> order = db.find("order", r.s("order_id"));
        if (order == null) {
            return fail(101, "订单不存在");
        }
        if (r.name.equals("addordercommentinfo")) {
            Map<String, Object> c = db.add("comment", r);
            c.put("type", order.get("module"));
            c.put("key_id", order.get("key_id"));
            order.put("order_state", "4");
        } else {
            for (String entry : r.s("comment_str").split("\\$")) {
                String[] t = entry.split("&", 2);
                Map<String, String> files = new LinkedHashMap<>();
                for (Map.Entry<String, String> f : r.files.entrySet()) {
                    if (f.getKey().startsWith(t[0] + "_")) {
                        files.put(f.getKey(), f.getValue());
                    }
                }
                Map<String, String> p = map2("user_id", r.me(), "order_id", r.s("order_id"), "type", "9", "key_id", t[0],
                        "comment_content", t.length > 1 ? t[1] : "", "score", "5");
                db.add("comment", new Store.Req(r.name, p, files));
            }
            order.put("order_state", "6");
        }
        return res(100, "评价成功", map());
    }
}
