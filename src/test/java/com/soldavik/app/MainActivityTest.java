/*
 * Checks under Robolectric that Start.App.start() gives an app whose top() is a MainActivity and
 * whose bridge() returns a plugin for both the "MLB" and "Adyen" ids.
 */
package com.soldavik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsTheBridgeWithBothPlugins() {
        Start.App app = Start.App.start();
        assertEquals(MainActivity.class, app.top().getClass());
        assertNotNull(app.bridge().getPlugin("MLB"));
        assertNotNull(app.bridge().getPlugin("Adyen"));
    }
}
