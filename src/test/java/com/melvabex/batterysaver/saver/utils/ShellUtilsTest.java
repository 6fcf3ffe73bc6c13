package com.melvabex.batterysaver.saver.utils;

import org.junit.Test;

public class ShellUtilsTest {

    /** top without a terminal ends its output at once, as a top run ends on a device */
    @Test(timeout = 10000)
    public void topRunReturnsWhenItsOutputEnds() {
        // If run blocks, the 10 s timeout fails the test instead of hanging the build.
        ShellUtils.run(ShellUtils.TOP);
    }
}
