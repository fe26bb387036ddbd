/*
 * Makes an OkHttp Cookie storable with Java serialization. writeObject writes nine cookie fields
 * in a fixed order, and readObject reads them back in that same order to rebuild a Cookie.
 * getCookies returns the rebuilt cookie when one exists, or otherwise the one passed to the
 * constructor.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableCookie implements Serializable {
    /**
     * Marked transient and never written by default serialization, so on an instance created by
     * deserialization it stays null.
     */
    private transient final  Cookie cookie;

    /**
     * Set only by readObject; it stays null on instances built through the constructor.
     */
    private transient Cookie decodedCookie;
    public SerializableCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    public Cookie getCookies() {
        Cookie bestCookie = cookie;
        if(decodedCookie != null) {
            bestCookie = decodedCookie;
        }
        return bestCookie;
    }

    /**
     * The write order is name, value, expiry, domain, path, then four flags; readObject depends on
     * exactly this order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookie.name());
        out.writeObject(cookie.value());
        out.writeLong(cookie.expiresAt());
        out.writeObject(cookie.domain());
        out.writeObject(cookie.path());
        out.writeBoolean(cookie.secure());
        out.writeBoolean(cookie.httpOnly());
        out.writeBoolean(cookie.hostOnly());
        out.writeBoolean(cookie.persistent());
    }

    private void readObject(ObjectInputStream in) throws IOException,ClassNotFoundException {
        String name = (String)in.readObject();
        String value = (String)in.readObject();
        long expiresAt = in.readLong();
        String domain = (String)in.readObject();
        String path = (String)in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        // persistent flag is read but not used
        in.readBoolean();
        Cookie.Builder builder = new Cookie.Builder()
                .name(name)
                .value(value)
                .expiresAt(expiresAt);
        // For a host-only cookie the domain is restored with hostOnlyDomain, so it will not match
        // subdomains; otherwise domain() is used, which also matches them.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;

        decodedCookie = builder.build();
    }
}
