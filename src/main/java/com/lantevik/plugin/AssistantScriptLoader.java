/*
 * Asks a plugin content provider for assistant parameters by sending the target app's package
 * name, and returns the string it hands back under "assistant_params".
 */
package com.lantevik.plugin;

import android.net.Uri;
import android.os.Bundle;

import com.lantevik.plugin.inputassist.PluginEntry;

public class AssistantScriptLoader {

    public static String authority = "com.melvabex.dualapp.plugin.PluginProvider";
    /**
     * Built once when the class loads, so assigning a new value to authority afterwards does not
     * change this Uri.
     */
    public static Uri authorityUri = Uri.parse("content://" + authority);

    public static String fetchAssistantParams() {
        Bundle params = new Bundle();
        params.putString("package_name", PluginEntry.targetAppContext.getPackageName());

        Bundle bundle = PluginEntry.pluginContext.getContentResolver().call(AssistantScriptLoader.authorityUri, "method_assistant_script", "method_assistant_script", params);

        assert bundle != null;
        return bundle.getString("assistant_params");

    }

}
