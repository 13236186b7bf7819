package com.lantevik.plugin.inputassist.view;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One entry of the script list. Price, ownership, trial flag and script are stored but have no
 * getters here.
 */
public class ScriptItem {
    private JSONArray actions;
    private boolean owned;
    private int price;
    private int scriptId;
    private String scriptName;
    private boolean trial;
    private JSONObject script;
    private String fileName;

    private JSONObject extra;

    /**
     * Null until the script is loaded. ScriptRunClickListener treats null, or a first element
     * with no "script" array, as no script.
     */
    public JSONArray getActions() {
        return actions;
    }

    public void setScriptId(int i) {
        scriptId = i;
    }

    public void setScriptName(String str) {
        scriptName = str;
    }

    public void setActions(JSONArray result) {
        actions = result;
    }

    public void setScript(JSONObject script) {
        this.script = script;
    }

    public void setTrial(boolean z) {
        trial = z;
    }

    public JSONObject getExtra() {
        return this.extra;
    }

    public void setPrice(int i) {
        price = i;
    }

    public void setFileName(String str) {
        fileName = str;
    }

    public void setExtra(JSONObject jSONObject) {
        extra = jSONObject;
    }

    public void setOwned(boolean z) {
        owned = z;
    }

    public String getScriptName() {
        return scriptName;
    }

    public String getFileName() {
        return fileName;
    }

    public int getScriptId() {
        return scriptId;
    }
}
