/*
 * Field annotation, kept at run time for reflection, that pairs a key with a Class.
 */
package com.utils.common.annotation.interfaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解JSONObject
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JSONObjectField {
    String key();
    /**
     * Required, with no default; any class literal is accepted.
     */
    Class<?> type();
}
