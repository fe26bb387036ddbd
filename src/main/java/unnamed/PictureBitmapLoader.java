package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dream.wedding.bean.pojo.Picture;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads pictures (remote URLs or local paths) as bitmaps, one after the other in list order, at
 * most as wide as the screen.
 */
public class PictureBitmapLoader {

    public interface Callback {
        /** One picture is loaded; called in list order. */
        void onBitmapLoaded(Bitmap bitmap);

        /** One picture could not be loaded; the next one is tried. */
        void onFailed();

        /** Every picture has been tried. */
        void onFinished();
    }

    private PictureBitmapLoader() {
    }

    public static void load(Context context, List<Picture> pictures, Callback callback) {
        loadFrom(context.getApplicationContext(), new ArrayList<>(pictures), 0, callback);
    }

    private static void loadFrom(final Context context, final List<Picture> pictures, final int index, final Callback callback) {
        if (index >= pictures.size()) {
            callback.onFinished();
            return;
        }
        int size = ToolBox.getAppScreenWidth();
        Glide.with(context).asBitmap().load(pictures.get(index).url).into(new SimpleTarget<Bitmap>(size, size) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onBitmapLoaded(resource);
                loadFrom(context, pictures, index + 1, callback);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onFailed();
                loadFrom(context, pictures, index + 1, callback);
            }
        });
    }
}
