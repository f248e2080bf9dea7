package com.soldavik.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import atd.parameter.PhoneCountParameter;

import com.adyen.threeds2.internal.ui.activity.ProgressDialogFragment;
import com.getcapacitor.Bridge;
import com.getcapacitor.MessageHandler;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

/**
 * The app's start on this machine: Robolectric is the Android host. It starts MainActivity, posts
 * the web layer's messages from the file named by -Dmessages to the Capacitor bridge, and prints
 * each answer that goes back to the web layer and the text of the activity on top.
 * A message is what androidBridge.postMessage takes ({callbackId, pluginId, methodName, options});
 * {"fill": {hint: text}} types into the top activity's fields and {"click": text} presses a button,
 * as a person would; {"threeds2": true} shows the 3DS2 progress dialog and prints the SIM count.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        if (Boolean.getBoolean("start.log")) {
            ShadowLog.stream = System.out;
        }
        App app = App.start();
        System.out.println("started " + app.top().getClass().getName() + " with plugins MLB="
                + (app.bridge().getPlugin("MLB") != null) + " Adyen=" + (app.bridge().getPlugin("Adyen") != null));
        String file = System.getProperty("messages");
        JSONArray steps = new JSONArray(file == null ? "[]" : new String(Files.readAllBytes(Paths.get(file))));
        for (int i = 0; i < steps.length(); i++) {
            JSONObject step = steps.getJSONObject(i);
            System.out.println("> " + step);
            if (step.has("threeds2")) {
                threeDS2(app);
                continue;
            }
            for (String answer : app.step(step)) {
                System.out.println("answer: " + answer);
            }
            System.out.println("screen " + app.top().getClass().getSimpleName() + ": " + App.texts(app.top().getWindow().getDecorView()));
        }
    }

    /** The 3DS2 parts as a challenge uses them: the progress dialog over the top activity, and the device's SIM count. */
    private static void threeDS2(App app) {
        ProgressDialogFragment dialog = ProgressDialogFragment.newInstance();
        dialog.show(((FragmentActivity) app.top()).getSupportFragmentManager(), "progress");
        app.settle();
        System.out.println("progress dialog: showing=" + dialog.getDialog().isShowing() + " cancelable=" + dialog.isCancelable()
                + " view=" + dialog.requireView().getClass().getSimpleName());
        System.out.println("PhoneCountParameter: " + new PhoneCountParameter(app.top().getApplication()).getDeviceData());
        dialog.dismiss();
        app.settle();
    }

    /** Keeps every script the bridge evaluates, since each one is an answer to the web layer. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        static final List<String> scripts = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    /** The running app: its activities, the bridge, and the answers sent back to the web layer. */
    public static class App {
        private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        private final List<Integer> requestCodes = new ArrayList<>();
        private int answered;

        public static App start() {
            RecordingWebView.scripts.clear();
            // The device's WebView, which Capacitor checks before it loads the web layer
            PackageInfo webView = new PackageInfo();
            webView.packageName = "com.google.android.webview";
            webView.versionName = "130.0.6723.102";
            ShadowWebView.setCurrentWebViewPackage(webView);
            App app = new App();
            app.stack.add(Robolectric.buildActivity(MainActivity.class).setup());
            app.requestCodes.add(-1);
            app.settle();
            app.answered = RecordingWebView.scripts.size();
            return app;
        }

        public Bridge bridge() {
            return ((MainActivity) stack.get(0).get()).getBridge();
        }

        public Activity top() {
            return stack.get(stack.size() - 1).get();
        }

        /** Runs one step and returns the answers the web layer got meanwhile. */
        public List<String> step(JSONObject step) throws Exception {
            if (step.has("fill")) {
                JSONObject fill = step.getJSONObject("fill");
                for (Iterator<String> hints = fill.keys(); hints.hasNext(); ) {
                    String hint = hints.next();
                    ((EditText) find(top().getWindow().getDecorView(), hint)).setText(fill.getString(hint));
                }
            } else if (step.has("click")) {
                find(top().getWindow().getDecorView(), step.getString("click")).performClick();
            } else {
                MessageHandler handler = (MessageHandler) ((ShadowWebView) shadowOf(bridge().getWebView()))
                        .getJavascriptInterface("androidBridge");
                handler.postMessage(step.toString());
            }
            settle();
            List<String> answers = new ArrayList<>(RecordingWebView.scripts.subList(answered, RecordingWebView.scripts.size()));
            answered += answers.size();
            return answers;
        }

        /** Lets the main looper, the plugin thread and network calls run; starts and finishes activities as Android would. */
        public void settle() {
            for (int round = 0; round < 40; round++) {
                shadowOf(Looper.getMainLooper()).idle();
                for (int i = 0; i < stack.size(); i++) {
                    ShadowActivity.IntentForResult started = shadowOf(stack.get(i).get()).getNextStartedActivityForResult();
                    if (started != null) {
                        launch(started.intent, started.requestCode);
                    }
                }
                for (int i = stack.size() - 1; i > 0; i--) {
                    Activity activity = stack.get(i).get();
                    if (activity.isFinishing()) {
                        stack.remove(i).pause().stop().destroy();
                        int requestCode = requestCodes.remove(i);
                        if (requestCode >= 0) {
                            shadowOf(stack.get(i - 1).get()).callOnActivityResult(requestCode,
                                    shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                        }
                    }
                }
                try {
                    Thread.sleep(25);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }

        private void launch(Intent intent, int requestCode) {
            try {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                stack.add(Robolectric.buildActivity(type, intent).setup());
                requestCodes.add(requestCode);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        /** The texts (and field hints) a person sees in a view tree. */
        public static List<String> texts(View view) {
            List<String> texts = new ArrayList<>();
            if (view instanceof EditText) {
                texts.add("[" + ((EditText) view).getHint() + ": " + ((EditText) view).getText() + "]");
            } else if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
            return texts;
        }

        private static View find(View view, String text) {
            if (view instanceof TextView && (text.contentEquals(((TextView) view).getText())
                    || (view instanceof EditText && text.contentEquals(((EditText) view).getHint())))) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View found = find(((ViewGroup) view).getChildAt(i), text);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
