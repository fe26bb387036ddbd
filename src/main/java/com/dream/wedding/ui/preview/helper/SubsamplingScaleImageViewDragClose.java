package com.dream.wedding.ui.preview.helper;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * The zoomable picture view of the image viewers. It tells a surrounding FingerDragHelper whether
 * a vertical drag may close the viewer: only when the picture cannot pan any further in the
 * direction of the drag.
 */
public class SubsamplingScaleImageViewDragClose extends SubsamplingScaleImageView {

    private final RectF panRemaining = new RectF();

    public SubsamplingScaleImageViewDragClose(Context context) {
        super(context);
    }

    public SubsamplingScaleImageViewDragClose(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True when the picture cannot pan further for a finger moving by dy (positive: downwards,
     * which reveals the top of the picture). A picture not yet ready counts as at its edge.
     */
    public boolean isAtYEdge(float dy) {
        if (!isReady()) {
            return true;
        }
        getPanRemaining(panRemaining);
        if (dy > 0) {
            return panRemaining.top <= 0;
        }
        return panRemaining.bottom <= 0;
    }
}
