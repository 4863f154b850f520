package at.plandata.rdv4m_mobile.util;

import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

public class AuthUtils {
    /**
     * The encoding uses the standard Base64 alphabet that Basic authentication asks for. NO_WRAP
     * keeps the header on one line.
     */
    public static String createBasicAuthHeader(String user, String password) {
        String encodeString = user + ":" + password;
        String authString = "Basic " + Base64.encodeToString(encodeString.getBytes(), Base64.NO_WRAP);
        return authString;
    }

    /**
     * Returns null, not an empty map, when the token is null; callers must handle that.
     */
    public static Map<String, String> createBearerAuthHeaders(String token) {
        Map<String, String> header = null;
        if (token != null) {
            header = new HashMap<>();

            String authString = "Bearer " + token;

            header.put("Authorization", authString);
        }
        return header;
    }
}
