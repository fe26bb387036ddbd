/*
 * Holds a context and a list of Picture items for subclasses that build image views.
 * generateImageView makes a placeholder view, and onImageItemClick is a hook for subclasses to
 * override.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.imagebox.ImageWrapper;
import com.dream.wedding.base.widget.imagebox.WrapperImageView;
import com.dream.wedding.bean.pojo.Picture;

import java.io.Serializable;
import java.util.List;

public abstract class PictureBase implements Serializable {
  protected Context context;
  private List<Picture> imageInfo;


  public PictureBase(Context context, List<Picture> imageInfoList) {
    this.context = context;
    this.imageInfo = imageInfoList;
  }

  /**
   * 取得ImageView
   */
  public ImageView generateImageView(Context context) {
    // Uses the context argument, not the stored field, and scales the logo_thum drawable to fit
    // inside the view without cropping.
    WrapperImageView imageView = new WrapperImageView(context);
    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    imageView.setImageResource(R.drawable.logo_thum);
    return imageView;
  }

  public List<Picture> getImageInfo() {
    // Returns the held list itself, so changes made through it are seen by this object.
    return imageInfo;
  }

  public void setImageInfoList(List<Picture> imageInfoList) {
    imageInfo = imageInfoList;
  }

  /**
   * 当ImageView进行点击时执行的方法，默认不做处理
   */
  public void onImageItemClick(Context context, ImageWrapper current, int pos,
                               List<Picture> imgs) {
  }

}
