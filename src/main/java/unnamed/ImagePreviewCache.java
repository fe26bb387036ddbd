/*
 * Process-wide cache of preview image views keyed by string, held by a lazily created singleton.
 * Callers fill and read the map through getImageViews, and releaseAll recycles each cached view
 * and empties the map.
 */
package unnamed;

import com.dream.wedding.ui.preview.helper.SubsamplingScaleImageViewDragClose;

import java.util.HashMap;
import java.util.Map;

/**
 * Description：ImagePreviewCache 处理图片预览界面的缓存
 */

public class ImagePreviewCache {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private volatile static ImagePreviewCache instance;
    private HashMap<String, SubsamplingScaleImageViewDragClose> imageViews;

    public HashMap<String, SubsamplingScaleImageViewDragClose> getImageViews() {
        return imageViews;
    }

    private ImagePreviewCache() {
        imageViews = new HashMap<>();
    }

    public static ImagePreviewCache getInstance() {
        if (instance == null) {
            synchronized (ImagePreviewCache.class) {
                if (instance == null) {
                    instance = new ImagePreviewCache();
                }
            }
        }
        return instance;
    }

    public void releaseAll() {
        try {
            // Exceptions are caught and printed. If recycling throws partway through, clear is
            // skipped and the map keeps its entries.
            if (imageViews != null && imageViews.size() > 0) {
                for (Map.Entry<String, SubsamplingScaleImageViewDragClose> entry : imageViews.entrySet()) {
                    if (entry != null && entry.getValue() != null) {
                        entry.getValue().recycle();
                    }
                }
                imageViews.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
