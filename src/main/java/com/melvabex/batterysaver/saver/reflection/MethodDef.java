/*
 * Wraps one reflected Method and invokes it, casting the result to T unchecked.
 */
package com.melvabex.batterysaver.saver.reflection;

import java.lang.reflect.Method;

public class MethodDef<T> {
    private Method method;

    public MethodDef(Method method) {
        this.method = method;
    }

    @SuppressWarnings("unchecked")
    public T invoke(Object target, Object... args) throws Exception {
        return (T) method.invoke(target, args);
    }
}
