/*
 * Draws a collage in which a CropEditor layout supplies the regions and each added bitmap fills
 * the region with its own index. pieces and matrices are parallel lists: entry i holds the picture
 * of region i and the Matrix that places it. setPuzzleLayout and onSizeChanged both go through
 * layoutRegions, which sizes the layout to the padded view and refits every picture. onDraw clips
 * each picture to its region and applies its matrix. Touch handling selects a piece by hit test
 * and moves only its matrix.
 */
package com.dream.wedding.ui.publish.diary.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.CropContext;
import unnamed.CropEditor;
import unnamed.CropRegion;

/**
 * The diary cover collage: a layout (CropEditor) cuts the view into regions and each added picture
 * fills the next region, centre-cropped. Tapping a region selects its piece (outlined, reported to
 * the OnPieceSelectedListener); dragging moves the selected picture inside its region.
 */
public class PuzzleView extends View {
    /**
     * Stays null until setPuzzleLayout; until then no piece can be added and nothing is outlined.
     */
    private CropEditor puzzleLayout;
    private final List<CropContext> pieces = new ArrayList<>();
    /**
     * Index-aligned with pieces; the same Matrix object is also handed to the CropContext.
     */
    private final List<Matrix> matrices = new ArrayList<>();
    private final RectF bounds = new RectF();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no piece is selected; onDraw and ACTION_MOVE check the range before using it.
     */
    private int selectedIndex = -1;
    /**
     * Previous touch point, so each move shifts the picture only by the distance since the last
     * event.
     */
    private float lastX;
    private float lastY;
    private OnPieceSelectedListener onPieceSelectedListener;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        // Stroke widths are in dp: at density 3, the region lines are 6 px and the selection
        // outline is 9 px.
        linePaint.setStrokeWidth(2 * density);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setColor(Color.parseColor("#FF5A5F"));
        selectedPaint.setStrokeWidth(3 * density);
    }

    public void setPuzzleLayout(CropEditor puzzleLayout) {
        this.puzzleLayout = puzzleLayout;
        // Rebinds existing pieces to the new layout's regions by index; if the view has no size
        // yet this waits for onSizeChanged.
        layoutRegions();
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener listener) {
        this.onPieceSelectedListener = listener;
    }

    /**
     * Puts the picture into the next empty region; a picture beyond the last region is not shown.
     */
    public void addPiece(Bitmap bitmap) {
        // With a 4-region layout, addPieces with 5 bitmaps shows the first 4 and drops the fifth.
        if (puzzleLayout == null || pieces.size() >= puzzleLayout.getRegionCount()) {
            return;
        }
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        // Bounds equal to the bitmap size make the matrix map bitmap pixels directly onto view
        // coordinates.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = new Matrix();
        // The region index equals the number of pieces before this one, so pictures fill regions
        // in order.
        CropRegion region = puzzleLayout.getRegion(pieces.size());
        pieces.add(new CropContext(drawable, region, matrix));
        matrices.add(matrix);
        fitInto(matrix, drawable, region);
        invalidate();
    }

    public void addPieces(List<Bitmap> bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            addPiece(bitmap);
        }
    }

    /**
     * The pieces in region order, for saving the collage.
     */
    public List<CropContext> getPieces() {
        // Returns the list itself, not a copy, so later additions and relayouts show through to
        // the caller.
        return pieces;
    }

    public CropEditor getPuzzleLayout() {
        return puzzleLayout;
    }

    /**
     * Drops the selection outline, e.g. before the collage is captured.
     */
    public void clearSelection() {
        selectedIndex = -1;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutRegions();
    }

    private void layoutRegions() {
        // Before the first measure the view is 0 by 0, and the regions could not be given real
        // coordinates.
        if (puzzleLayout == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The layout area excludes padding, so regions never draw under it.
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        puzzleLayout.setBounds(bounds);
        List<CropContext> old = new ArrayList<>(pieces);
        pieces.clear();
        for (int i = 0; i < old.size(); i++) {
            CropRegion region = puzzleLayout.getRegion(i);
            Drawable drawable = old.get(i).getDrawable();
            Matrix matrix = matrices.get(i);
            pieces.add(new CropContext(drawable, region, matrix));
            // Refitting resets the matrix, so any offset the user dragged in is lost on a
            // relayout.
            fitInto(matrix, drawable, region);
        }
        invalidate();
    }

    /**
     * Scales the picture to cover the region and centres it there.
     */
    private static void fitInto(Matrix matrix, Drawable drawable, CropRegion region) {
        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();
        // A zero-sized picture or region leaves the matrix untouched, which is identity for a
        // newly added piece.
        if (width <= 0 || height <= 0 || region.getWidth() <= 0 || region.getHeight() <= 0) {
            return;
        }
        // Cover scaling: a 400x200 bitmap in a 300x300 region takes max(0.75, 1.5) = 1.5 and
        // becomes 600x300.
        float scale = Math.max(region.getWidth() / width, region.getHeight() / height);
        matrix.reset();
        matrix.postScale(scale, scale);
        // Centres the scaled picture on the region; in that example 150 px hang over each side and
        // onDraw clips them away.
        matrix.postTranslate(region.getCenterX() - width * scale / 2, region.getCenterY() - height * scale / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < pieces.size(); i++) {
            CropContext piece = pieces.get(i);
            int save = canvas.save();
            // Clipping to the region's path keeps an oversized or dragged picture from spilling
            // into neighbouring regions.
            canvas.clipPath(piece.getCropRegion().getPath());
            canvas.concat(matrices.get(i));
            piece.getDrawable().draw(canvas);
            canvas.restoreToCount(save);
        }
        if (puzzleLayout != null) {
            for (int i = 0; i < puzzleLayout.getRegionCount(); i++) {
                // All regions are outlined, including ones with no picture yet.
                canvas.drawRect(puzzleLayout.getRegion(i).getRect(), linePaint);
            }
        }
        if (selectedIndex >= 0 && selectedIndex < pieces.size()) {
            // Drawn last so the selection outline lies on top of the white lines.
            canvas.drawRect(pieces.get(selectedIndex).getCropRegion().getRect(), selectedPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // A tap outside every piece keeps the previous selection.
                int index = pieceAt(event.getX(), event.getY());
                if (index >= 0) {
                    selectedIndex = index;
                    invalidate();
                    if (onPieceSelectedListener != null) {
                        onPieceSelectedListener.onPieceSelected(pieces.get(index), index);
                    }
                }
                // Consuming every event keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (selectedIndex >= 0 && selectedIndex < pieces.size()) {
                    // postTranslate adds the movement since the last event to the matrix set up by
                    // fitInto.
                    matrices.get(selectedIndex).postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            default:
                return true;
        }
    }

    private int pieceAt(float x, float y) {
        for (int i = 0; i < pieces.size(); i++) {
            // The first matching region in index order wins if regions overlap.
            if (pieces.get(i).getCropRegion().containsPoint(x, y)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Told the piece the user tapped and its index.
     */
    public interface OnPieceSelectedListener {
        void onPieceSelected(CropContext piece, int index);
    }
}
