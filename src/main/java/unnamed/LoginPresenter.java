/*
 * Contract for a login presenter: attach a host activity and view, start WeChat, Sina or QQ
 * authorization or phone-code login, request a verification code, then detach or release.
 */
package unnamed;

import com.dream.wedding.base.BaseFragmentActivity;

public interface LoginPresenter {

	void attachView(BaseFragmentActivity activity, LoginPresenterImpl.LoginView view);

	void detachView();

	void release();

	void loginWithWeixin(BaseFragmentActivity activity);

	void loginWithSina(BaseFragmentActivity activity);

	void loginWithQq(BaseFragmentActivity activity);

	void loginByPhone(String phone, String certCode);

	void sendVerifyCode(String phoneNumber);

}
