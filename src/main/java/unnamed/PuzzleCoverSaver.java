package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.view.View;

import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.ui.publish.diary.puzzle.PuzzleView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Cuts a filled collage into one picture per piece and saves them as JPEG files, one per tag: the
 * first tag gets the first piece (pieces numbered from the top, then from the left), and so on, so
 * there must be no more tags than pieces. Without a layout each tag gets the whole collage.
 */
public class PuzzleCoverSaver {

    public interface Callback {
        /** One piece is saved; picture.url is the local path. */
        void onPictureSaved(Picture picture);

        /** Writing a file failed; the pieces after it are not saved. */
        void onSaveFailed(IOException e);

        /** There is no folder to write to. */
        void onPathUnavailable();

        /** Every tag has its picture. */
        void onAllSaved();
    }

    private PuzzleCoverSaver() {
    }

    /**
     * Runs on the root view's next frame, so a redraw the caller asked for (to clear the selection
     * frame) is in the capture.
     */
    public static void save(final Context context, View rootView, final List<String> tags, final PuzzleView puzzleView,
                            final Callback callback) {
        rootView.post(new Runnable() {
            @Override
            public void run() {
                cut(context, tags, puzzleView, callback);
            }
        });
    }

    private static void cut(Context context, List<String> tags, PuzzleView puzzleView, Callback callback) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            callback.onPathUnavailable();
            return;
        }
        Bitmap whole = Bitmap.createBitmap(puzzleView.getWidth(), puzzleView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(whole);
        canvas.drawColor(Color.WHITE);
        puzzleView.draw(canvas);

        CropEditor layout = puzzleView.getPuzzleLayout();
        Rect bounds = new Rect(0, 0, whole.getWidth(), whole.getHeight());
        long time = System.currentTimeMillis();
        for (int i = 0; i < tags.size(); i++) {
            Rect rect = new Rect(bounds);
            if (layout != null) {
                RectF region = layout.getRegion(i).getRect();
                region.round(rect);
                if (!rect.intersect(bounds)) {
                    rect.set(bounds);
                }
            }
            Bitmap piece = Bitmap.createBitmap(whole, rect.left, rect.top, rect.width(), rect.height());
            File file = new File(dir, "cover_" + time + "_" + tags.get(i) + ".jpg");
            try {
                OutputStream out = new FileOutputStream(file);
                try {
                    piece.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                callback.onSaveFailed(e);
                return;
            }
            Picture picture = new Picture();
            picture.url = file.getAbsolutePath();
            picture.width = piece.getWidth();
            picture.height = piece.getHeight();
            picture.picSize = file.length();
            callback.onPictureSaved(picture);
        }
        callback.onAllSaved();
    }
}
