// Part of the server stand-in: the in-memory data, the endpoint table (api.txt), its generic handlers and the response models (models.txt).
package standin.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Store {
    static final String OK = "操作成功";
    static final String NO_DATA = "暂无数据";
    /** The app's own host; a URL on it reaches this server through the proxy. */
    static final String HOST = "http://api.sample.example/";
    private static final Set<String> OPTIONS = new HashSet<>(Arrays.asList(
            "by", "set", "map", "ret", "id", "from", "single", "base", "qty", "price", "days", "plus", "touser", "notme"));
    private static final Set<String> SERVER_ONLY = new HashSet<>(Arrays.asList(
            "v", "page", "page_size", "user_fees", "card_fees", "merchant_fees", "login_pwd", "pay_pwd"));
    private static final Set<String> MAIN_PARTS = new HashSet<>(Arrays.asList(
            "img_main", "img", "food_img", "group_head", "group_img", "head_img", "back_img"));

    /** One request: its endpoint name, form fields and uploaded files (part name to URL). */
    static final class Req {
        final String name;
        final Map<String, String> p;
        final Map<String, String> files;

        Req(String name, Map<String, String> p, Map<String, String> files) {
            this.name = name;
            this.p = p;
            this.files = files;
        }

        String s(String key) {
            String value = p.get(key);
            return value == null || "null".equals(value) ? "" : value.trim();
        }

        String me() {
            return none(s("user_id")) ? s("auser_id") : s("user_id");
        }
    }

    final Map<String, String[]> endpoints = new HashMap<>();
    private final Map<String, List<String>> models = new HashMap<>();
    private final Map<String, String[]> entities = new HashMap<>();
    private final Map<String, List<String>> aliases = new HashMap<>();
    final Map<String, String> markToEntity = new HashMap<>();
    private final Map<String, String> entityToMark = new HashMap<>();
    private final Map<String, String[]> counts = new HashMap<>();
    private final Map<String, String[]> subs = new HashMap<>();
    final Map<String, Map<String, String>> modules = new LinkedHashMap<>();
    final Map<String, Object> seed;

    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private long lastId;
    final Set<String> collects = new HashSet<>();
    final Set<String> follows = new HashSet<>();
    final Set<String> blacks = new HashSet<>();
    final Map<String, String> remarks = new HashMap<>();

    @SuppressWarnings("unchecked")
    Store() {
        for (String line : lines("api.txt")) {
            String[] t = line.split("\\s+");
            switch (t[0]) {
                case "entity": entities.put(t[1], Arrays.copyOfRange(t, 2, t.length)); break;
                case "alias": aliases.put(t[1], Arrays.asList(Arrays.copyOfRange(t, 2, t.length))); break;
                case "collect":
                    markToEntity.put(t[1], t[2]);
                    entityToMark.put(t[2], t[1]);
                    break;
                case "count": counts.put(t[1] + "." + t[2], t); break;
                case "sub": subs.put(t[1] + "." + t[2], t); break;
                case "module":
                    modules.put(t[1], options(t, 2));
                    modules.get(t[1]).put("no", t[1]);
                    break;
                default: endpoints.put(t[0], t);
            }
        }
        for (String line : lines("models.txt")) {
            String[] t = line.split("\\s+");
            models.put(t[0], Arrays.asList(Arrays.copyOfRange(t, 1, t.length)));
        }
        seed = (Map<String, Object>) Json.parse(String.join("\n", lines("seed.json")));
        // the rows only the back office adds (routes, films, crowdfunding projects, system red packets)
        for (Map.Entry<String, Object> e : cast(seed.remove("rows")).entrySet()) {
            for (Map<String, Object> row : (List<Map<String, Object>>) e.getValue()) {
                Map<String, String> p = new LinkedHashMap<>();
                row.forEach((k, v) -> p.put(k, str(v)));
                add(e.getKey(), new Req("", p, new HashMap<>()));
            }
        }
    }

    private static List<String> lines(String resource) {
        List<String> out = new ArrayList<>();
        try (InputStream in = Store.class.getResourceAsStream(resource)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    out.add(line);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }

    static Map<String, String> options(String[] t, int from) {
        Map<String, String> o = new LinkedHashMap<>();
        for (int i = from; i < t.length; i++) {
            int eq = t[i].indexOf('=');
            if (eq > 0) {
                o.put(t[i].substring(0, eq), t[i].substring(eq + 1));
            }
        }
        return o;
    }

    // ---------------------------------------------------------------- responses

    static Map<String, Object> res(int code, String message, Object result) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", code);
        out.put("message", message);
        if (result != null) {
            out.put("result", result);
        } else if (code == 100) {
            out.put("result", new LinkedHashMap<>());
        }
        return out;
    }

    static Map<String, Object> ok(Object result) {
        return res(100, OK, result);
    }

    static Map<String, Object> fail(int code, String message) {
        return res(code, message, code == 101 ? new ArrayList<>() : null);
    }

    static Map<String, Object> list(List<?> rows) {
        return rows.isEmpty() ? fail(101, NO_DATA) : ok(rows);
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            out.put((String) keyValues[i], keyValues[i + 1]);
        }
        return out;
    }

    // ---------------------------------------------------------------- values

    static boolean none(String value) {
        return value == null || value.isEmpty() || "0".equals(value) || "null".equals(value);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static BigDecimal money(Object value) {
        try {
            return new BigDecimal(String.valueOf(value).trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    /** The money field added up over the rows. */
    static BigDecimal sum(List<Map<String, Object>> rows, String field) {
        BigDecimal total = BigDecimal.ZERO.setScale(2);
        for (Map<String, Object> row : rows) {
            total = total.add(money(row.get(field)));
        }
        return total;
    }

    static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    static String str(Object value) {
        return value == null || value instanceof Map || value instanceof List ? "" : value.toString();
    }

    String newId() {
        return String.valueOf(++lastId);
    }

    /** The app's download link a QR code carries, as CommonUtils.getQrCodeUrl builds it: qid (a user) or gid (a group) is the Base64 of the id. */
    static String qrLink(String key, String id) {
        String base64 = Base64.getEncoder().encodeToString(id.getBytes(StandardCharsets.UTF_8));
        return "http://qr.apphost.example/download.html?" + key + "=" + base64
                + (key.equals("qid") ? "&uid=" + URLEncoder.encode(base64, StandardCharsets.UTF_8) : "");
    }

    /** What the server sends a user when an event concerns them: a notice (noticelist) or a system message (systemlist). */
    void notify(String entity, Object to, String... fieldValues) {
        Map<String, String> p = new LinkedHashMap<>();
        for (int i = 0; i < fieldValues.length; i += 2) {
            p.put(fieldValues[i], fieldValues[i + 1]);
        }
        p.put("user_id", str(to));
        if (user(str(to)) != null) {
            add(entity, new Req("", p, new HashMap<>()));
        }
    }

    // ---------------------------------------------------------------- rows

    List<Map<String, Object>> table(String entity) {
        return tables.computeIfAbsent(entity, e -> new ArrayList<>());
    }

    String key(String entity) {
        return entities.get(entity)[0];
    }

    /** The row's id as a request names it: the first of the entity's id keys the request carries. */
    String idIn(String entity, Req r, Map<String, String> o) {
        if (o.containsKey("id")) {
            return r.s(o.get("id"));
        }
        for (String k : entities.get(entity)) {
            if (!none(r.s(k))) {
                return r.s(k);
            }
        }
        return "";
    }

    Map<String, Object> find(String entity, String id) {
        for (Map<String, Object> row : table(entity)) {
            for (String k : entities.get(entity)) {
                if (id.equals(row.get(k))) {
                    return row;
                }
            }
        }
        return null;
    }

    List<Map<String, Object>> where(String entity, String field, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(entity)) {
            if (value.equals(str(row.get(field)))) {
                out.add(row);
            }
        }
        return out;
    }

    Map<String, Object> user(String id) {
        return none(id) ? null : find("user", id);
    }

    /** A new row of the request's fields, with a new id under each of the entity's id keys. */
    Map<String, Object> add(String entity, Req r) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("_entity", entity);
        if (!none(r.s("auser_id")) && none(r.s("user_id"))) {
            row.put("user_id", r.s("auser_id"));
        }
        put(row, r);
        String id = newId();
        for (String k : entities.get(entity)) {
            row.put(k, id);
        }
        row.put("add_time", now());
        attach(row, r.files);
        table(entity).add(row);
        return row;
    }

    void put(Map<String, Object> row, Req r) {
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            String k = e.getKey();
            if (SERVER_ONLY.contains(k) || k.contains("gallery")
                    || row.containsKey("_entity") && Arrays.asList(entities.get(str(row.get("_entity")))).contains(k)) {
                continue;
            }
            row.put(k, "null".equals(e.getValue()) ? "" : e.getValue());
        }
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            if (e.getKey().contains("gallery") && (e.getKey().contains("del") || e.getKey().endsWith("id_str"))) {
                List<String> ids = Arrays.asList(e.getValue().split(","));
                gallery(row).removeIf(g -> ids.contains(str(g.get("_gid"))));
            }
        }
    }

    /** Uploaded files: numbered parts go to the row's gallery, named parts under their name. */
    void attach(Map<String, Object> row, Map<String, String> files) {
        for (Map.Entry<String, String> f : files.entrySet()) {
            String part = f.getKey();
            if (part.isEmpty() || Character.isDigit(part.charAt(part.length() - 1))) {
                gallery(row).add(map("_gid", newId(), "_img", f.getValue()));
            } else if (part.equals("video")) {
                row.put("video_url", f.getValue());
            } else {
                row.put(part, f.getValue());
                if (MAIN_PARTS.contains(part)) {
                    row.put("_img", f.getValue());
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> gallery(Map<String, Object> row) {
        return (List<Map<String, Object>>) row.computeIfAbsent("_gallery", k -> new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    Set<String> praisers(Map<String, Object> row) {
        return (Set<String>) row.computeIfAbsent("_praisers", k -> new LinkedHashSet<>());
    }

    @SuppressWarnings("unchecked")
    Set<String> readers(Map<String, Object> row) {
        return (Set<String>) row.computeIfAbsent("_readers", k -> new HashSet<>());
    }

    /** Sets the fields "k:v,k:v" on the row; a value @name is the request's field, "now" the time. */
    void set(Map<String, Object> row, String spec, Req r) {
        if (spec == null) {
            return;
        }
        for (String kv : spec.split(",")) {
            int c = kv.indexOf(':');
            String v = kv.substring(c + 1);
            row.put(kv.substring(0, c), v.startsWith("@") ? r.s(v.substring(1)) : v.equals("now") ? now() : v);
        }
    }

    /** Keeps the field "1" on this row only, among the rows of the same user. */
    private void single(String entity, Map<String, Object> row, String field) {
        if (field != null && "1".equals(str(row.get(field)))) {
            for (Map<String, Object> other : where(entity, "user_id", str(row.get("user_id")))) {
                if (other != row) {
                    other.put(field, "0");
                }
            }
        }
    }

    // ---------------------------------------------------------------- filters

    List<Map<String, Object>> newest(String entity) {
        List<Map<String, Object>> rows = new ArrayList<>(table(entity));
        Collections.reverse(rows);
        return rows;
    }

    /** The rows that match by= (field, field:param or field=value, comma-joined) and the request's key words. */
    List<Map<String, Object>> filter(List<Map<String, Object>> rows, String by, Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        String words = !r.s("key_words").isEmpty() ? r.s("key_words") : !r.s("key_word").isEmpty() ? r.s("key_word") : r.s("keywords");
        for (Map<String, Object> row : rows) {
            if (matches(row, by, r) && (words.isEmpty() || contains(row, words))) {
                out.add(row);
            }
        }
        return out;
    }

    private boolean matches(Map<String, Object> row, String by, Req r) {
        if (by == null) {
            return true;
        }
        for (String spec : by.split(",")) {
            int eq = spec.indexOf('=');
            if (eq > 0) {
                if (!spec.substring(eq + 1).equals(value(row, spec.substring(0, eq), r))) {
                    return false;
                }
                continue;
            }
            int c = spec.indexOf(':');
            String wanted = "";
            for (String param : (c > 0 ? spec.substring(c + 1) : spec).split("\\|")) {
                wanted = none(wanted) ? r.s(param) : wanted;
            }
            if (!none(wanted) && !wanted.equals(str(row.get(c > 0 ? spec.substring(0, c) : spec)))) {
                return false;
            }
        }
        return true;
    }

    private static boolean contains(Map<String, Object> row, String words) {
        for (Map.Entry<String, Object> e : row.entrySet()) {
            if (!e.getKey().contains("pwd") && str(e.getValue()).contains(words)) {
                return true;
            }
        }
        return false;
    }

    static <T> List<T> page(List<T> rows, Req r) {
        if (r.s("page").isEmpty()) {
            return rows;
        }
        int size = Math.max(1, number(r.s("page_size"), 30));
        int from = (Math.max(1, number(r.s("page"), 1)) - 1) * size;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    // ---------------------------------------------------------------- relations

    /** is_follow as the screens read it: 5 self, 2 blacklisted, 3 mutual, 0 I follow, 1 follows me, 4 none. */
    String followState(String me, String other) {
        if (me.equals(other)) {
            return "5";
        }
        if (blacks.contains(me + "|" + other)) {
            return "2";
        }
        boolean mine = follows.contains(me + "|" + other);
        boolean theirs = follows.contains(other + "|" + me);
        return mine && theirs ? "3" : mine ? "0" : theirs ? "1" : "4";
    }

    boolean collected(String me, String entity, String id) {
        return collects.contains(entityToMark.get(entity) + "|" + me + "|" + id);
    }

    Map<String, Object> defaultAddress(String me) {
        List<Map<String, Object>> rows = where("address", "user_id", me);
        for (Map<String, Object> row : rows) {
            if ("1".equals(row.get("is_default"))) {
                return row;
            }
        }
        return rows.isEmpty() ? null : rows.get(0);
    }

    // ---------------------------------------------------------------- shaping

    private List<String> fields(String model) {
        List<String> out = new ArrayList<>();
        for (String name : model.split("\\+")) {
            List<String> f = models.get(name);
            if (f == null) {
                throw new IllegalStateException("no model " + name + " in models.txt");
            }
            for (String spec : f) {
                if (!out.contains(spec)) {
                    out.add(spec);
                }
            }
        }
        return out;
    }

    /** The row as the model: every field of the model, "" when nothing is known for it. */
    Map<String, Object> shape(String model, Map<String, Object> row, Req r) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String spec : fields(model)) {
            int l = spec.indexOf("[]");
            int o = spec.indexOf("{}");
            if (l > 0) {
                String name = spec.substring(0, l);
                out.put(name, shape(spec.substring(l + 3), items(row, name, r), r));
            } else if (o > 0) {
                String name = spec.substring(0, o);
                Object v = row.get(name);
                if (v == null) {
                    v = name.equals("user_address") ? defaultAddress(r.me()) : name.equals("account_info") ? mine("account", r.me())
                            : name.matches("user_?info|user_model") ? user(r.me()) : null;
                }
                if (v == null && name.equals("notice_info")) {
                    // a group's newest notice, until the user has read it (readmsgnotice)
                    List<Map<String, Object>> notices = where("gnotice", "group_id", str(row.get("group_id")));
                    v = notices.isEmpty() || readers(notices.get(notices.size() - 1)).contains(r.me()) ? null : notices.get(notices.size() - 1);
                }
                out.put(name, shape(spec.substring(o + 3), v instanceof Map ? cast(v) : new HashMap<>(), r));
            } else {
                out.put(spec, value(row, spec, r));
            }
        }
        return out;
    }

    List<Map<String, Object>> shape(String model, List<Map<String, Object>> rows, Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            out.add(shape(model, row, r));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> cast(Object value) {
        return (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> items(Map<String, Object> row, String name, Req r) {
        Object v = row.get(name);
        if (v instanceof List) {
            return (List<Map<String, Object>>) v;
        }
        String entity = str(row.get("_entity"));
        String[] sub = subs.get(entity + "." + name);
        if (sub != null) {
            return where(sub[3], sub[4], str(row.get(sub.length > 5 ? sub[5] : key(entity))));
        }
        if (name.equals("praise") && row.containsKey("_praisers")) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (String id : praisers(row)) {
                Map<String, Object> u = user(id);
                out.add(map("praise_user_id", id, "praise_user_name", u == null ? "" : str(u.get("nick_name")),
                        "remarks", str(remarks.get(r.me() + "|" + id))));
            }
            return out;
        }
        int month = Arrays.asList("first_month_list", "second_month_list", "third_month_list").indexOf(name);
        if (month >= 0) {
            return calendar(row, month);
        }
        if (name.contains("gallery") || name.contains("photo") || name.contains("img_list")) {
            return row.containsKey("_gallery") ? gallery(row) : new ArrayList<>();
        }
        return new ArrayList<>();
    }

    /** Every day of this month (month 0) or a later one, with the stock and price updatehouseorcarcount set. */
    private List<Map<String, Object>> calendar(Map<String, Object> row, int month) {
        String id = str(row.get(key(str(row.get("_entity")))));
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.add(Calendar.MONTH, month);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int last = day.getActualMaximum(Calendar.DAY_OF_MONTH), d = 1; d <= last; d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
            String count = row.containsKey("house_count") ? str(row.get("house_count")) : str(row.get("car_count"));
            String price = row.containsKey("house_charge") ? str(row.get("house_charge")) : str(row.get("single_day_price"));
            for (Map<String, Object> stock : where("stock", "key_id", id)) {
                if (date.equals(stock.get("key_time"))) {
                    count = str(stock.get("key_count"));
                    price = str(stock.get("member_price"));
                }
            }
            out.add(map("house_data", date, "house_data_time", date, "car_data", date, "house_count", count, "car_count", count,
                    "house_member_price", price, "is_choose", "0"));
        }
        return out;
    }

    /** A scalar field: the row's own value, else what its aliases, ids, images and users tell. */
    String value(Map<String, Object> row, String f, Req r) {
        String v = computed(row, f, r);
        return v != null ? v : resolve(row, f, r, 0);
    }

    private String computed(Map<String, Object> row, String f, Req r) {
        String me = r.me();
        String entity = str(row.get("_entity"));
        String owner = str(row.get("user_id"));
        String[] count = counts.get(entity + "." + f);
        if (count != null) {
            int n = 0;
            for (Map<String, Object> sub : where(count[3], count[4], str(row.get(key(entity))))) {
                n += matches(sub, count.length > 5 ? count[5] : null, r) ? 1 : 0;
            }
            return String.valueOf(n);
        }
        switch (f) {
            case "is_follow":
                return owner.isEmpty() ? null : followState(me, owner);
            case "followed":
            case "is_followed":
            case "is_attention":
                return follows.contains(me + "|" + owner) ? "1" : "0";
            case "is_blacklist":
                return blacks.contains(me + "|" + owner) ? "1" : "0";
            case "is_collect":
                return entityToMark.containsKey(entity) ? collected(me, entity, str(row.get(key(entity)))) ? "1" : "0" : null;
            case "is_praise":
                return row.containsKey("_praisers") && praisers(row).contains(me) ? "1" : "0";
            case "praise_num":
            case "praise_count":
            case "comment_praise_count":
                return row.containsKey("_praisers") ? String.valueOf(praisers(row).size()) : "0";
            case "is_have_user_card":
                return mine("usercard", me) == null ? "0" : "1";
            case "is_in_group":
                return entity.equals("group") ? isMember(str(row.get("group_id")), me) ? "1" : "0" : null;
            case "group_member_count": {
                // a group class (seed row): the members of its groups
                int n = 0;
                for (Map<String, Object> group : where("group", "group_class_id", str(row.get("group_class_id")))) {
                    n += where("gmember", "group_id", str(group.get("group_id"))).size();
                }
                return row.containsKey("group_class_id") ? String.valueOf(n) : null;
            }
            case "qr_code_url":
                // a user's card is a QR image of the link; a group's is the link itself (URL-encoded), which the app encodes
                return entity.equals("user") ? HOST + "qr/" + owner + ".png"
                        : entity.equals("group") ? URLEncoder.encode(qrLink("gid", str(row.get("group_id"))), StandardCharsets.UTF_8) : null;
            case "red_packets_state": {
                // a bag as the caller sees it in the feed: 2 taken by the caller, 1 none left, else 0 (to open)
                if (!entity.equals("packet")) {
                    return null;
                }
                boolean taken = false;
                for (Map<String, Object> receipt : where("receipt", "red_packets_id", str(row.get("red_packets_id")))) {
                    taken |= me.equals(receipt.get("user_id"));
                }
                return taken ? "2" : listOf(row.get("_shares")).isEmpty() ? "1" : "0";
            }
            case "order_state_name": {
                String[] names = entity.equals("order") && modules.containsKey(str(row.get("module")))
                        ? modules.get(str(row.get("module"))).getOrDefault("names", "").split(",") : new String[0];
                int state = number(str(row.get("order_state")), -1);
                return state >= 0 && state < names.length ? names[state] : null;
            }
            default:
        }
        if (entity.equals("crowd") && f.matches("total_fees|user_count") || entity.equals("diary") && f.matches("reward_amount|reward_count")) {
            // what the paid supports of a project (orders of module 5) or the paid rewards of a diary add up to
            List<Map<String, Object>> paid = entity.equals("crowd") ? paid("5", str(row.get(key(entity)))) : where("reward", "diary_id", str(row.get("diary_id")));
            Set<String> users = new HashSet<>();
            for (Map<String, Object> p : paid) {
                users.add(str(p.get("user_id")));
            }
            return f.equals("total_fees") || f.equals("reward_amount") ? sum(paid, entity.equals("crowd") ? "order_total_fees" : "reward_amount").toPlainString()
                    : String.valueOf(f.equals("user_count") ? users.size() : paid.size());
        }
        if (entity.equals("user")) {
            String id = str(row.get("user_id"));
            switch (f) {
                case "fans_count":
                case "follow_count":
                    int n = 0;
                    for (String pair : follows) {
                        if (pair.startsWith(id + "|") && f.equals("follow_count") || pair.endsWith("|" + id) && f.equals("fans_count")) {
                            n++;
                        }
                    }
                    return String.valueOf(n);
                case "spell": {
                    String name = str(remarks.get(r.me() + "|" + id));
                    name = name.isEmpty() ? str(row.get("nick_name")) : name;
                    char first = name.isEmpty() ? '*' : Character.toUpperCase(name.charAt(0));
                    return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "*";
                }
                case "is_payment_pwd":
                case "is_set_pay_pwd":
                    return str(row.get("pay_pwd")).isEmpty() ? "0" : "1";
                case "wait_pay_order_count":
                    int w = 0;
                    for (Map<String, Object> order : where("order", "user_id", id)) {
                        if (modules.get(str(order.get("module"))).get("new").equals(order.get("order_state"))) {
                            w++;
                        }
                    }
                    return String.valueOf(w);
                case "collect_count":
                    int c = 0;
                    for (String k : collects) {
                        if (k.contains("|" + id + "|")) {
                            c++;
                        }
                    }
                    return String.valueOf(c);
                default:
            }
        }
        return null;
    }

    boolean isMember(String group, String user) {
        for (Map<String, Object> m : where("gmember", "group_id", group)) {
            if (user.equals(m.get("user_id"))) {
                return true;
            }
        }
        return false;
    }

    private String resolve(Map<String, Object> row, String f, Req r, int depth) {
        String v = str(row.get(f));
        if (!v.isEmpty() || depth > 2) {
            return v;
        }
        for (String a : aliases.getOrDefault(f, Collections.emptyList())) {
            v = resolve(row, a, r, depth + 1);
            if (!v.isEmpty()) {
                return v;
            }
        }
        if (f.endsWith("_id") && row.containsKey("_gid")) {
            return str(row.get("_gid"));
        }
        if (f.endsWith("_name")) {
            String base = f.substring(0, f.length() - 5);
            String id = resolve(row, base + "_id", r, depth + 1);
            if (!id.isEmpty() && !(v = seedName(base + "_id", id, f)).isEmpty()) {
                return v;
            }
        }
        if (f.equals("remarks") && !str(row.get("user_id")).isEmpty()) {
            return str(remarks.get(r.me() + "|" + row.get("user_id")));
        }
        boolean image = f.contains("img") || f.contains("image") || f.equals("portrait_url");
        boolean head = f.contains("head") || f.equals("user_img") || f.equals("portrait_url");
        for (int i = f.indexOf('_'); i > 0 && depth <= 1; i = f.indexOf('_', i + 1)) {
            String prefix = f.substring(0, i);
            String rest = f.substring(i + 1);
            if (image && row.get(prefix) instanceof String && str(row.get(prefix)).startsWith("http")) {
                return str(row.get(prefix));
            }
            Map<String, Object> u = user(resolve(row, prefix + "_user_id", r, depth + 1));
            if (u == null && prefix.equals("p")) {
                u = user(str(row.get("puser_id")));
            }
            if (u != null && u != row && !(v = resolve(u, rest, r, depth + 1)).isEmpty()) {
                return v;
            }
        }
        if (image && !head) {
            if (row.containsKey("_img")) {
                return str(row.get("_img"));
            }
            if (row.containsKey("_gallery") && !gallery(row).isEmpty()) {
                return str(gallery(row).get(0).get("_img"));
            }
        }
        Map<String, Object> u = user(str(row.get("user_id")));
        if (u != null && u != row && depth <= 1) {
            return resolve(u, f, r, depth + 1);
        }
        return "";
    }

    private String seedName(String idKey, String id, String nameKey) {
        String v;
        for (Object list : seed.values()) {
            v = seedName(list, idKey, id, nameKey);
            if (v != null) {
                return v;
            }
        }
        v = seedName(new ArrayList<>(tables.values()), idKey, id, nameKey);
        if (v != null) {
            return v;
        }
        if (idKey.matches("(province|city|district)_id")) {
            v = seedName(seed.get("region"), "region_id", id, "region_name");
            return v == null ? "" : v;
        }
        return "";
    }

    private static String seedName(Object node, String idKey, String id, String nameKey) {
        if (node instanceof List) {
            for (Object item : (List<?>) node) {
                String v = seedName(item, idKey, id, nameKey);
                if (v != null) {
                    return v;
                }
            }
        } else if (node instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) node;
            if (id.equals(m.get(idKey)) && m.containsKey(nameKey)) {
                return str(m.get(nameKey));
            }
            for (Object child : m.values()) {
                if (child instanceof List) {
                    String v = seedName(child, idKey, id, nameKey);
                    if (v != null) {
                        return v;
                    }
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> seedList(String name) {
        Object list = seed.get(name);
        List<Map<String, Object>> out = new ArrayList<>();
        if (list != null) {
            out.addAll((List<Map<String, Object>>) list);
        }
        return out;
    }

    // ---------------------------------------------------------------- the generic handlers

    /** Runs the table line of an endpoint whose kind is one of the generic ones. */
    Map<String, Object> run(Req r, String[] t) {
        String kind = t[1];
        List<String> args = new ArrayList<>();
        for (int i = 2; i < t.length && !t[i].contains("="); i++) {
            args.add(t[i]);
        }
        Map<String, String> o = options(t, 2);
        String entity = args.isEmpty() ? null : args.get(0);
        String model = args.size() > 1 && !args.get(1).equals("-") ? args.get(1) : null;
        Map<String, Object> row;
        switch (kind) {
            case "ok":
                return ok(null);
            case "add":
                row = add(entity, r);
                set(row, o.get("set"), r);
                single(entity, row, o.get("single"));
                return ok(model != null ? shape(model, row, r) : ids(entity, row, o.get("ret")));
            case "edit":
                row = find(entity, idIn(entity, r, o));
                if (row == null) {
                    return fail(101, NO_DATA);
                }
                if (o.containsKey("map") || o.containsKey("set")) {
                    set(row, o.get("map") == null ? null : o.get("map").replaceAll(":([a-z_]+)", ":@$1"), r);
                    set(row, o.get("set"), r);
                } else {
                    put(row, r);
                    attach(row, r.files);
                }
                single(entity, row, o.get("single"));
                return ok(model != null ? shape(model, row, r) : null);
            case "del":
                row = find(entity, idIn(entity, r, o));
                if (row == null) {
                    return fail(101, NO_DATA);
                }
                table(entity).remove(row);
                return ok(null);
            case "clear":
                table(entity).removeAll(filter(table(entity), o.get("by"), r));
                return ok(null);
            case "detail":
                row = find(entity, idIn(entity, r, o));
                return row == null ? fail(101, NO_DATA) : ok(shape(model, row, r));
            case "mine":
                row = mine(entity, r.me());
                return row == null ? fail(101, NO_DATA) : ok(shape(model, row, r));
            case "save":
                row = mine(entity, r.me());
                if (row == null) {
                    row = add(entity, r);
                } else {
                    put(row, r);
                    attach(row, r.files);
                }
                set(row, o.get("set"), r);
                Map<String, Object> u = user(r.me());
                if (u != null) {
                    set(u, o.get("touser"), r);
                }
                return ok(model != null ? shape(model, row, r) : ids(entity, row, null));
            case "list":
                List<Map<String, Object>> rows = filter(newest(entity), o.get("by"), r);
                if (o.containsKey("notme")) {
                    rows.removeIf(x -> r.me().equals(x.get("user_id")));
                }
                if (o.containsKey("plus")) {
                    rows.addAll(0, seedList(o.get("plus")));
                }
                return list(shape(model, page(rows, r), r));
            case "seed":
                return list(shape(model, page(filter(seedList(entity), o.get("by"), r), r), r));
            case "one":
                return ok(model == null ? seed.get(entity) : shape(model, cast(seed.get(entity)), r));
            case "page":
                return ok(shape(entity, page(o, r), r));
            case "toggle":
                row = find(entity, idIn(entity, r, o));
                if (row == null) {
                    return fail(101, NO_DATA);
                }
                if (praisers(row).remove(r.me())) {
                    return fail(number(args.get(2), 104), "已取消");
                }
                praisers(row).add(r.me());
                cast(row.computeIfAbsent("_praise_time", k -> new HashMap<>())).put(r.me(), now());
                return res(number(args.get(1), 100), "点赞成功", map("praise_num", String.valueOf(praisers(row).size())));
            case "collects":
                List<Map<String, Object>> mine = new ArrayList<>();
                for (Map<String, Object> x : newest(entity)) {
                    if (collected(r.me(), entity, str(x.get(key(entity))))) {
                        mine.add(x);
                    }
                }
                return list(shape(args.get(2), page(mine, r), r));
            case "order":
                return order(r, modules.get(entity), o);
            case "orders":
                return list(shape(entity, page(orders(r, o.get("module")), r), r));
            case "orderinfo":
                row = find("order", idIn("order", r, o));
                if (row == null) {
                    return fail(101, NO_DATA);
                }
                if (o.containsKey("from")) {
                    Object part = row.get(o.get("from"));
                    if (part instanceof List || o.get("from").endsWith("list")) {
                        return list(shape(entity, part == null ? new ArrayList<>() : this.<Map<String, Object>>listOf(part), r));
                    }
                    return ok(shape(entity, part instanceof Map ? cast(part) : new HashMap<>(), r));
                }
                return ok(shape(entity, row, r));
            case "orderset":
                row = find("order", idIn("order", r, o));
                if (row == null) {
                    return fail(101, NO_DATA);
                }
                set(row, o.get("set"), r);
                return ok(null);
            default:
                throw new IllegalStateException("unknown kind " + kind + " in api.txt");
        }
    }

    @SuppressWarnings("unchecked")
    <T> List<T> listOf(Object value) {
        return (List<T>) value;
    }

    private Map<String, Object> ids(String entity, Map<String, Object> row, String ret) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : entities.get(entity)) {
            out.put(k, row.get(k));
        }
        if (ret != null) {
            for (String k : ret.split(",")) {
                out.put(k, str(row.get(k)));
            }
        }
        return out;
    }

    Map<String, Object> mine(String entity, String me) {
        Map<String, Object> found = null;
        for (Map<String, Object> row : where(entity, "user_id", me)) {
            if (found == null || "1".equals(row.get("is_default"))) {
                found = row;
            }
        }
        return found;
    }

    /** The row of a page model: lists from entities (@entity, @entity?field=value) or seed lists, base=me. */
    private Map<String, Object> page(Map<String, String> o, Req r) {
        Map<String, Object> row = new LinkedHashMap<>();
        if ("me".equals(o.get("base")) && user(r.me()) != null) {
            row.putAll(user(r.me()));
        }
        for (Map.Entry<String, String> e : o.entrySet()) {
            String source = e.getValue();
            if (OPTIONS.contains(e.getKey())) {
                continue;
            }
            if (source.equals("@me")) {
                row.put(e.getKey(), user(r.me()) == null ? new HashMap<>() : user(r.me()));
            } else if (source.startsWith("@")) {
                String[] parts = source.substring(1).split("\\?");
                String by = parts.length == 1 ? o.get("by") : o.get("by") == null ? parts[1] : o.get("by") + "," + parts[1];
                row.put(e.getKey(), page(filter(newest(parts[0]), by, r), r));
            } else {
                row.put(e.getKey(), seedList(source));
            }
        }
        return row;
    }

    // ---------------------------------------------------------------- orders

    /** An order for the item the request names: price times quantity, unpaid, of the module's entity. */
    private Map<String, Object> order(Req r, Map<String, String> module, Map<String, String> o) {
        String entity = module.get("entity");
        Map<String, Object> item = find(entity, idIn(entity, r, new HashMap<>()));
        if (item == null) {
            return fail(101, "商品不存在");
        }
        int qty = o.containsKey("qty") ? Math.max(1, number(r.s(o.get("qty")), 1)) : 1;
        String price = o.get("price");
        BigDecimal single = money(price.startsWith("@") ? r.s(price.substring(1)) : value(item, price, r));
        int days = 1;
        if (o.containsKey("days")) {
            String[] from = o.get("days").split(":");
            try {
                SimpleDateFormat day = new SimpleDateFormat("yyyy-M-d");
                days = (int) Math.max(1, (day.parse(r.s(from[1])).getTime() - day.parse(r.s(from[0])).getTime()) / 86400000L);
            } catch (java.text.ParseException e) {
                days = 1;
            }
        }
        BigDecimal total = single.multiply(BigDecimal.valueOf((long) qty * days));
        // the requester's unused coupon (coupon_id is the coupon's, as getcoupon copies it) comes off the total and is used up
        Map<String, Object> coupon = null;
        for (Map<String, Object> c : where("ucoupon", "user_id", r.me())) {
            if (!none(r.s("coupon_id")) && r.s("coupon_id").equals(c.get("coupon_id")) && "1".equals(c.get("state"))) {
                coupon = c;
                break;
            }
        }
        BigDecimal off = coupon == null ? BigDecimal.ZERO.setScale(2) : money(coupon.get("coupon_amount")).min(total);
        Map<String, Object> row = newOrder(r, module, item, total.subtract(off));
        row.put("total_day", String.valueOf(days));
        row.put("coupon_fees", off.toPlainString());
        if (coupon != null) {
            coupon.put("state", "2");
        }
        orderMessage(row, 0, "新订单");
        return ok(map("order_id", row.get("order_id"), "order_sn", row.get("order_sn"),
                "order_total_fees", row.get("order_total_fees"), "need_pay_price", row.get("order_total_fees"),
                "need_pay_fees", row.get("order_total_fees"), "coupon_fees", row.get("coupon_fees")));
    }

    /** The order row: the item's fields, the request's, the buyer, the seller and the module's first state. */
    Map<String, Object> newOrder(Req r, Map<String, String> module, Map<String, Object> item, BigDecimal total) {
        Map<String, Object> row = new LinkedHashMap<>();
        if (item != null) {
            row.putAll(item);
            row.remove("_praisers");
            row.put("merchant_user_id", str(item.get("user_id")));
            row.put("key_id", str(item.get(key(str(item.get("_entity"))))));
        }
        put(row, r);
        row.put("_entity", "order");
        String id = newId();
        row.put("order_id", id);
        row.put("order_sn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
        row.put("module", module.get("no"));
        row.put("user_id", r.me());
        row.put("order_total_fees", total.toPlainString());
        row.put("order_state", module.get("new"));
        row.put("refund_state", "1");
        row.put("add_time", now());
        Map<String, Object> address = find("address", r.s("address_id"));
        if (address != null) {
            row.put("order_address_info", address);
        }
        table("order").add(row);
        return row;
    }

    /** The system message to the merchant about an order of a module that has one (sys= its type when placed, +1 when cancelled). */
    void orderMessage(Map<String, Object> order, int plus, String title) {
        String sys = modules.get(str(order.get("module"))).get("sys");
        if (sys != null) {
            notify("system", order.get("merchant_user_id"), "type", String.valueOf(number(sys, 0) + plus), "logo_id", str(order.get("order_id")),
                    "title", title, "content", "订单号：" + order.get("order_sn") + "，金额：￥" + order.get("order_total_fees"), "state", "0");
        }
    }

    /** The orders of a module the requester bought, or sold when the request names a merchant. */
    List<Map<String, Object>> orders(Req r, String module) {
        String merchant = r.s("merchant_user_id");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : newest("order")) {
            boolean mine = none(merchant) ? r.me().equals(row.get("user_id")) || r.me().equals(row.get("merchant_user_id"))
                    : merchant.equals(row.get("merchant_user_id"));
            if (mine && (module == null || module.equals(row.get("module")))) {
                out.add(row);
            }
        }
        return out;
    }

    /** The paid orders of a module's item, newest first. */
    List<Map<String, Object>> paid(String module, String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : newest("order")) {
            if (module.equals(row.get("module")) && key.equals(row.get("key_id")) && row.containsKey("pay_time")) {
                out.add(row);
            }
        }
        return out;
    }

    Map<String, Object> orderBySn(String sn) {
        for (Map<String, Object> row : table("order")) {
            if (sn.equals(row.get("order_sn"))) {
                return row;
            }
        }
        return null;
    }

    static void removeWhere(List<Map<String, Object>> rows, String field, String value) {
        for (Iterator<Map<String, Object>> it = rows.iterator(); it.hasNext(); ) {
            if (value.equals(str(it.next().get(field)))) {
                it.remove();
            }
        }
    }
}
