package com.utils.common.annotation;

import com.utils.common.annotation.interfaces.JSONBooleanField;
import com.utils.common.annotation.interfaces.JSONIntegerField;
import com.utils.common.annotation.interfaces.JSONLongField;
import com.utils.common.annotation.interfaces.JSONObjectArrayField;
import com.utils.common.annotation.interfaces.JSONObjectField;
import com.utils.common.annotation.interfaces.JSONStringField;
import com.melvabex.library.util.MyLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析JSONObject
 */
public class JSONUnmarshall {


    /**
     * Fills only fields declared directly on the object's class, not inherited ones. A null source
     * or object does nothing.
     */
    public static void unmarshall(JSONObject source, Object object) {
        if (object == null || source == null) {
            return;
        }
        Class<? extends Object> clazz = object.getClass();
        Field[] fields = clazz.getDeclaredFields();

        for (Field field : fields) {
            try {
                // Needed so private fields can be written.
                field.setAccessible(true);
                // If a field has several of these annotations, only the first match in this order
                // is applied.
                if (field.isAnnotationPresent(JSONIntegerField.class)) {
                    JSONIntegerField jsonField = field.getAnnotation(JSONIntegerField.class);
                    // The annotation's value is used when the key is missing or cannot be
                    // converted.
                    int value = source.optInt(jsonField.key(), jsonField.value());
                    field.set(object, value);
                } else if (field.isAnnotationPresent(JSONLongField.class)) {
                    JSONLongField jsonField = field.getAnnotation(JSONLongField.class);
                    long value = source.optLong(jsonField.key(), jsonField.value());
                    field.set(object, value);
                } else if (field.isAnnotationPresent(JSONBooleanField.class)) {
                    JSONBooleanField jsonField = field.getAnnotation(JSONBooleanField.class);
                    boolean value = source.optBoolean(jsonField.key(), jsonField.value());
                    field.set(object, value);
                } else if (field.isAnnotationPresent(JSONStringField.class)) {
                    JSONStringField jsonField = field.getAnnotation(JSONStringField.class);
                    String value = source.optString(jsonField.key(), jsonField.value());
                    field.set(object, value);
                } else if (field.isAnnotationPresent(JSONObjectField.class)) {
                    JSONObjectField jsonField = field.getAnnotation(JSONObjectField.class);
                    // type must have a constructor taking one JSONObject. A missing key passes
                    // null to it.
                    Constructor<?> cc = jsonField.type().getDeclaredConstructor(JSONObject.class);
                    Object value = cc.newInstance(source.optJSONObject(jsonField.key()));
                    field.set(object, value);
                } else if (field.isAnnotationPresent(JSONObjectArrayField.class)) {
                    JSONObjectArrayField jsonField = field.getAnnotation(JSONObjectArrayField.class);
                    Constructor<?> cc = jsonField.type().getDeclaredConstructor(JSONObject.class);
                    List<Object> list = new ArrayList<>();
                    JSONArray array = source.optJSONArray(jsonField.key());
                    // A missing or empty array leaves an empty list, never null.
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            // Elements that are not objects reach the constructor as null.
                            Object value = cc.newInstance(array.optJSONObject(i));
                            list.add(value);
                        }
                    }
                    field.set(object, list);
                }
            } catch (Exception ex) {
                // A failure is logged and the loop goes on, so other fields are still set.
                MyLog.e(ex, "<unmarshall> exception field=%s(%s)", field, object);
            }
        }
    }
}
