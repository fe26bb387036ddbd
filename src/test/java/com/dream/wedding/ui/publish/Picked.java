package com.dream.wedding.ui.publish;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dream.wedding.AppStart;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the picture picker hands back. Under Robolectric MediaStore is empty, so a test plays the
 * picker's part: files of its own, as LocalMedia, in the result Intent the picker returns to the
 * screen that opened it (the picker's own result key). Their one colour tells them on a screen.
 */
public final class Picked {

    public static final int COLOUR = Color.rgb(200, 120, 160);

    private Picked() {
    }

    /** A small picture file in the app's cache, as the gallery would hold it. */
    public static LocalMedia picture(AppStart host, String name) throws Exception {
        File file = new File(host.app.getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(COLOUR);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia(file.getPath(), 0, 1, "image/png", 60, 40);
        media.setSize(file.length());
        return media;
    }

    /**
     * The picker (the last activity the screen started) returns these picks to the screen: the
     * result goes to onActivityResult with the request code the screen opened the picker with.
     */
    public static void returnTo(AppStart.Screen screen, Intent pickerIntent, List<LocalMedia> picks) {
        Intent result = new Intent().putExtra("extra_result_media", new ArrayList<>(picks));
        shadowOf(screen.activity).receiveResult(pickerIntent, android.app.Activity.RESULT_OK, result);
    }

    /** How many pictures shown under root are picked ones (their colour at the centre). */
    public static int shownIn(View root) {
        int n = 0;
        if (root.isShown() && root instanceof ImageView && ((ImageView) root).getDrawable() instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable) ((ImageView) root).getDrawable()).getBitmap();
            int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
            n += Math.abs(Color.red(c) - Color.red(COLOUR)) + Math.abs(Color.green(c) - Color.green(COLOUR))
                    + Math.abs(Color.blue(c) - Color.blue(COLOUR)) < 12 ? 1 : 0;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            n += shownIn(((ViewGroup) root).getChildAt(i));
        }
        return n;
    }
}
