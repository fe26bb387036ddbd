/*
 * Adapts OkHttp's CookieJar to a CookieStore. Each cookie from a response is saved one at a time,
 * keyed with the request URL, and the cookies for a request come straight from the store's lookup
 * for that URL. The store is supplied once in the constructor and used for every call.
 */
package unnamed;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieJarImpl implements CookieJar {
    /**
     * The store is set once and never replaced; every save and load goes through it.
     */
    private CookieStore cookieStore;
    public CookieJarImpl(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // A null or empty list skips the store, so it is never called with nothing to save.
        if(cookies  != null && cookies.size() > 0) {
            for(Cookie cookie: cookies) {
                cookieStore.saveCookie(url, cookie);
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
      // Filtering by domain, path and expiry is left entirely to the store; this method adds no
      // checks of its own.
      return cookieStore.loadCookies(url);
    }
}
