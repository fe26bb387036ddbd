/*
 * Logs the app user in to NIM in two steps. loginWithUser posts the user's id, phone, nickname,
 * avatar and a JSON extension block to WeddingApi.getImToken, then hands a non-empty token from
 * the reply to loginIm, using the user's guid as the IM account. loginIm calls ImSdkFacade.login;
 * on success, onLoginSuccess applies the notification settings and stores the account before
 * LoginCallback.onLoginSuccess runs. Each failure is reported through one LoginCallback method,
 * and a null callback is tolerated everywhere. The file also writes the profile extension field
 * and asks the backend to block or unblock an IM account, reporting the result with toasts.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.bean.pojo.ImExtendInfo;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.bean.response.GetImTokenResponse;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.HashMap;

/**
 * IM 登录相关工具类
 */
public class ImLoginHelper {

    /**
     * 用户登录，获取IMToken,登录IM
     */
    public static void loginWithUser(User userBean, final LoginCallback ca) {
        // Request parameters for getImToken. The guid becomes a string by concatenation with "",
        // and null profile values go in as null, which HashMap allows.
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("user_id", "" + userBean.guid);
        paras.put("phone", userBean.phone);
        paras.put("nick_name", userBean.nickName);
        paras.put("head_image", userBean.headImage);
        //拓展数据，商家认证状态、商家类别、商家ID
        ImExtendInfo info = new ImExtendInfo("" + userBean.certificateStatus,
                userBean.sellerCategoryFirstName, "" + userBean.sellerId);
        // The extension block is serialized by fastjson into one JSON string under ext_info.
        paras.put("ext_info", JSON.toJSONString(info));
        WeddingApi.getImToken(paras, new ResponseCallback<GetImTokenResponse>() {
            @Override
            public void onError(GetImTokenResponse imTokenResp, String message, int code) {
                Logger.logError("=onError=获取imToken失败=", "msg=" + message + "／status=" + code);
                if (ca != null) {
                    ca.onTokenFailed();
                }
            }

            @Override
            public void onResponse(GetImTokenResponse imTokenResp, String message, int code) {
                // Three checks come before login: a response, its resp body and a non-empty token.
                // Any missing piece ends in onTokenFailed.
                if (imTokenResp != null && imTokenResp.resp != null) {
                    if (!ToolBox.isStringEmpty(imTokenResp.resp.token)) {
                        // The IM account is the user's guid as a string, the same value that was
                        // sent as user_id.
                        String imAccount = String.valueOf(userBean.guid);
                        String imToken = imTokenResp.resp.token;
                        Logger.logError("==成功获取imToken=", "=im_token=");
                        ImLoginHelper.loginIm(imAccount, imToken, ca);
                    } else {//im_token为空
                        Logger.logError("=onResponse0=获取imToken失败=", "=im_token=");
                        if (ca != null) {
                            ca.onTokenFailed();
                        }
                    }
                } else {//获取到的bean为null
                    Logger.logError("=onResponse1=获取imToken失败=", "=im_token=");
                    if (ca != null) {
                        ca.onTokenFailed();
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Logger.logError("=onFailure=获取imToken失败=", "=im_token=");
                if (ca != null) {
                    ca.onTokenFailed();
                }
            }
        });
    }


    /**
     * 登录云信服务,如果失败则回调callback
     *
     * @param imAccount
     * @param imToken
     * @param callback
     */
    public static void loginIm(String imAccount, String imToken, final LoginCallback callback) {
        // Only the account is logged; the second line logs a fixed label, not the token value.
        Logger.logError("==IM开始登陆===", "=imAccount==" + imAccount);
        Logger.logError("==IM开始登陆===", "==imToken===");

        ImSdkFacade.login(new LoginInfo(imAccount, imToken), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                Logger.logError("==IM登陆结果==", "==IM登陆成功==");
                final String account = loginInfo.getAccount();
                final String token = loginInfo.getToken();
                //执行登陆后的动作
                onLoginSuccess(account, token);
                // By this point onLoginSuccess has already applied the notification settings and
                // stored the account.
                if (callback != null) {
                    callback.onLoginSuccess();
                }
            }

            @Override
            public void onFailed(int code) {
                Logger.logError("==IM登陆结果==", "==IM登陆失败==" + code);
                if (callback != null) {
                    callback.onLoginFailed(code);
                }
            }

            @Override
            public void onException(Throwable throwable) {
                Logger.logError("==IM登陆结果==", "==IM登陆失败==" + throwable.getMessage());
                if (callback != null) {
                    callback.onLoginException(throwable);
                }
            }
        });
    }

