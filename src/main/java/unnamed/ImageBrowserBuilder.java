package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.PlaceBrowsePicInfo;
import com.dream.wedding.ui.place.picture.BrowsePicturesActivity;
import com.dream.wedding.ui.preview.BrowseImageActivity;
import com.dream.wedding.ui.preview.ImagePreviewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the full-screen picture browser, kept in one shared instance: a screen fills them
 * in and calls start, and the browser screens read them back while they show the pictures.
 * reset() puts back the defaults once a browser closes.
 */
public class ImageBrowserBuilder {

    /**
     * Which size of a picture the browser loads: the thumbnail, the original, or the original on
     * Wi-Fi only.
     */
    public enum ImageDisplayMode {
        Default,
        AlwaysOrigin,
        AlwaysThumb,
        NetworkAuto
    }

    /** Source type of start(type, data) whose data is a PlaceBrowsePicInfo. */
    public static final int TYPE_PLACE = 3;

    public static final String EXTRA_SOURCE_TYPE = "intent_source_type";
    public static final String EXTRA_SOURCE_DATA = "intent_source_data";

    private static final ImageBrowserBuilder INSTANCE = new ImageBrowserBuilder();

    private Activity activity;
    private int currentIndex;
    private List<Picture> pictures;
    private boolean showIndicator;
    private boolean showDownButton;
    private ImageDisplayMode displayMode;
    private String folderName;
    private float minScale;
    private float doubleTapZoomScale;
    private float maxScale;
    private int doubleTapZoomDuration;
    private boolean clickCloseEnabled;
    private boolean dragCloseEnabled;
    private boolean showCloseButton;

    private ImageBrowserBuilder() {
        reset();
    }

    public static ImageBrowserBuilder getInstance() {
        return INSTANCE;
    }

    /**
     * Back to the defaults; the activity and the pictures are dropped.
     */
    public void reset() {
        activity = null;
        currentIndex = 0;
        pictures = new ArrayList<>();
        showIndicator = true;
        showDownButton = true;
        displayMode = ImageDisplayMode.Default;
        folderName = "Download";
        minScale = 1.0f;
        doubleTapZoomScale = 3.0f;
        maxScale = 5.0f;
        doubleTapZoomDuration = 200;
        clickCloseEnabled = true;
        dragCloseEnabled = false;
        showCloseButton = false;
    }

    public ImageBrowserBuilder with(Activity activity) {
        this.activity = activity;
        return this;
    }

    public ImageBrowserBuilder setIndex(int index) {
        this.currentIndex = index;
        return this;
    }

    /**
     * A null list counts as empty.
     */
    public ImageBrowserBuilder setImageList(List<Picture> pictures) {
        this.pictures = pictures == null ? new ArrayList<Picture>() : pictures;
        return this;
    }

    public ImageBrowserBuilder setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        return this;
    }

    public ImageBrowserBuilder setShowDownButton(boolean showDownButton) {
        this.showDownButton = showDownButton;
        return this;
    }

    public ImageBrowserBuilder setDisplayMode(ImageDisplayMode displayMode) {
        this.displayMode = displayMode;
        return this;
    }

    /**
     * Folder under the pictures directory that downloads are saved into.
     */
    public ImageBrowserBuilder setFolderName(String folderName) {
        this.folderName = folderName;
        return this;
    }

    /**
     * Zoom limits of a picture: the smallest, the one a double tap zooms to, and the largest.
     */
    public ImageBrowserBuilder setScaleLevel(int min, int medium, int max) {
        this.minScale = min;
        this.doubleTapZoomScale = medium;
        this.maxScale = max;
        return this;
    }

    public ImageBrowserBuilder setZoomTransitionDuration(int duration) {
        this.doubleTapZoomDuration = duration;
        return this;
    }

    public ImageBrowserBuilder setClickCloseEnabled(boolean clickCloseEnabled) {
        this.clickCloseEnabled = clickCloseEnabled;
        return this;
    }

    public ImageBrowserBuilder setDragCloseEnabled(boolean dragCloseEnabled) {
        this.dragCloseEnabled = dragCloseEnabled;
        return this;
    }

    public ImageBrowserBuilder setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
        return this;
    }

    /**
     * Opens the plain browser on the pictures. Nothing happens without an activity or pictures.
     */
    public void start() {
        if (activity == null || pictures.isEmpty()) {
            return;
        }
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        putPageRecord(intent);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Opens the browser with a bottom bar about what the pictures belong to: a place
     * (TYPE_PLACE, data a PlaceBrowsePicInfo) opens the place browser, any other type (an
     * article, a product) opens BrowseImageActivity with the type and data as extras.
     */
    public void start(int type, Serializable data) {
        if (activity == null || pictures.isEmpty()) {
            return;
        }
        if (type == TYPE_PLACE && data instanceof PlaceBrowsePicInfo && activity instanceof BaseFragmentActivity) {
            BaseFragmentActivity host = (BaseFragmentActivity) activity;
            BrowsePicturesActivity.start(host, host.getCurrentPage(), (PlaceBrowsePicInfo) data);
            return;
        }
        Intent intent = new Intent(activity, BrowseImageActivity.class);
        intent.putExtra(EXTRA_SOURCE_TYPE, type);
        intent.putExtra(EXTRA_SOURCE_DATA, data);
        putPageRecord(intent);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void putPageRecord(Intent intent) {
        if (activity instanceof BaseFragmentActivity) {
            intent.putExtra("intent_page_jump", ((BaseFragmentActivity) activity).getCurrentPage());
        }
    }

    public List<Picture> getPictures() {
        return pictures;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public boolean isShowIndicator() {
        return showIndicator;
    }

    public boolean isShowDownButton() {
        return showDownButton;
    }

    public ImageDisplayMode getDisplayMode() {
        return displayMode;
    }

    public String getFolderName() {
        return folderName;
    }

    public float getMinScale() {
        return minScale;
    }

    public float getDoubleTapZoomScale() {
        return doubleTapZoomScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public int getDoubleTapZoomDuration() {
        return doubleTapZoomDuration;
    }

    public boolean isClickCloseEnabled() {
        return clickCloseEnabled;
    }

    public boolean isDragCloseEnabled() {
        return dragCloseEnabled;
    }

    public boolean isShowCloseButton() {
        return showCloseButton;
    }
}
