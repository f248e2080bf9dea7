/*
 * Logs the given string under the Echo tag and returns it unchanged.
 */
package com.si.plugin.mlb;

import android.util.Log;

public class MLB {

    public String echo(String value) {
        Log.i("Echo", value);
        return value;
    }
}
