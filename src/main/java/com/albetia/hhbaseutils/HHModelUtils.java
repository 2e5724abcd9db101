/*
 * Turns server JSON into model objects by reflection. The public methods parse the text, check the
 * status code against 100, then hand the result object or array to fill or fillList. fill creates
 * the model through its no-argument constructor and walks the class and its superclasses, letting
 * setField copy each field from the JSON key of the same name. fill and fillList call each other
 * for list fields and InstanceModel fields, so nested models are built the same way. Fields that
 * are not String, not List and not annotated keep their constructor values.
 */
package com.albetia.hhbaseutils;

import com.albetia.hhbaseutils.imp.Ignore;
import com.albetia.hhbaseutils.imp.InstanceModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 把接口返回的JSON转为model。<br/>
 * 返回格式：{"code":100,"message":"...","result":{...}或[...]}，code为100表示成功。<br/>
 * model的每个字段按字段名取JSON中的同名值：String取文本（没有时为""），List取对象（或文本）数组，
 * 有{@link InstanceModel}注解的字段取JSON对象，有{@link Ignore}注解的字段不处理。
 */
public class HHModelUtils {
    private static final String tag = "HHModelUtils";
    private static final int SUCCESS_CODE = 100;

    /**
     * 同getModel("code", "result", clazz, json, true)
     */
    public static <T> T getModel(Class<T> clazz, String json) {
        return getModel("code", "result", clazz, json, true);
    }

    /**
     * 解析为单个model
     *
     * @param codeKey   状态码的字段名
     * @param resultKey 数据的字段名
     * @param isDecode  未使用，数据不编码
     * @return json为null或不是JSON时为null；状态码不是100时为空的model；成功时为填充的model（数据不是对象时为null）
     */
    public static <T> T getModel(String codeKey, String resultKey, Class<T> clazz, String json, boolean isDecode) {
        JSONObject object = parse(json);
        if (object == null) {
            return null;
        }
        // A missing or non-numeric code reads as -1, so it takes the failure path and yields an
        // empty model, not null.
        if (object.optInt(codeKey, -1) != SUCCESS_CODE) {
            return newInstance(clazz);
        }
        JSONObject result = object.optJSONObject(resultKey);
        // Example: {"code":100,"result":[...]} gives null here, because result is an array and not
        // an object.
        return result == null ? null : fill(clazz, result);
    }

    /**
     * 同getModelList("code", "result", clazz, json, true)
     */
    public static <T> List<T> getModelList(Class<T> clazz, String json) {
        return getModelList("code", "result", clazz, json, true);
    }

    /**
     * 解析为model的集合
     *
     * @return json为null时为null；不是JSON或状态码不是100时为空集合；成功时为数据数组的model（数据不是数组时为null）
     */
    public static <T> List<T> getModelList(String codeKey, String resultKey, Class<T> clazz, String json, boolean isDecode) {
        if (json == null) {
            return null;
        }
        JSONObject object = parse(json);
        // Unlike getModel, text that is not JSON gives an empty list here; only a null json gives
        // null.
        if (object == null || object.optInt(codeKey, -1) != SUCCESS_CODE) {
            return new ArrayList<>();
        }
        JSONArray array = object.optJSONArray(resultKey);
        return array == null ? null : fillList(clazz, array);
    }

    /**
     * 用一个JSON对象（没有状态码）填充model，json为null或不是JSON对象时为null
     */
    public static <T> T setModelValues(Class<T> clazz, String json, boolean isDecode) {
        JSONObject object = parse(json);
        // No status code is checked; the whole object is the model's data.
        return object == null ? null : fill(clazz, object);
    }

    private static JSONObject parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            // Parse failures are logged and become null; they are not thrown.
            HHLog.i(tag, "not a json object:" + json);
            return null;
        }
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            // getDeclaredConstructor with setAccessible lets a private no-argument constructor be
            // used; any reflection failure becomes an IllegalArgumentException that neither fill
            // nor getModel catches.
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a constructor without parameters", e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> fillList(Class<T> clazz, JSONArray array) {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // For String lists every element is kept through optString, so numbers become their
            // text; for other types, elements that are not JSON objects are skipped, so the list
            // can be shorter than the array.
            if (clazz == String.class) {
                list.add((T) array.optString(i));
            } else {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    list.add(fill(clazz, item));
                }
            }
        }
        return list;
    }

    private static <T> T fill(Class<T> clazz, JSONObject object) {
        T model = newInstance(clazz);
        // Superclass fields are filled too, stopping before Object; a subclass field and a
        // superclass field with the same name both read the same key.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static and synthetic fields are skipped along with Ignore-annotated ones.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || field.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    setField(model, field, object);
                } catch (IllegalAccessException e) {
                    // A field that cannot be set is logged and skipped, and the rest of the model
                    // is still filled.
                    HHLog.i(tag, "setField:" + field.getName(), e);
                }
            }
        }
        return model;
    }

    private static void setField(Object model, Field field, JSONObject object) throws IllegalAccessException {
        String name = field.getName();
        Class<?> type = field.getType();
        if (type == String.class) {
            Object value = object.opt(name);
            // Numbers and booleans become their text, for example 5 becomes "5"; an absent or JSON
            // null value keeps a non-null default and turns a null field into "".
            if (value != null && value != JSONObject.NULL) {
                field.set(model, value.toString());
            } else if (field.get(model) == null) {
                field.set(model, "");
            }
        } else if (List.class.isAssignableFrom(type)) {
            JSONArray array = object.optJSONArray(name);
            Type generic = field.getGenericType();
            // A list is set only when the JSON holds an array and the declared element type is a
            // plain class; a raw List or a List<List<X>> field is left unchanged.
            if (array != null && generic instanceof ParameterizedType) {
                Type itemType = ((ParameterizedType) generic).getActualTypeArguments()[0];
                if (itemType instanceof Class) {
                    field.set(model, fillList((Class<?>) itemType, array));
                }
            }
        } else if (field.isAnnotationPresent(InstanceModel.class)) {
            JSONObject child = object.optJSONObject(name);
            if (child != null) {
                // The child is built with the field's declared type, which therefore needs its own
                // no-argument constructor.
                field.set(model, fill(type, child));
            }
        }
    }
}
