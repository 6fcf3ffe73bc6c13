/*
 * Checks that JSONUnmarshall fills fields marked with the JSON field annotations from a
 * JSONObject, using each annotation's value when the key is absent. Answer covers int, long,
 * boolean, string, nested-object and object-array fields, plus one plain field. Shortcut is the
 * nested type and fills itself the same way from its constructor.
 */
package com.utils.common.annotation;

import com.utils.common.annotation.interfaces.JSONBooleanField;
import com.utils.common.annotation.interfaces.JSONIntegerField;
import com.utils.common.annotation.interfaces.JSONLongField;
import com.utils.common.annotation.interfaces.JSONObjectArrayField;
import com.utils.common.annotation.interfaces.JSONObjectField;
import com.utils.common.annotation.interfaces.JSONStringField;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JSONUnmarshallTest {

    /**
     * Nested type for the object and array fields; its constructor takes the JSONObject and
     * unmarshalls into itself.
     */
    public static class Shortcut {
        @JSONStringField(key = "sid", value = "none")
        String sid;
        @JSONIntegerField(key = "cid", value = -1)
        int cid;

        public Shortcut(JSONObject json) {
            JSONUnmarshall.unmarshall(json, this);
        }
    }

    public static class Answer {
        @JSONIntegerField(key = "code", value = -1)
        int code;
        @JSONLongField(key = "time", value = 7L)
        long time;
        @JSONBooleanField(key = "show", value = true)
        boolean show;
        @JSONStringField(key = "msg", value = "none")
        String msg;
        @JSONObjectField(key = "top", type = Shortcut.class)
        Shortcut top;
        @JSONObjectArrayField(key = "shortcuts", type = Shortcut.class)
        List<Shortcut> shortcuts;
        @JSONObjectArrayField(key = "missing", type = Shortcut.class)
        List<Shortcut> missing;
        /**
         * Has no annotation, so the JSON plain key must leave it as it is.
         */
        String plain = "kept";
    }

    @Test
    public void fillsAnnotatedFieldsWithValuesOrTheirDefaults() throws Exception {
        Answer answer = new Answer();
        // time is above the int range, so it must arrive as a long.
        JSONUnmarshall.unmarshall(new JSONObject("{\"code\":0,\"time\":1497225600000,\"show\":false,\"plain\":\"x\","
                + "\"top\":{\"cid\":1,\"sid\":\"s1\"},\"shortcuts\":[{\"cid\":2,\"sid\":\"s2\"},{\"cid\":3}]}"), answer);
        assertEquals(0, answer.code);
        assertEquals(1497225600000L, answer.time);
        assertFalse(answer.show);
        // msg is absent, so it takes the default "none".
        assertEquals("none", answer.msg);
        assertEquals("kept", answer.plain);
        assertEquals("s1", answer.top.sid);
        assertEquals(2, answer.shortcuts.size());
        assertEquals(2, answer.shortcuts.get(0).cid);
        // The second shortcut lacks sid and gets "none".
        assertEquals("none", answer.shortcuts.get(1).sid);
        // An absent array key gives an empty list, not null.
        assertTrue(answer.missing.isEmpty());

        Answer empty = new Answer();
        // With no keys, every annotated primitive takes its default.
        JSONUnmarshall.unmarshall(new JSONObject("{}"), empty);
        assertEquals(-1, empty.code);
        assertEquals(7L, empty.time);
        assertTrue(empty.show);
    }
}
