package com.lantevik.plugin.inputassist.view;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One entry of the script list. Price, ownership, trial flag and device block are stored but have
 * no getters here.
 */
public class ScriptItem {
    private JSONArray actions;
    private boolean owned;
    private int price;
    private int scriptId;
    private String scriptName;
    private boolean trial;
    private JSONObject device;
    private String fileName;

    private JSONObject caller;

    /**
     * Null until the script is loaded. ScriptRunClickListener treats null, or a first element
     * with no "script" array, as no script.
     */
    public JSONArray getActions() {
        return actions;
    }

    public void setScriptId(int scriptId) {
        this.scriptId = scriptId;
    }

    public void setScriptName(String scriptName) {
        this.scriptName = scriptName;
    }

    public void setActions(JSONArray actions) {
        this.actions = actions;
    }

    public void setDevice(JSONObject device) {
        this.device = device;
    }

    public void setTrial(boolean z) {
        trial = z;
    }

    public JSONObject getCaller() {
        return this.caller;
    }

    public void setPrice(int i) {
        price = i;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setCaller(JSONObject caller) {
        this.caller = caller;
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
