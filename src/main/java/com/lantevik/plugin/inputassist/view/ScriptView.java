/*
 * The floating list of the host's scripts, rebuilt from the host's assistant parameters each time
 * the window is attached. It parses the host's text into JSON, keeps the "device" block in
 * PluginEntry.config so saved scripts can carry it, and hands the "scripts" array to
 * ScriptListAdapter, whose rows start play. While a script plays, ScriptPlaybackHandler works
 * through scriptArray, and setPlayingState swaps the list for the stop button and back.
 */
package com.lantevik.plugin.inputassist.view;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.lantevik.plugin.AssistantScriptLoader;
import com.lantevik.plugin.LogUtils;
import com.lantevik.plugin.inputassist.PluginEntry;
import com.lantevik.plugin.inputassist.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The floating script list: the host's scripts, each with run, repeat, detail and exchange, and a
 * stop button shown while one plays.
 */
public class ScriptView extends FrameLayout {

    // The item that plays; playScaledMotionEvent reads its "caller" screen size.
    public static ScriptItem playingItem;
    // Passes left to play: 1 plays once, -1 loops until stopped.
    int passesLeft;
    // The events of the script that plays
    JSONArray scriptArray;
    /**
     * Bound to the main looper, so playback and the view swaps it triggers stay on the UI thread.
     */
    final ScriptPlaybackHandler handler = new ScriptPlaybackHandler(this, Looper.getMainLooper());
    final ScriptListAdapter adapter = new ScriptListAdapter(this);
    private final ListView listView;
    private final View stopButton;

    public ScriptView(Context context) {
        super(context);
        inflate(context, R.layout.script_view, this);
        listView = findViewById(R.id.script_list);
        listView.setAdapter(adapter);
        stopButton = findViewById(R.id.script_stop);
        stopButton.setOnClickListener(new ScriptStopListener(this));
        // The window opens on the list, with the stop button hidden.
        setPlayingState(false);
    }

    /**
     * Asks the host for its scripts each time the window is shown, and keeps its "device" block.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // params stays null unless the host returned text that parsed, and both the config and the
        // list then get null.
        JSONObject params = null;
        try {
            String text = AssistantScriptLoader.fetchAssistantParams();
            if (text != null) {
                params = new JSONObject(text);
            }
        } catch (JSONException e) {
            // Only the message is logged. Because params is still null, config is cleared rather
            // than left over from the last attach.
            LogUtils.log(e.getMessage());
        }
        // optJSONObject returns null when "device" is missing or is not an object.
        PluginEntry.config = params == null ? null : params.optJSONObject("device");
        adapter.loadScripts(params == null ? null : params.optJSONArray("scripts"));
    }

    /**
     * Shows the stop button while a script plays, and the list otherwise.
     */
    void setPlayingState(boolean playing) {
        listView.setVisibility(playing ? GONE : VISIBLE);
        stopButton.setVisibility(playing ? VISIBLE : GONE);
    }
}
