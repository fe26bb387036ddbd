package unnamed;

/**
 * The signed-in user's IM login, kept in the app preferences after each IM login, and its removal
 * when the user signs out or the session expires.
 */
public class AccountCleaner {

    private static final String KEY_IM_ACCOUNT = "im_account";
    private static final String KEY_IM_TOKEN = "im_token";

    public static void saveAccount(String account) {
        PreferenceHelper.putString(KEY_IM_ACCOUNT, account);
        PreferenceHelper.commit();
    }

    public static void saveToken(String token) {
        PreferenceHelper.putString(KEY_IM_TOKEN, token);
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
