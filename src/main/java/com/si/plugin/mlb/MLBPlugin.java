/*
 * Exposes a Capacitor plugin named MLB to JavaScript, whose main call opens a native ticket
 * screen. configure stores an environment name and an optional base URL in fields that later
 * showTickets calls read, so it must run first for those values to apply; otherwise the production
 * defaults hold. showTickets gathers one or more order ids and an auth token from the call,
 * rejects when either is absent, picks a base URL and then starts ScanTicketViewActivity on the UI
 * thread with these values as intent extras.
 */
package com.si.plugin.mlb;

import android.content.Intent;
import android.util.Log;

import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.util.ArrayList;

import org.json.JSONException;

@CapacitorPlugin(name = "MLB")
public class MLBPlugin extends Plugin {

    /**
     * Helper used only by echo.
     */
    private MLB implementation = new MLB();
    private String environment = "production";
    private String baseUrl = null;

    @PluginMethod
    public void echo(PluginCall call) {
        JSObject ret = new JSObject();
        ret.put("value", implementation.echo(call.getString("value")));
        call.resolve(ret);
    }

    @PluginMethod
    public void configure(PluginCall call) {
        Log.d("MLBPlugin", "configure called");
        
        JSObject data = call.getData();
        // Missing keys fall back to production and null, and a later configure call overwrites
        // both fields, so omitting baseUrl clears one set earlier.
        this.environment = data.getString("environment", "production");
        this.baseUrl = data.getString("baseUrl", null);
        
        Log.d("MLBPlugin", "Configuration set - environment: " + this.environment + 
              ", baseUrl: " + (this.baseUrl != null ? this.baseUrl : "default"));
        
        call.resolve();
    }

    /**
     * Maps the stored environment to a URL and is used only when neither the call nor configure
     * supplied one. Names outside the four known cases get the same URL as qa, plus a warning.
     */
    private String getDefaultBaseUrl() {
        switch (environment) {
            case "local":
                return "http://localhost:3000/qa";
            case "qa":
                return "https://api-qa.example/qa";
            case "uat":
                return "https://api-uat.example/uat";
            case "production":
                return "https://api.example/prod";
            default:
                Log.w("MLBPlugin", "Unknown environment '" + environment + "', defaulting to QA");
                return "https://api-qa.example/qa";
        }
    }

    @PluginMethod
    public void showTickets(PluginCall call) {
        Log.d("MLBPlugin", "showTickets called");
        
        // Handle orderId as array
        ArrayList<String> orderIds = new ArrayList<>();
        JSArray orderIdArray = call.getArray("orderId");
        if (orderIdArray != null) {
            // Each element is turned into text, so numbers and strings both work. Empty entries
            // and JSON nulls, which print as "null", are dropped, so [123, "", null] yields
            // ["123"].
            for (int i = 0; i < orderIdArray.length(); i++) {
                try {
                    Object obj = orderIdArray.get(i);
                    if (obj != null) {
                        String orderIdStr = String.valueOf(obj);
                        if (!orderIdStr.isEmpty() && !orderIdStr.equals("null")) {
                            orderIds.add(orderIdStr);
                        }
                    }
                } catch (JSONException e) {
                    // Skip this element
                }
            }
        }
        
        // Fallback: try to get as single value
        if (orderIds.isEmpty()) {
            // Reached when orderId was not an array or held no usable entries. A plain string is
            // tried first, then an integer, so 42 becomes "42".
            String orderIdStr = call.getString("orderId", null);
            if (orderIdStr != null && !orderIdStr.isEmpty()) {
                orderIds.add(orderIdStr);
            } else {
                Integer orderIdInt = call.getInt("orderId", null);
                if (orderIdInt != null) {
                    orderIds.add(String.valueOf(orderIdInt));
                }
            }
        }
        
        String authToken = call.getString("authToken", null);
        
        // Validate required parameters
        if (orderIds.isEmpty() || authToken == null) {
            Log.e("MLBPlugin", "Missing required parameters");
            // Only a missing token is rejected; an empty authToken string passes this check.
            call.reject("Missing required parameters: orderId or authToken");
            return;
        }
        
        // Get optional parameters
        String mlbToken = call.getString("mlbToken", null);
        String baseUrlParam = call.getString("baseUrl", null);
        
        // Use provided baseUrl or fallback to configured baseUrl or default based on environment
        final String baseUrl;
        // Priority order: the per-call baseUrl, then the configured one, then the environment
        // default.
        if (baseUrlParam != null) {
            baseUrl = baseUrlParam;
        } else if (this.baseUrl != null) {
            baseUrl = this.baseUrl;
        } else {
            baseUrl = getDefaultBaseUrl();
        }
        
        Log.d("MLBPlugin", "Parameters validated - orderIds: " + orderIds.toString());
        Log.d("MLBPlugin", "Using baseUrl: " + baseUrl);
        if (mlbToken != null) {
            Log.d("MLBPlugin", "MLB token provided");
        }
        
        // Launch the ticket view activity
        getActivity().runOnUiThread(() -> {
            Log.d("MLBPlugin", "Creating intent for ScanTicketViewActivity");
            // The lambda captures orderIds, authToken, mlbToken and baseUrl, so each must be final
            // or effectively final.
            Intent intent = new Intent(getContext(), ScanTicketViewActivity.class);
            // orderIds is declared as an ArrayList because putStringArrayListExtra takes that
            // type. mlbToken may be put as null.
            intent.putStringArrayListExtra("orderIds", orderIds);
            intent.putExtra("authToken", authToken);
            intent.putExtra("mlbToken", mlbToken);
            intent.putExtra("baseUrl", baseUrl);
            
            Log.d("MLBPlugin", "Starting ScanTicketViewActivity");
            getActivity().startActivity(intent);
            
            // The JavaScript promise resolves once startActivity has been called on the UI thread,
            // not when the ticket screen closes.
            call.resolve();
        });
    }
}
