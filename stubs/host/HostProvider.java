// Stand-in for the dual-app host's providers, not the host's code: it answers the plug-in's two calls
// with what this process holds, so that the plug-in runs under Robolectric.
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.io.File;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "method_assistant_script": the script files the host holds for package_name, under the game's data
 * folder in scripts/, as assistant_params {"device": {...}, "scripts": [...]}. No folder there: no
 * assistant_params. "method_start_detail_activity": keeps the extra_id asked for.
 */
public class HostProvider extends ContentProvider {

    // Billing stand-in: every script is unpaid unless a test sets this.
    public static boolean owned = false;
    public static String detailAsked;

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle reply = new Bundle();
        if ("method_start_detail_activity".equals(method)) {
            detailAsked = extras.getString("extra_id");
            return reply;
        }
        String pkg = extras.getString("package_name");
        File folder = new File(getContext().getFilesDir().getParentFile(), "scripts");
        String[] names = folder.list();
        if (!getContext().getPackageName().equals(pkg) || names == null) {
            return reply;
        }
        Arrays.sort(names);
        try {
            JSONArray scripts = new JSONArray();
            for (int i = 0; i < names.length; i++) {
                scripts.put(new JSONObject().put("scriptId", i + 1).put("scriptName", names[i]).put("scriptPrice", 0)
                        .put("scriptFileName", "scripts/" + names[i]).put("scriptIsOwned", owned).put("isTrial", false));
            }
            JSONObject device = new JSONObject().put("model", Build.MODEL).put("sdk", Build.VERSION.SDK_INT);
            reply.putString("assistant_params", new JSONObject().put("device", device).put("scripts", scripts).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return reply;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
