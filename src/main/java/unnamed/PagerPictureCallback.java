package unnamed;

import android.widget.ImageView;

import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.ui.preview.helper.SubsamplingScaleImageViewDragClose;

/**
 * Host of an AutoWrapViewPager: loads each page's picture into the page's zoomable view (still
 * pictures) or image view (GIFs), and hears which page is shown.
 */
public interface PagerPictureCallback {

    void onPageChanged(int position);

    void loadPicture(SubsamplingScaleImageViewDragClose dragCloseView, ImageView imageView, Picture picture, int position);
}
