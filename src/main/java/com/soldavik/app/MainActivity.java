/*
 * Starts the Capacitor bridge activity with the MLB and Adyen plugins, registering both before
 * super.onCreate builds the bridge.
 */
package com.soldavik.app;

import android.os.Bundle;

import com.gallarel.adyen.AdyenPlugin;
import com.getcapacitor.BridgeActivity;
import com.si.plugin.mlb.MLBPlugin;

public class MainActivity extends BridgeActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        registerPlugin(MLBPlugin.class);
        registerPlugin(AdyenPlugin.class);
        super.onCreate(savedInstanceState);
    }
}
