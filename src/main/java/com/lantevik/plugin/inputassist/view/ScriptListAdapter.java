/*
 * List adapter for the script list. loadScripts turns a JSON array of script entries into
 * ScriptItem objects and starts a background ScriptLoadRunnable that loads each item's script,
 * unless one is already running. getView inflates or reuses rows through ScriptItemHolder and
 * binds the name and click handlers for detail, run and exchange. The items vector and the loading
 * flag are shared with the background loader, which copies the list and clears the flag when it
 * ends.
 */
package com.lantevik.plugin.inputassist.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.lantevik.plugin.LogUtils;
import com.lantevik.plugin.inputassist.PluginEntry;
import com.lantevik.plugin.inputassist.R;

import java.io.File;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ScriptListAdapter extends BaseAdapter {
    /**
     * A Vector, because the background loader reads it from its own thread while this adapter
     * rebuilds it.
     */
    Vector<ScriptItem> items = new Vector<>();
    final ScriptView scriptView;
    /**
     * Set here when a loader starts and cleared by ScriptLoadRunnable when it finishes. Only one
     * loader runs at a time; a running one picks up a changed list itself.
     */
    boolean loading = false;

    ScriptListAdapter(ScriptView sv) {
        scriptView = sv;
    }

    void loadScripts(JSONArray scripts) {
        // A null array keeps the current list and only shows a toast.
        if (scripts != null) {
            items.clear();
            LogUtils.log("list:" + scripts.toString());
            for (int i = 0; i < scripts.length(); i++) {
                ScriptItem item = new ScriptItem();
                try {
                    // An index that is not a JSON object throws JSONException, so that entry is
                    // skipped and the rest still load.
                    JSONObject scriptObj = scripts.getJSONObject(i);
                    item.setScriptId(scriptObj.optInt("scriptId"));
                    String name = scriptObj.optString("scriptName");
                    // The name is cut at the first ".txt", so "farm.txt" and "farm.txt.bak" both
                    // become "farm".
                    if (!TextUtils.isEmpty(name) && name.contains(".txt")) {
                        name = name.substring(0, name.indexOf(".txt"));
                    }
                    item.setScriptName(name);
                    item.setPrice(scriptObj.optInt("scriptPrice"));
                    // The file path is built from the parent of the target app's files directory
                    // plus the entry's file name.
                    item.setFileName(PluginEntry.targetAppContext.getFilesDir().getParent() + File.separator + scriptObj.optString("scriptFileName"));
                    item.setOwned(scriptObj.optBoolean("scriptIsOwned"));
                    item.setTrial(scriptObj.optBoolean("isTrial"));
                    items.add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // If a load is already running, its loop copies the list again once it sees that the
            // items have changed, so no second thread is needed.
            if (!loading) {
                loading = true;
                new Thread(new ScriptLoadRunnable(this)).start();
            }
            // The list redraws now with names only; the scripts arrive later from the background
            // thread.
            notifyDataSetChanged();
        } else {
            Toast.makeText(scriptView.getContext(), R.string.no_data, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across reloads.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ScriptItemHolder holder;
        // A new row is inflated and its subviews cached in a holder stored as the row's tag; a
        // recycled row reads that holder back.
        if (convertView == null) {
            view = View.inflate(scriptView.getContext(), R.layout.item, null);
            holder = new ScriptItemHolder(scriptView);
            holder.nameView = view.findViewById(R.id.s_name);
            holder.moreButton = view.findViewById(R.id.s_more);
            holder.runButton = view.findViewById(R.id.s_btn_run);
            holder.exchangeButton = view.findViewById(R.id.s_btn_exchange);
            holder.runRepeatBox = view.findViewById(R.id.s_btn_run_repeat);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ScriptItemHolder) view.getTag();
        }
        ScriptItem item = (ScriptItem) getItem(position);
        if (item != null) {
            holder.nameView.setText(item.getScriptName());
            // New listeners are set on every bind, so a recycled row always acts on the item it
            // currently shows.
            holder.moreButton.setOnClickListener(new ScriptDetailClickListener(this, item));
            holder.runButton.setOnClickListener(new ScriptRunClickListener(this, item, holder));
            holder.exchangeButton.setOnClickListener(new ScriptExchangeClickListener(this));
        }
        return view;
    }
}
