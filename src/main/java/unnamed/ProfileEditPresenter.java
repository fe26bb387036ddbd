/*
 * Sends profile edits to WeddingApi and AvatarUploader and reports each outcome to a
 * ProfileEditView. It saves matter details, submits a nickname, changes a nickname after a local
 * empty check, and uploads a head image. Each call is independent, and results reach the view only
 * through the callbacks.
 */
package unnamed;

import android.content.Context;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.MatterRequestParam;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.UploadCallBack;

public class ProfileEditPresenter {

	private final ProfileEditView view;
	/**
	 * Used for toast strings, and cast to BaseFragmentActivity when the nickname is changed.
	 */
	private final Context context;

	public ProfileEditPresenter(Context context, ProfileEditView view) {
		this.view = view;
		this.context = context;
	}

	public void saveMatter(final MatterRequestParam param) {
		WeddingApi.updateUserInfo(param, new ResponseCallback<RootPojo>() {
			@Override
			public void onResponse(RootPojo response, String message, int code) {
				handleSaveResponse(response, message, code);
			}

			@Override
			public void onFailure(Throwable e) {
				view.showMatterSaveError("保存失败.请重试");
			}

			/**
			 * 处理服务端返回结果
			 */
			public void handleSaveResponse(RootPojo response, String message, int code) {
				// A null response calls nothing on the view; only onFailure reports the save
				// error.
				if (response != null) {
					view.onSaved();
				}
			}
		});
	}

	public void submitProfile(final String nickname) {
		WeddingApi.updateNickName(nickname, new ResponseCallback<RootPojo>() {
			@Override
			public void onError(RootPojo response, String message, int code) {
				handleError(response, message, code);
			}

			@Override
			public void onResponse(RootPojo response, String message, int code) {
				handleResponse(response, message, code);
			}

			@Override
			public void onFailure(Throwable e) {
				view.showSaveError("");
			}

			/**
			 * 处理服务端返回的 error，交给默认处理。
			 */
			public void handleError(RootPojo response, String message, int code) {
				// Hands the error to ResponseCallback's default onError, so the view itself is not
				// told.
				super.onError(response, message, code);
			}

			/**
			 * 处理服务端返回结果
			 */
			public void handleResponse(RootPojo response, String message, int code) {
				if (response != null) {
					// Success is reported only when msg is exactly "成功"; any other message leads
					// to no view call.
					if (response.msg.equals("成功")) {
						view.onSubmitSuccess(response, nickname);
					}
				} else {
					view.showSaveError("保存失败.");
				}
			}
		});
	}

	/**
	 * 修改昵称
	 */
	public void changeNickname(final String newName) {
		// An empty nickname shows a toast and stops before any request is made.
		if (checkNickname(newName)) {
			AvatarUploader.getInstance().updateName(newName, (BaseFragmentActivity)context,
					new AvatarUploader.NameUpdateCallback() {
						@Override
						public void onNameUpdated(String name) {
							view.onNicknameChanged(name);
						}

						@Override
						public void onNameFailed() {
							view.showNicknameError("昵称设置失败!");
						}
					});
		}
	}

	private boolean checkNickname(String nickname) {
		if (ToolBox.isStringEmpty(nickname)) {
			ToastUtil.showShort(context.getString(R.string.nickname_error));
			return false;
		}
		return true;
	}

	public void uploadPicture(String path) {
		WeddingApi.uploadHeadImage(path, new UploadCallBack() {
			@Override
			public void onSuccessPicture(Picture picture) {
				view.onPictureUploaded(picture);
			}

			@Override
			public void onFailure() {
				view.onPictureUploadFailed();
			}
		});
	}

}
