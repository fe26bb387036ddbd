/*
 * Runs login for a host activity, either by third-party OAuth through UMShareAPI (WeChat, Sina
 * Weibo, QQ) or by phone number plus SMS code. attachView must run first, because it supplies the
 * activity, the view and shareApi that every path uses; detachView clears the activity and view.
 * The third-party path goes doOauthVerify, then authListener, then fetchPlatformInfo, then (for
 * Sina only) checkSinaToken, then loginThird, ending in either the bind-phone screen or
 * onLoginSuccess. Phone login calls onLoginSuccess directly, and saveLoginState then stores the
 * session, switches the database and posts events. The host must forward onActivityResult so the
 * SDK can deliver OAuth results.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.dream.wedding.R;
import com.dream.wedding.ad.ADH5Activity;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.eventbus.HomeRedIconUpdateEvent;
import com.dream.wedding.bean.eventbus.LoginEvent;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SinaCheckModel;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.bean.response.LoginResponse;
import com.dream.wedding.bean.response.ThirdLoginResponse;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.wedding.PlatformActiveActivity;
import com.dream.wedding.ui.main.MainActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class LoginPresenterImpl implements LoginPresenter {

	/**
	 * Platform codes sent to the server as the type argument of thirdPartyLogin.
	 */
	private static final int TYPE_WEIXIN = 1;
	private static final int TYPE_QQ = 2;
	private static final int TYPE_SINA = 3;

	private BaseFragmentActivity activity;

	private final String tag = "LoginPresenterImpl";

	private UMShareAPI shareApi;

	private String thirdUid;

	private LoginView view;

	/**
	 * Defaults to 0, so saveLoginState calls setResult(0) unless a negative value is set to skip
	 * it.
	 */
	private int resultCode;

	public void attachView(BaseFragmentActivity activity, LoginView view) {
		this.activity = activity;
		// shareApi is bound to this activity and is reused by every OAuth call and by
		// onActivityResult.
		shareApi = UMShareAPI.get(activity);
		this.view = view;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	@Override
	public void detachView() {
		this.activity = null;
		this.view = null;
	}


	/**
	 * Shared listener for all three doOauthVerify calls. On success it hands the OAuth map on to
	 * fetchPlatformInfo.
	 */
	private UMAuthListener authListener = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> info) {
			Logger.logDebug(tag, "UMAuthListener onComplete");
			if (view != null) {
				view.onAuthComplete(platform, action, info);
			}
			// A null map means authorization gave nothing usable, so the profile step is skipped
			// and a failure toast is shown.
			if (info != null) {
				fetchPlatformInfo(platform, info);
			} else {
				ToastUtil.showShort(ToolBox.getString(R.string.shouquan_shibai));
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable error) {
			// Only action code 0 reaches the view; every other action is just logged. onCancel
			// below follows the same rule.
			if (view != null && action == 0) {
				view.onAuthError(platform, action, error);
			}
			Logger.logDebug(tag, "UMAuthListener onError");
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			if (view != null && action == 0) {
				view.onCancel(platform, action);
			}
			Logger.logDebug(tag, "UMAuthListener onCancel");
		}
	};

	private void fetchPlatformInfo(final SHARE_MEDIA platform, final Map<String, String> info) {
		for (String key : info.keySet()) {
			Log.e("=========0==========", "=key=" + key);
		}
		// A second SDK call fetches the profile. The outer info map from OAuth supplies the uid
		// and access token, while data here supplies the profile fields and the WeChat unionid.
		shareApi.getPlatformInfo(activity, platform, new UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA platform) {

			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
				// type starts as QQ and is overwritten for Sina and WeChat. Any other platform
				// gets -1.
				int type = TYPE_QQ;

				// Only action code 2 with a non-null profile map continues; otherwise a failure
				// toast ends the flow.
				if (action != 2 || data == null) {
					ToastUtil.showShort(ToolBox.getString(R.string.shouquan_shibai));
					return;
				}
				if (!TextUtils.isEmpty(info.get("uid"))) {
					Logger.logError("ThirdUid", info.get("uid"));
				}
				// The id source differs per platform. QQ and Sina take uid from the OAuth map,
				// while WeChat takes unionid from the profile map. A missing id shows a failure
				// toast and stops. The id is kept in the thirdUid field.
				if (platform == SHARE_MEDIA.QQ) {
					if (info == null || TextUtils.isEmpty(info.get("uid"))) {
						ToastUtil.showShort(String.format(ToolBox.getString(R.string.disanfang_denglu_shibai),
								platform.name()));
						return;
					}
					thirdUid = info.get("uid");
				} else if (platform == SHARE_MEDIA.SINA) {
					type = TYPE_SINA;
					if (info.get("uid") == null) {
						ToastUtil.showShort(String.format(ToolBox.getString(R.string.disanfang_denglu_shibai),
								platform.name()));
						return;
					}
					thirdUid = info.get("uid");
				} else if (platform == SHARE_MEDIA.WEIXIN) {
					type = TYPE_WEIXIN;
					if (data.get("unionid") == null) {
						ToastUtil.showShort(String.format(ToolBox.getString(R.string.disanfang_denglu_shibai),
								platform.name()));
						return;
					}
					thirdUid = data.get("unionid");
					Logger.logError("ThirdWeixinUnionid", "" + thirdUid);
				} else {
					type = -1;
				}
				String nickName = "";
				String profile_image_url = "";
				// For Sina the nickname is screen_name, or name when screen_name is empty, and the
				// avatar is optional. Other platforms try screen_name then nickName, and
				// profile_image_url then headimgurl, and both fields are required.
				if (platform == SHARE_MEDIA.SINA) {
					if (!TextUtils.isEmpty(data.get("screen_name"))) {
						nickName = data.get("screen_name");
					} else {
						nickName = data.get("name");
					}

					if (!TextUtils.isEmpty(data.get("profile_image_url"))) {
						profile_image_url = data.get("profile_image_url");
					}
				} else {
					if (data.get("screen_name") != null) {
						nickName = data.get("screen_name");
					} else if (data.get("nickName") != null) {
						nickName = data.get("nickName");
					} else {
						ToastUtil.showShort(String.format(ToolBox.getString(R.string.disanfang_denglu_shibai),
								platform.name()));
						return;
					}
					if (data.get("profile_image_url") != null) {
						profile_image_url = data.get("profile_image_url");
					} else if (data.get("headimgurl") != null) {
						profile_image_url = data.get(("headimgurl"));
					} else {
						ToastUtil.showShort(String.format(ToolBox.getString(R.string.disanfang_denglu_shibai),
								platform.name()));
						return;
					}
				}
				// The last gate needs a non-empty id and nickname. Sina additionally needs the
				// OAuth accessToken so the server-side token check can run first.
				if (!TextUtils.isEmpty(thirdUid) && !TextUtils.isEmpty(nickName)) {
					if (platform == SHARE_MEDIA.SINA) {
						if (info.get("accessToken") != null) {
							String accessToken = info.get("accessToken");
							checkSinaToken(accessToken, thirdUid, nickName, profile_image_url);
						} else {
							ToastUtil.showShort(String.format(ToolBox.getString(R.string.disanfang_denglu_shibai),
									platform.name()));
						}
					} else {
						Logger.logDebug(tag, "登录成功");
						loginThird(thirdUid, nickName, profile_image_url, type);
					}
				} else {
					ToastUtil.showShort(ToolBox.getString(R.string.shouquan_shibai));
				}
			}

			@Override
			public void onError(SHARE_MEDIA platform, int action, Throwable error) {
				ToastUtil.showShort(ToolBox.getString(R.string.shouquan_shibai));
			}

			@Override
			public void onCancel(SHARE_MEDIA platform, int action) {

			}
		});
	}

	private void checkSinaToken(final String token, final String uid, final String nickName,
			final String avatarurl) {
		// This dialog stays up on success. loginThird shows the dialog again, and the login
		// response later dismisses it. Failures dismiss it here.
		DialogHelper.showLoading(activity, "", false);
		HashMap<String, Object> map = new HashMap<>();
		map.put("access_token", token);
		// Posts the access token as a form to Weibo's token-info endpoint. The returned uid must
		// match the uid from OAuth.
		ApiRequest request = ApiRequest.create("https://api.weibo.com/oauth2/get_token_info", map);
		ResponseCallback respCallback = new ResponseCallback<SinaCheckModel>(activity.activityChecker) {

			@Override
			public void onError(SinaCheckModel model, String message, int code) {
				ToastUtil.showShort(ToolBox.getString(R.string.shouquan_shibai));
				DialogHelper.dismissLoading(activity);
			}

			@Override
			public void onResponse(SinaCheckModel model, String message, int code) {

				// uid is non-empty at this point, so a null model.uid counts as a mismatch.
				if (model != null && TextUtils.equals(uid, model.uid)) {
					loginThird(uid, nickName, avatarurl, TYPE_SINA);
				} else {
					ToastUtil.showShort(ToolBox.getString(R.string.shouquan_shibai));
					DialogHelper.dismissLoading(activity);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				ToastUtil.showShort(ToolBox.getString(R.string.shouquan_shibai));
				DialogHelper.dismissLoading(activity);
			}
		};
		request.postForm(SinaCheckModel.class, respCallback);
	}

	private void loginThird(String uid, final String nickName, final String headImage, final int type) {
		// A detached presenter stops here before any dialog or request.
		if (activity == null) {
			return;
		}
		DialogHelper.showLoading(activity, "", false);
		ResponseCallback<ThirdLoginResponse> rc = new ResponseCallback<ThirdLoginResponse>(activity.activityChecker) {

			@Override
			public void onError(ThirdLoginResponse root, String message, int code) {
				super.onError(root, message, code);
				ToastUtil.showShort("登录失败");
				DialogHelper.dismissLoading(activity);
			}

			@Override
			public void onResponse(ThirdLoginResponse root, String message, int code) {
				// The dialog is dismissed before the checks, so a null root or resp ends silently
				// with it closed.
				DialogHelper.dismissLoading(activity);
				if (root == null || root.resp == null) {
					return;
				}
				// When the server flags needBindPhone as 1, the user goes to phone binding with
				// the same uid, name, avatar and type. Otherwise the returned user is logged in.
				if (root.resp.needBindPhone == 1) {
					goBindPhone(uid, nickName, headImage, type);
				} else {
					onLoginSuccess(root.resp.user);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				ToastUtil.showShort("登录失败");
				DialogHelper.dismissLoading(activity);
			}

		};
		WeddingApi.thirdPartyLogin(uid, nickName, headImage, type, rc, activity
				.createHeaderEvent(-1));
	}

	private void goBindPhone(String uid, String nickName, String avatar, int type) {
		// Only LoginActivity hosts the bind-phone screen; any other host does nothing here.
		if (activity instanceof LoginActivity) {
			((LoginActivity) activity).showBindPhone(uid, nickName, avatar, type);
		}
	}

	@Override
	public void loginWithWeixin(BaseFragmentActivity activity) {
		if (view != null) {
			view.onLoginStart();
		}
		// A missing WeChat app reports code 1001 to the view, and missing QQ reports 1002. Sina
		// has no install check.
		if(!ToolBox.isWeChatInstalled()){
			if(view!=null){
				view.onLoginFailed(1001);
			}
			return;
		}
		SHARE_MEDIA media = SHARE_MEDIA.WEIXIN;
		shareApi.doOauthVerify(activity, media, authListener);
	}

	@Override
	public void loginWithSina(BaseFragmentActivity activity) {
		if (view != null) {
			view.onLoginStart();
		}
		SHARE_MEDIA media = SHARE_MEDIA.SINA;
		shareApi.doOauthVerify(activity, media, authListener);
	}

	@Override
	public void loginWithQq(BaseFragmentActivity activity) {
		if (view != null) {
			view.onLoginStart();
		}
		if(!shareApi.isInstall(activity, SHARE_MEDIA.QQ)){
			if(view !=null){
				view.onLoginFailed(1002);
			}
			return;
		}
		SHARE_MEDIA media = SHARE_MEDIA.QQ;
		shareApi.doOauthVerify(activity, media, authListener);
	}

	@Override
	public void release() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// shareApi is null until attachView, so results arriving earlier are dropped.
		if (shareApi != null) {
			shareApi.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void loginByPhone(String phoneNumber, String certCode) {
		// The dialog is dismissed in each failure branch, or by saveLoginState on success.
		DialogHelper.showLoading(activity, "正在登录", false);
		HashMap<String, Object> requestParames = new HashMap<>();
		requestParames.put("phone", phoneNumber);
		requestParames.put("code", certCode);
		ResponseCallback rc = new ResponseCallback<LoginResponse>(activity.activityChecker) {
			@Override
			public void onPreLoaded(String json, LoginResponse object) {
				super.onPreLoaded(json, object);
			}

			@Override
			public void onResponse(LoginResponse root, String message, int code) {

				// Success needs root, resp and user all present. Otherwise the server's msg is
				// shown, falling back to a generic message.
				if (root != null && root.resp != null && root.resp.user != null) {
					onLoginSuccess(root.resp.user);
				} else {
					if (root != null && !ToolBox.isStringEmpty(root.msg)) {
						DialogHelper.dismissLoading(activity);
						ToastUtil.showLong(root.msg);
					} else {
						DialogHelper.dismissLoading(activity);
						ToastUtil.showLong("登陆失败");
					}
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				ToastUtil.showShort("登录失败");
				DialogHelper.dismissLoading(activity);
			}

			@Override
			public void onError(LoginResponse response, String message, int code) {
				// Shows the callback message when present, otherwise the generic login-failed
				// text.
				if (message != null) {
					ToastUtil.showShort(message);
				} else {
					ToastUtil.showShort("登录失败");
				}
				DialogHelper.dismissLoading(activity);
			}
		};
		WeddingApi.userLogin(requestParames, rc, activity
				.createHeaderEvent(-1));
	}

	public void onLoginSuccess(User userResponse) {
		// The session is saved before the IM login starts, so the IM step runs on stored state.
		Logger.logError("==APP登陆成功==", "user_id=" + userResponse.guid);
		saveLoginState(userResponse);
		checkSdkVersion(userResponse);
	}

	private void checkSdkVersion(User user) {
		// Only IM failure code 201 is shown, as a request to upgrade the SDK; every other outcome
		// is ignored.
		ImLoginHelper.loginWithUser(user, new ImLoginHelper.LoginCallback() {

			@Override
			public void onLoginSuccess() {
			}

			@Override
			public void onLoginException(Throwable e) {
			}

			@Override
			public void onLoginFailed(int code) {
				if(code == 201){
					ToastUtil.showLong("客户端版本不对，需升级sdk");
				}
			}

			@Override
			public void onTokenFailed() {
			}

		});
	}

	private void saveLoginState(User userResponse) {
		// The old user data is cleared before the new token and user are stored. The database is
		// released and then reopened under userId + "mhl_db", so each user gets a separate store.
		// The events afterwards tell other screens about the login.
		DialogHelper.dismissLoading(activity);
		UserSession.clearUserInfo();
		UserSession.setUserToken(userResponse.token);
		UserSession.saveUser(userResponse);
		UserSession.saveIsException(userResponse);
		UserSession.setStrategyCollectSuccess(userResponse.strategyCollectSuccess);
		DatabaseManager.getInstance().release();
		DatabaseManager.resetInstance(UserSession.getUserId() + "mhl_db");
		EventBus.getDefault().post(new LoginEvent(true));
		EventBus.getDefault().post(new HomeRedIconUpdateEvent(true));
		ToastUtil.showShort("登录成功");
		LaunchNavigator.getInstance(activity).navigate();
		if (activity != null) {
			if (resultCode >= 0) {
				activity.setResult(resultCode);
			}
			// ADH5Activity, PlatformActiveActivity and MainActivity stay open after login; any
			// other host finishes.
			if (activity instanceof ADH5Activity || activity instanceof PlatformActiveActivity
					|| activity instanceof MainActivity) {
			} else {
				activity.finish();
			}
		}
	}

	/**
	 * 获取验证码
	 */
	public void sendVerifyCode(String phoneNumber) {
		// The sent toast appears as soon as the network is up, before the server answers. Any
		// later failure then shows a second toast.
		if(ToolBox.isNetworkAvailable()){
			ToastUtil.showShort("验证码已发送，请注意查收");
		}
		ResponseCallback<RootPojo> respCallback = new ResponseCallback<RootPojo>() {
			@Override
			public void onFailure(Throwable throwable) {
				ToastUtil.showLong("获取验证码失败");
			}

			@Override
			public void onError(RootPojo root, String message, int code) {
				ToastUtil.showLong("获取验证码失败");
			}

			@Override
			public void onResponse(RootPojo info, String message, int code) {
				// retcode 4 means failure and shows a toast; other codes show nothing more.
				if (info.retcode == 4) {
					ToastUtil.showLong("获取验证码失败");
					return;
				}
			}

		};
		WeddingApi.getVerificationCode(phoneNumber, 0,
				respCallback);
	}

	/**
	 * Callbacks the presenter uses to report login start, install failures (1001, 1002) and OAuth
	 * outcomes to the UI.
	 */
	public interface LoginView {
		void onLoginStart();

		void onLoginFailed(int reason);

		void onAuthError(SHARE_MEDIA platform, int action, Throwable t);

		void onAuthComplete(SHARE_MEDIA platform, int action, Map<String, String> info);

		void onCancel(SHARE_MEDIA platform, int action);
	}

}
