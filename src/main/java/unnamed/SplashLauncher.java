/*
 * Runs the login step during the splash screen, then tells a callback to open the main screen. A
 * prefixed "isFirst" preference marks the first launch. On that launch the flag is cleared and
 * committed, then activateUser is called. Later launches call backgroundLogin. Both paths share
 * the same response and error handlers. So the main screen opens after any response, and after any
 * failure that carries a throwable.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.dream.wedding.bean.response.LoginResponse;

public class SplashLauncher {
    private final Activity activity;
    private OpenMainCallback listener;

    public SplashLauncher(Context context) {
        // The context must be an Activity; any other type throws ClassCastException here.
        this.activity = (Activity) context;
    }

    public void start(OpenMainCallback callback){
        this.listener = callback;
        boolean isFirst = PreferenceHelper.getBoolean(PrefKeyHelper.getPrefix() + "isFirst", true);
        if(isFirst){
            // The flag is committed before the request is sent, so a failed activation is followed
            // by backgroundLogin on the next launch.
            PreferenceHelper.putBoolean(PrefKeyHelper.getPrefix() + "isFirst", false);
            PreferenceHelper.commit();
            fetchFirstLaunchLoginInfo();
        }else{
            fetchLoginInfo();
        }
    }

    private void fetchLoginInfo(){
        WeddingApi.backgroundLogin(new ResponseCallback<LoginResponse>() {
            @Override
            public void onResponse(LoginResponse data, String msg, int status) {
                handleLoginResponse(data);
            }

            @Override
            public void onFailure(Throwable t) {
                handleLoginError(t);
            }


        });
    }

    private void fetchFirstLaunchLoginInfo(){
        WeddingApi.activateUser(new ResponseCallback<LoginResponse>() {
            @Override
            public void onResponse(LoginResponse data, String msg, int status) {
                handleLoginResponse(data);
            }

            @Override
            public void onFailure(Throwable t) {
                handleLoginError(t);
            }


        });
    }

    private void handleLoginResponse(LoginResponse data){
        // The token and user are stored only when every level down to a non-empty token is
        // present. Otherwise the session stays as it was.
        if (data != null && data.resp != null && data.resp.user != null && !ToolBox.isStringEmpty(data.resp.user.token)) {
            UserSession.setUserToken(data.resp.user.token);
            UserSession.saveUser(data.resp.user);
        }
        // openMain is called whether or not a token was stored.
        if(listener != null){
            listener.openMain();
        }
    }

    private void handleLoginError(Throwable t){
        // A null throwable shows a network toast and closes the splash activity without opening
        // main. A real throwable still opens main.
        if(t == null){
            ToastUtil.showShort("请检查网络是否开启!");
            activity.finish();
        }else{
            if(listener != null){
                listener.openMain();
            }
        }
    }

    public interface OpenMainCallback{
        void openMain();
    }


}
