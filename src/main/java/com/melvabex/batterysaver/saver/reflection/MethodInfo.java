/*
 * Runtime annotation that ClassDef reads to find the parameter types of the method a MethodDef
 * field binds to.
 */
package com.melvabex.batterysaver.saver.reflection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 镜像类中 MethodDef 字段对应方法的参数类型
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MethodInfo {
    /**
     * Types are matched in order; a field without this annotation binds to a no-argument method.
     */
    Class<?>[] value();
}
