/*
 * Checks that ClassDef.init binds a mirror class's static MethodDef fields to methods of a
 * framework class looked up by name, with Bundle as the target.
 */
package com.melvabex.batterysaver.saver.reflection;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ClassDefTest {

    public static class BundleM {
        @MethodInfo({String.class, String.class})
        public static MethodDef<Void> putString;
        @MethodInfo(String.class)
        public static MethodDef<String> getString;
        public static MethodDef<Integer> size;
        public static MethodDef<Object> noSuchMethod;
    }

    @Test
    public void bindsMirrorFieldsToTheFrameworkClassMethods() throws Exception {
        // An unknown class name yields null; a known one returns that Class.
        assertNull(ClassDef.init(BundleM.class, "android.os.NoSuchClass"));
        assertEquals(Bundle.class, ClassDef.init(BundleM.class, "android.os.Bundle"));
        Bundle bundle = new Bundle();
        BundleM.putString.invoke(bundle, "mode", "智能模式");
        assertEquals("智能模式", BundleM.getString.invoke(bundle, "mode"));
        assertEquals(Integer.valueOf(1), BundleM.size.invoke(bundle));
        assertNull(BundleM.noSuchMethod);
    }
}
