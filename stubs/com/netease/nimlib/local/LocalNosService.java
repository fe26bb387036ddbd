// Part of the NetEase IM stand-in (in-process IM): file upload into the IM file store on this
// machine. The file is copied to "<store>/nos/<md5><extension>" on a background thread and the
// copy's file:// url is the result; a missing file fails with 414, a read or write error is
// raised as an exception.
package com.netease.nimlib.local;

import android.net.Uri;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.nos.NosService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class LocalNosService implements NosService {

    private static final int CODE_BAD_PARAM = 414;

    private final LocalIm im;

    LocalNosService(LocalIm im) {
        this.im = im;
    }

    @Override
    public AbortableFuture<String> upload(final File file, String mimeType) {
        final LocalFuture<String> future = new LocalFuture<>(im.handler);
        if (file == null || !file.isFile()) {
            future.fail(CODE_BAD_PARAM);
            return future;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    future.succeed(Uri.fromFile(store(file)).toString());
                } catch (IOException e) {
                    future.raise(e);
                }
            }
        }, "nim-upload").start();
        return future;
    }

    private static File store(File file) throws IOException {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String md5 = LocalIm.md5(file);
        File target = new File(LocalIm.fileDir("nos"), (md5 != null ? md5 : name) + (dot > 0 ? name.substring(dot) : ""));
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return target;
    }
}
