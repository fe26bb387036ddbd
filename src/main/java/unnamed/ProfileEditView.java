/*
 * Callbacks through which ProfileEditPresenter reports profile save, nickname and picture upload
 * results and error messages.
 */
package unnamed;

import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.RootPojo;

public interface ProfileEditView {

	void onSubmitSuccess(RootPojo response, String name);

	void onNicknameChanged(String nickname);

	void onSaved();

	void onPictureUploaded(Picture picture);

	void showSaveError(String string);

	void showNicknameError(String string);

	void showMatterSaveError(String string);

	void onPictureUploadFailed();

}