    /****************************************
     * 登陆
     *******************************/
    private static void onLoginSuccess(String account, String token) {
        //配置通知
        applyNotificationConfig();
        // The account and token from the SDK's LoginInfo go to AccountCleaner first, and then
        // AccountStore.saveAccount stores the account.
        AccountCleaner.clearAccount(account);
        AccountCleaner.clearToken(token);
        //保存账号
        AccountStore.saveAccount(account);
    }

    /**
     * Turns notifications on or off from NotificationPrefs, then loads the saved status-bar
     * config. If none is saved, a default from AccountStore is built and saved so that later
     * logins reuse it. The resulting config is passed to NIMClient.
     */
    private static void applyNotificationConfig() {
        // 初始化消息提醒
        NIMClient.toggleNotification(NotificationPrefs.isNotificationEnabled());

        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = NotificationPrefs.getStatusBarConfig();
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = AccountStore.buildNotificationConfig();
            NotificationPrefs.saveStatusBarConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }


    /**
     * Outcomes of loginWithUser and loginIm. onTokenFailed covers the backend token step, and the
     * other three carry the success, failure code or exception of the IM login.
     */
    public interface LoginCallback {
        void onLoginSuccess();

        void onTokenFailed();

        void onLoginFailed(int code);

        void onLoginException(Throwable throwable);
    }


    /**************************************************
     * 更新拓展信息*********************************************
     ***************************************/
    /**
     * 修改用户拓展信息
     *
     * @param extendStr
     */
    public static void updateExtendInfo(String extendStr) {
        // Writes extendStr to the EXTEND profile field. The result is ignored, so the caller hears
        // nothing of success or failure.
        UserInfoUpdater.updateField(
                UserInfoFieldEnum.EXTEND,
                extendStr,
                new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {


                    }
                });
    }

    /****************************************
     * 封禁解封账户
     *******************************/
    /**
     * 封禁
     *
     * @param cu 账号信息
     */
    public static void banAccount(final long cu) {
        // Asks the backend to block account cu. The success toast appears only for a non-null
        // response with retcode 0; any other response shows nothing, and a transport failure shows
        // the failure toast.
        WeddingApi.blockIm(cu, new ResponseCallback<RootPojo>() {
            @Override
            public void onResponse(RootPojo response, String originalJsonString,
                                   int statusCode) {
                if (response != null
                        && response.retcode == 0) {
                    ToastUtil.showLong(cu + "账户封禁成功");
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                ToastUtil.showLong(cu + "账户封禁失败");
            }
        });
    }

    /**
     * 解封
     *
     * @param cu 账号信息
     */
    public static void unbanAccount(final long cu) {
        // Unblocks account cu, using the same rule as banAccount: a toast on retcode 0 and a
        // failure toast on transport failure.
        WeddingApi.unblockIm(cu, new ResponseCallback<RootPojo>() {
            @Override
            public void onResponse(RootPojo response, String originalJsonString,
                                   int statusCode) {
                if (response != null
                        && response.retcode == 0) {
                    ToastUtil.showLong(cu + "账户解禁成功");
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                ToastUtil.showLong(cu + "账户解禁失败");
            }
        });
    }
}
