package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;

/**
 * The hosts the app talks to: the web host that ApiRequest puts in front of every path, the
 * mobile host of the shared web pages and the OSS endpoint that uploads go to. Each is read from
 * the "app_config" preferences, so a run can point the app at another backend, and falls back to
 * the value in the app's resources.
 */
public class AppConfig {

    private static final String PREF_NAME = "app_config";
    private static final String KEY_WEB_HOST = "web_host";
    private static final String KEY_MOBILE_HOST = "mobile_host";
    private static final String KEY_OSS_ENDPOINT = "oss_endpoint";

    private static AppConfig instance;

    private final Context context;
    private final SharedPreferences prefs;

    private AppConfig(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig(BaseApplication.getInstance());
        }
        return instance;
    }

    public String getWebHost() {
        return prefs.getString(KEY_WEB_HOST, context.getString(R.string.default_web_host));
    }

    /**
     * Whether the url is on the web host's host: only such pages get the user's login.
     */
    public boolean isWebHostUrl(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(getWebHost()).getHost());
    }

    public String getMobileHost() {
        return prefs.getString(KEY_MOBILE_HOST, context.getString(R.string.default_mobile_host));
    }

    public String getOssEndpoint() {
        return prefs.getString(KEY_OSS_ENDPOINT, context.getString(R.string.default_oss_endpoint));
    }

    /**
     * IM account of the app's own wedding counselor, to whom the tool pages open a chat.
     */
    public String getAppId() {
        return context.getString(R.string.counselor_im_account);
    }
}
