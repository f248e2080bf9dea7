/*
 * Exposes an Adyen object to the Capacitor web layer under the plugin name "Adyen". Every plugin
 * method hands its PluginCall, and the current activity where needed, to one shared instance,
 * which is why component calls made before initialize are rejected. createDropInComponent also
 * passes a callback that turns the drop-in activity's result into a "dropInResult" event for
 * listeners.
 */
package com.gallarel.adyen;

import android.content.Intent;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "Adyen")
public class AdyenPlugin extends Plugin {

    private final Adyen implementation = new Adyen();

    @Override
    public void load() {
        // Launchers must be registered while the activity is being created
        implementation.initializeActivityLauncher(getActivity());
    }

    @PluginMethod
    public void initialize(PluginCall call) {
        implementation.initialize(call);
    }

    @PluginMethod
    public void createCardComponent(PluginCall call) {
        implementation.createCardComponent(call, getActivity());
    }

    @PluginMethod
    public void createGooglePayComponent(PluginCall call) {
        implementation.createGooglePayComponent(call, getActivity());
    }

    @PluginMethod
    public void createDropInComponent(PluginCall call) {
        implementation.createDropInComponent(call, getActivity(), getBridge(), this, result -> {
            // DropInActivity's extras go to the web layer's "dropInResult" listeners
            Intent data = result.getData();
            JSObject event = new JSObject();
            // A missing result intent or a missing extra counts as an unsuccessful payment instead
            // of throwing.
            event.put("success", data != null && data.getBooleanExtra("success", false));
            if (data != null) {
                event.put("message", data.getStringExtra("message"));
                event.put("paymentData", data.getStringExtra("paymentData"));
            }
            notifyListeners("dropInResult", event);
        });
    }
}
