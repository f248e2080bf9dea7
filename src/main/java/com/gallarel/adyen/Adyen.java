/*
 * Connects Capacitor plugin calls to an Adyen payment flow on Android. initialize stores the
 * client key, merchant account and country code and sets a flag that every create method checks
 * first. The Google Pay and card methods only resolve with a fixed component id. The drop-in path
 * needs a launcher registered beforehand by initializeActivityLauncher; it launches
 * DropInActivity, keeps the call pending, and resolves it in handleDropInResult once the activity
 * returns.
 */
package com.gallarel.adyen;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import com.getcapacitor.Bridge;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;

public class Adyen {
    private static final String TAG = "Adyen Implementation";
    private String clientKey;
    private String merchantAccount;
    private String countryCode;
    private Bridge bridge;
    private Plugin plugin;
    private PluginResultCallback resultCallback;
    private ActivityResultLauncher<Intent> dropInLauncher;
    /**
     * Set to true only by initialize once all three parameters are present; each create method
     * rejects while it is false.
     */
    private boolean isInitialized = false;
    /**
     * Holds the drop-in call between launch and result. The launcher lambda reads this field when
     * a result arrives, not when it is registered, so it sees whichever call was stored last.
     */
    private PluginCall pendingDropInCall;
    /**
     * Lets the hosting plugin receive the raw ActivityResult after the JavaScript call has already
     * been resolved.
     */
    public interface PluginResultCallback {
        void onDropInResult(ActivityResult result);
    }
    public void initialize(PluginCall call) {
        try {
            clientKey = call.getString("clientKey");
            merchantAccount = call.getString("merchantAccount");
            countryCode = call.getString("countryCode");
            // If any key is absent, the call is rejected but the fields keep the values just read,
            // and isInitialized keeps whatever value it had before.
            if (clientKey == null || merchantAccount == null || countryCode == null) {
                call.reject("Missing required parameters: clientKey, merchantAccount, countryCode");
                return;
            }
            isInitialized = true;
            Log.d(TAG, "Adyen initialized successfully");
            call.resolve();
        } catch (Exception e) {
            Log.e(TAG, "Error initializing Adyen: " + e.getMessage());
            call.reject("Error initializing Adyen: " + e.getMessage());
        }
    }
    /**
     * AndroidX requires registerForActivityResult before the host activity is started, so this
     * belongs in early setup. For a host that is not a FragmentActivity, dropInLauncher stays null
     * and createDropInComponent rejects.
     */
    public void initializeActivityLauncher(Activity activity) {
        try {
            if (activity instanceof FragmentActivity) {
                this.dropInLauncher = ((FragmentActivity) activity).registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> handleDropInResult(result, pendingDropInCall)
                );
                Log.d(TAG, "ActivityResultLauncher initialized successfully");
            } else {
                Log.e(TAG, "Activity is not a FragmentActivity, cannot register ActivityResultLauncher");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error initializing ActivityResultLauncher: " + e.getMessage(), e);
        }
    }

    /**
     * Once initialized, resolves at once with success true and the id google-pay-component; no
     * payment UI is shown here.
     */
    public void createGooglePayComponent(PluginCall call, Activity activity) {
        try {
            if (!isInitialized) {
                call.reject("Error plugin is not initialized");
                return;
            }
            Log.d(TAG, "Creating Google Pay Component...");
            JSObject result = new JSObject();
            result.put("success", true);
            result.put("componentId", "google-pay-component");
            call.resolve(result);
        } catch (Exception e) {
            Log.e(TAG, "Error creating Google Pay Component: " + e.getMessage());
            call.reject("Error creating Google Pay Component: " + e.getMessage());
        }
    }

    /**
     * Like the Google Pay method, this only resolves with success true and the id card-component.
     */
    public void createCardComponent(PluginCall call, Activity activity) {
        try {
            if (!isInitialized) {
                call.reject("Error plugin is not initialized");
                return;
            }
            Log.d(TAG, "Creating Card Component...");
            JSObject result = new JSObject();
            result.put("success", true);
            result.put("componentId", "card-component");
            call.resolve(result);
        } catch (Exception e) {
            Log.e(TAG, "Error creating Card Component: " + e.getMessage());
            call.reject("Error creating Card Component: " + e.getMessage());
        }
    }

    public void createDropInComponent(PluginCall call, Activity activity, Bridge bridge, Plugin plugin, PluginResultCallback callback) {
        try {
            if (!isInitialized) {
                call.reject("Error plugin is not initialized");
                return;
            }
            if (dropInLauncher == null) {
                call.reject("ActivityResultLauncher not initialized. Call initializeActivityLauncher first.");
                return;
            }
          
            this.bridge = bridge;
            this.plugin = plugin;
            this.resultCallback = callback;
            // Stored so that handleDropInResult can resolve this exact call when DropInActivity
            // returns.
            this.pendingDropInCall = call;
            
            Log.d(TAG, "Creating Adyen Card Component for storage...");
            
            JSObject paymentMethodsData = call.getObject("paymentMethods");
            if (paymentMethodsData == null) {
                call.reject("Payment methods not provided");
                return;
            }
            
            // Only the log text depends on the prefix: live_ABC logs LIVE, while test_ABC logs
            // TEST.
            Log.d(TAG, "Card component initialized with environment: " + (clientKey.startsWith("live_") ? "LIVE" : "TEST"));
            Log.d(TAG, "Payment methods received: " + paymentMethodsData.toString());
            
            // Copies the object into org.json through its string form, so malformed data throws
            // here and the catch rejects the call.
            org.json.JSONObject paymentMethodsJson = new org.json.JSONObject(paymentMethodsData.toString());
            
            Intent intent = new Intent(activity, DropInActivity.class);
            intent.putExtra("paymentMethods", paymentMethodsJson.toString());
            intent.putExtra("clientKey", clientKey);
            intent.putExtra("merchantAccount", merchantAccount);
      
            
            // launch returns at once and leaves the call neither resolved nor rejected.
            dropInLauncher.launch(intent);
            
            // The call is resolved by handleDropInResult, when DropInActivity returns its result.
            Log.d(TAG, "Adyen Card component launched successfully for storage");
            
        } catch (Exception e) {
            Log.e(TAG, "Error creating Card Component: " + e.getMessage(), e);
            call.reject("Error creating Card Component: " + e.getMessage());
        }
    }

    private void handleDropInResult(ActivityResult result, PluginCall call) {
        try {
            if (call == null) {
                Log.e(TAG, "PluginCall is null, cannot handle card result");
                return;
            }
            // DropInActivity gives RESULT_OK with a "success" extra, or RESULT_CANCELED with no data.
            Intent data = result.getData();
            JSObject callResult = new JSObject();
            // For example, RESULT_OK with a success extra of true gives true, while
            // RESULT_CANCELED with no data gives false and leaves out message and paymentData.
            callResult.put("success", result.getResultCode() == Activity.RESULT_OK && data != null && data.getBooleanExtra("success", false));
            callResult.put("componentId", "native-dropin-component");
            if (data != null) {
                callResult.put("message", data.getStringExtra("message"));
                callResult.put("paymentData", data.getStringExtra("paymentData"));
            }
            // The JavaScript promise is settled first; after that, the host callback receives the
            // same raw ActivityResult.
            call.resolve(callResult);
            
            if (resultCallback != null) {
                resultCallback.onDropInResult(result);
            }
            
            
        } catch (Exception e) {
            Log.e(TAG, "Error handling card result: " + e.getMessage(), e);
            if (call != null) {
                call.reject("Error handling card result: " + e.getMessage());
            }
        }
    }
   
}
