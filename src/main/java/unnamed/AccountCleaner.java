package unnamed;

/**
 * Removal of the IM login kept in the app preferences: at each new IM login and when the user
 * signs out or the session expires.
 */
public class AccountCleaner {

    private static final String KEY_IM_ACCOUNT = AccountStore.KEY_IM_ACCOUNT;
    private static final String KEY_IM_TOKEN = "im_token";

    /**
     * Drops the stored IM account before the given one is kept.
     */
    public static void clearAccount(String account) {
        PreferenceHelper.remove(KEY_IM_ACCOUNT);
        PreferenceHelper.commit();
    }

    /**
     * Drops the stored IM token before the given one is used.
     */
    public static void clearToken(String token) {
        PreferenceHelper.remove(KEY_IM_TOKEN);
        PreferenceHelper.commit();
    }

    /**
     * The IM kit stops talking as the signed-out account.
     */
    public static void clearSessionData() {
        ImSdkFacade.setCurrentAccount(null);
    }

    /**
     * Removes the stored IM login.
     */
    public static void clearPreferences() {
        PreferenceHelper.remove(KEY_IM_ACCOUNT);
        PreferenceHelper.remove(KEY_IM_TOKEN);
        PreferenceHelper.commit();
    }
}
