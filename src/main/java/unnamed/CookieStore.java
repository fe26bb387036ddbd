/*
 * Keeps OkHttp cookies in two mirrored layers: a map from host to cookies keyed by name, domain
 * and path, and SharedPreferences. In preferences, each cookie is a Base64 Java-serialized
 * SerializableCookie stored under "cookie_" plus its key. Each host entry lists its cookie keys
 * joined by commas, and the constructor rebuilds the map from those two kinds of entry. saveCookie
 * and loadCookies are synchronized on the store: they change the map first, then rewrite the
 * host's key list and apply the edit asynchronously.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies of the app's HTTP clients, kept per host in memory and in the "cookie_store"
 * preferences, so a login cookie outlives the process. An expired cookie is dropped when it is
 * saved or loaded.
 */
public class CookieStore {

    private static final String PREF_NAME = "cookie_store";
    private static final String COOKIE_PREFIX = "cookie_";

    private final SharedPreferences prefs;
    /**
     * host -> (name@domain/path -> cookie)
     */
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();

    public CookieStore(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Every non-prefixed entry is a host holding the comma-joined keys of its cookies.
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // Only host entries are walked here; the prefixed cookie entries are reached through
            // the keys their host lists.
            if (entry.getKey().startsWith(COOKIE_PREFIX) || !(entry.getValue() instanceof String)) {
                continue;
            }
            Map<String, Cookie> hostCookies = new HashMap<>();
            // TextUtils.split on an empty string gives an empty array, so a host whose cookies
            // were all removed comes back with an empty map.
            for (String key : TextUtils.split((String) entry.getValue(), ",")) {
                Cookie cookie = decode(prefs.getString(COOKIE_PREFIX + key, null));
                // A key whose entry is missing or fails to decode is left out of memory; the
                // stored list keeps it until the host's list is next rewritten.
                if (cookie != null) {
                    hostCookies.put(key, cookie);
                }
            }
            cookies.put(entry.getKey(), hostCookies);
        }
    }

    public synchronized void saveCookie(HttpUrl url, Cookie cookie) {
        String host = url.host();
        Map<String, Cookie> hostCookies = cookies.get(host);
        if (hostCookies == null) {
            hostCookies = new HashMap<>();
            cookies.put(host, hostCookies);
        }
        // Example: name "sid", domain "d", path "/p" give key "sid@d/p"; a later cookie with the
        // same three parts replaces it.
        String key = keyOf(cookie);
        SharedPreferences.Editor editor = prefs.edit();
        if (isExpired(cookie)) {
            // A server expires a cookie by sending it again with a past date.
            hostCookies.remove(key);
            editor.remove(COOKIE_PREFIX + key);
        } else {
            hostCookies.put(key, cookie);
            editor.putString(COOKIE_PREFIX + key, encode(cookie));
        }
        // The key list is rewritten on every save, expired or not, so preferences match the
        // in-memory map for this host.
        editor.putString(host, TextUtils.join(",", hostCookies.keySet()));
        editor.apply();
    }

    /**
     * Returns the unexpired cookies stored under the URL's exact host as a new list; an unknown
     * host gives an empty list.
     */
    public synchronized List<Cookie> loadCookies(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies == null) {
            return result;
        }
        // An explicit iterator lets expired entries be removed while walking; removing through the
        // map inside a for-each would throw ConcurrentModificationException.
        Iterator<Map.Entry<String, Cookie>> iterator = hostCookies.entrySet().iterator();
        boolean removed = false;
        SharedPreferences.Editor editor = prefs.edit();
        while (iterator.hasNext()) {
            Map.Entry<String, Cookie> entry = iterator.next();
            if (isExpired(entry.getValue())) {
                iterator.remove();
                editor.remove(COOKIE_PREFIX + entry.getKey());
                removed = true;
            } else {
                result.add(entry.getValue());
            }
        }
        // Preferences are written only when something expired, so a plain read costs no write.
        if (removed) {
            editor.putString(url.host(), TextUtils.join(",", hostCookies.keySet()));
            editor.apply();
        }
        return result;
    }

    private static String keyOf(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }

    private static boolean isExpired(Cookie cookie) {
        // expiresAt is in epoch milliseconds; a cookie expiring exactly now still counts as live.
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    private static String encode(Cookie cookie) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(new SerializableCookie(cookie));
            // Closing flushes the object stream's buffered bytes before toByteArray reads them.
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    private static Cookie decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(encoded, Base64.NO_WRAP)));
            // Unreadable data logs its stack trace and yields null, which the constructor treats
            // as a missing cookie.
            return ((SerializableCookie) in.readObject()).getCookies();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
