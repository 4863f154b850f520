package at.plandata.rdv4m_mobile.util;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import at.privinia.android.commons.util.StringUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * Helper Klasse für Preferences, wandelt von Objekt in String (JSON) und zurück um.
 */
public final class PrefsHelper {

    private static final String tag = "PrefsHelper";

    private PrefsHelper() {
        //Helper Klasse, kein ctor
    }

    @Nullable
    public static <T> T load(@NonNull Class<T> clazz, @NonNull StringPrefField field) {
        // A missing key, a null argument and a value that StringUtils.isEmpty accepts all give null
        // without touching Gson.
        if (clazz == null || field == null || !field.exists() || StringUtils.isEmpty(field.get())) {
            return null;
        }
        Gson gson = new Gson();
        try {
            return gson.fromJson(field.get(), clazz);
        } catch (JsonSyntaxException e) {
            // Bad JSON is logged and yields null, so callers must handle null the same way as for
            // a missing value.
            Log.e(tag, "Fehler beim Laden von " + clazz.getSimpleName(), e);
        }
        return null;
    }

    /**
     * Replaces whatever JSON was stored before; the object's type is not stored, so load must be
     * given the matching class.
     */
    public static void save(@NonNull Object obj, @NonNull StringPrefField field) {
        Gson gson = new Gson();
        field.put(gson.toJson(obj));
    }

}
