/*
 * Upload listener: onFailure must be implemented, while the video, progress, picture-list and
 * single-picture hooks do nothing by default, so a subclass overrides only the ones it needs.
 */
package com.dream.wedding.bean.pojo;

import java.util.List;

public abstract class UploadCallBack {

	public abstract void onFailure();

	public void onSuccessVideo(String video) {

	}

	public void onProgress(long currentBytes, long totalBytes) {

	}

	public void onSuccessPictures(List<Picture> success) {

	}

	public void onSuccessPicture(Picture success) {

	}
	
	
	
}
