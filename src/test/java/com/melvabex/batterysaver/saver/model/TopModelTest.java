package com.melvabex.batterysaver.saver.model;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class TopModelTest {

    /** a `top` row as ShellUtils.run hands it over: trimmed, each run of blanks replaced by "----" */
    @Test
    public void parsesCpuAndNameOfATopRowAndRejectsOthers() {
        // Ten fields are separated by "----": the third is the CPU share and the last is the name.
        TopModel model = TopModel.getTopModel("2310----0----12%----S----45----1638400K----98304K----fg----u0_a87----com.example.browser");
        assertEquals("12%", model.getCpu());
        assertEquals("com.example.browser", model.getName());
        // A row with too few fields gives null.
        assertNull(TopModel.getTopModel("2310----0----12%----S----45"));
        // A row without the "%" column gives null.
        assertNull(TopModel.getTopModel("2310----0----S----45----1638400K----98304K----fg----u0_a87----com.example.browser"));
    }
}
