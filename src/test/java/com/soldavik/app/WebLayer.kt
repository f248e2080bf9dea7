package com.soldavik.app

import org.json.JSONObject

private var callbackIds = 0

/** Posts a plugin call as the web layer does and returns the bridge's answer to it, if one came. */
fun Start.App.call(pluginId: String, methodName: String, options: String = "{}"): JSONObject? {
    val callbackId = "test-${++callbackIds}"
    val message = JSONObject().put("callbackId", callbackId).put("pluginId", pluginId)
        .put("methodName", methodName).put("options", JSONObject(options))
    return step(message).map(::answer).lastOrNull { it.getString("callbackId") == callbackId }
}

/** The message inside one `window.Capacitor.fromNative(...)` script that the bridge evaluated. */
fun answer(script: String): JSONObject =
    JSONObject(script.removePrefix("window.Capacitor.fromNative(").removeSuffix(")"))

fun Start.App.click(text: String): List<String> = step(JSONObject().put("click", text))

fun Start.App.screen(): List<String> = Start.App.texts(top().window.decorView)
