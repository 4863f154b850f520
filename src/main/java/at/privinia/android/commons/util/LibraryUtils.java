/*
 * Loads the whole raw resource into memory, decodes it as UTF-8 and parses it as one JSON array,
 * mapping each element to an immutable Library in array order. Read and parse errors are logged as
 * a warning and end the loading; they never reach the caller.
 */
package at.privinia.android.commons.util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the list of the software libraries an app uses from a raw resource: a JSON array of
 * objects with the keys name, version, author, license, libraryWebsite and authorWebsite.
 */
public final class LibraryUtils {

    private LibraryUtils() {
    }

    /**
     * @param context  any context of the app
     * @param rawResId the raw resource that holds the list
     * @return the libraries in the order of the resource; empty where it can't be read
     */
    public static List<Library> getLibraries(Context context, int rawResId) {
        List<Library> libraries = new ArrayList<>();
        // The try-with-resources closes the resource stream even when reading or parsing throws.
        try (InputStream in = context.getResources().openRawResource(rawResId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The length of a raw resource isn't known ahead, so the loop reads 4 KB chunks until
            // read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoding only after every chunk is collected keeps a multi-byte UTF-8 character
            // intact when it is split between two chunks.
            JSONArray array = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws JSONException for an element that is not an object; the
                // catch then returns the libraries already added, so the result can hold the first
                // entries instead of being empty.
                JSONObject o = array.getJSONObject(i);
                // optString with a null default leaves a field null where its key is missing, so
                // every getter of Library can return null.
                libraries.add(new Library(o.optString("name", null), o.optString("version", null),
                        o.optString("author", null), o.optString("license", null),
                        o.optString("libraryWebsite", null), o.optString("authorWebsite", null)));
            }
        } catch (IOException | JSONException e) {
            // Logged only; the caller sees just a shorter or empty list.
            android.util.Log.w("LibraryUtils", "library list not readable", e);
        }
        return libraries;
    }

    /**
     * One software library.
     */
    public static class Library {
        private final String name;
        private final String version;
        private final String author;
        private final String license;
        private final String libraryWebsite;
        private final String authorWebsite;

        public Library(String name, String version, String author, String license, String libraryWebsite, String authorWebsite) {
            this.name = name;
            this.version = version;
            this.author = author;
            this.license = license;
            this.libraryWebsite = libraryWebsite;
            this.authorWebsite = authorWebsite;
        }

        public String getName() {
            return name;
        }

        public String getVersion() {
            return version;
        }

        public String getAuthor() {
            return author;
        }

        public String getLicense() {
            return license;
        }

        public String getLibraryWebsite() {
            return libraryWebsite;
        }

        public String getAuthorWebsite() {
            return authorWebsite;
        }
    }
}
