/*
 * Callbacks through which DiaryUploadUtils reports per-item results, overall completion, failure
 * and byte progress of an ordered upload.
 */
package com.dream.wedding.ui.publish.tool;

public interface OrderUploadListener {
    public void allPicsUploadComleted();
    public void eachPicUploadCompleted(int index, String url);
    public void eachVideoUploadComleted(int index, String uuid);
    public void allUploadCompleted();
    public void uploadFailture();
    public void uploadProgress(long currentSize);
}
