/*
 * For each field of mirror typed MethodDef, looks up a public method of the loaded target. The
 * lookup uses the field's name and the parameter types from its MethodInfo annotation, or none. A
 * new MethodDef for that method is stored in the static field.
 */
package com.melvabex.batterysaver.saver.reflection;

import java.lang.reflect.Field;

/**
 * 加载目标类, 按字段名把镜像类的静态 MethodDef 字段绑定到目标类的方法
 */
public class ClassDef {

    public static Class<?> init(Class<?> mirror, String targetName) {
        Class<?> target;
        try {
            target = Class.forName(targetName);
        } catch (ClassNotFoundException e) {
            // A missing target class returns null and leaves every field unchanged.
            return null;
        }
        for (Field field : mirror.getDeclaredFields()) {
            if (field.getType() != MethodDef.class) {
                continue;
            }
            MethodInfo info = field.getAnnotation(MethodInfo.class);
            try {
                field.set(null, new MethodDef<>(target.getMethod(field.getName(), info == null ? new Class<?>[0] : info.value())));
            } catch (Exception e) {}
        }
        return target;
    }
}
