// Stand-in for NetEase IM's NosService: file upload. Here the file is copied into the IM file store
// on this machine and its file:// url is the result.
package com.netease.nimlib.sdk.nos;

import com.netease.nimlib.sdk.AbortableFuture;

import java.io.File;

public interface NosService {
    AbortableFuture<String> upload(File file, String mimeType);
}
