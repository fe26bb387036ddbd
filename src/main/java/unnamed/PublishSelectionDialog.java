/*
 * Full-screen dialog for choosing what to publish: a diary, which starts SelectStageActivity, or
 * an image post or a video, both opened in the PictureSelector gallery. Callers open it with
 * showAt, whose anchor y sets the pivot of a 500ms scale-in. The close button plays the matching
 * scale-out and dismisses when it ends. Picker results reach the hosting activity under request
 * code 188 for images and 1890 for video, and the video entry is hidden when the certificate
 * status is 3.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.ui.publish.diary.SelectStageActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PublishSelectionDialog extends Dialog implements View.OnClickListener {


    private BaseFragmentActivity activity;

    private ImageView closeButton;
    private View contentView;

    private RelativeLayout publishDiaryLayout;
    private RelativeLayout publishPostLayout;
    private RelativeLayout publishVideoLayout;

    private ScaleAnimation showAnimation;
    private ScaleAnimation hideAnimation;
    /**
     * The last anchor passed to showAt; the animations are rebuilt only when its y changes.
     */
    private int[] anchorLocation;

    /**
     * True for certificate status 3, in which case showAt hides the video entry.
     */
    private boolean videoOnly;
    private long sourceId;

    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public PublishSelectionDialog(Context context) {
        // The context must be a BaseFragmentActivity, because init casts it.
        super(context, R.style.PublishDialog);
        init(context);
    }

    private void init(Context context) {
        activity = (BaseFragmentActivity) context;

        contentView = activity.getLayoutInflater().inflate(R.layout.dialog_publish_selection, null);
        setContentView(contentView);
        final Window window = getWindow();
        final WindowManager.LayoutParams winParams = window.getAttributes();
        // The window spans the whole screen width and height.
        winParams.width = BaseApplication.getScreenWidth();
        winParams.height = BaseApplication.getScreenHeight();
        window.setAttributes(winParams);

        initViews();

    }

    private void initViews() {

        // 用户类型为3时不显示视频入口
        videoOnly = UserSession.getCertificateStatus() == 3;

        closeButton = (ImageView) findViewById(R.id.iv_close);

        publishDiaryLayout = (RelativeLayout) findViewById(R.id.publish_diary_layout);
        publishPostLayout = (RelativeLayout) findViewById(R.id.publish_post_layout);
        publishVideoLayout = (RelativeLayout) findViewById(R.id.publish_vedio_layout);

        closeButton.setOnClickListener(this);
        publishDiaryLayout.setOnClickListener(this);
        publishPostLayout.setOnClickListener(this);
        publishVideoLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_close:
                dismissWithAnimation();
                break;
            case R.id.publish_diary_layout:
                // The diary entry goes through stage selection first. Dismissal here is immediate,
                // unlike the close button's animated exit.
                SelectStageActivity.start(activity, activity.getCurrentPage());
                dismiss();
                break;
            case R.id.publish_post_layout:
                openImagePicker();
                dismiss();
                break;
            case R.id.publish_vedio_layout:
                openVideoPicker();
                dismiss();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void openImagePicker() {
        // This chain matches openVideoPicker except for ofImage() instead of ofVideo(),
        // maxSelectNum(30) instead of 1, the extra previewImage(true), glideOverride(200, 200) and
        // openClickSound(true) calls, and forResult(188) instead of 1890.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
                .maxSelectNum(30)
                .minSelectNum(1)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(true)
                .enableCrop(false)
                .glideOverride(200, 200)
                .compress(true)
                .isGif(true)
                .openClickSound(true)
                .forResult(188);
    }

    /**
     * Picks a single video. Request code 1890 lets the host's onActivityResult tell this result
     * apart from the image pick's 188.
     */
    private void openVideoPicker() {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.picture_QQ_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(2)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(true)
                .enableCrop(false)
                .compress(true)
                .isGif(true)
                .forResult(1890);
    }


    /**
     * The video entry is hidden or re-shown from videoOnly on every show. Any exception is printed
     * and swallowed, so a failure leaves the dialog unshown without crashing.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void showAt(int[] location) {
        prepareAnimations(location);

        try {
            if (videoOnly) {
                publishVideoLayout.setVisibility(View.GONE);
            } else {
                publishVideoLayout.setOnClickListener(this);
                publishVideoLayout.setVisibility(View.VISIBLE);
            }
            StatusBarHelper.setStatusBarColorFromMarshmallow(activity, activity.getResources().getColor(R.color.color_FFF9F9), true, null);
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void prepareAnimations(int[] location) {
        // The first call, or a new anchor y, rebuilds both animations, and x is ignored. Otherwise
        // the cached pair is reused, and the show animation starts either way.
        if (anchorLocation == null || anchorLocation[1] != location[1]) {
            anchorLocation = location;
            // The pivot is the horizontal screen center at the anchor's y: on a 1080-pixel-wide
            // screen, anchor {40, 1200} scales from (540, 1200).
            float pivotX = ToolBox.getScreenWidth(activity) / 2;
            float pivotY = anchorLocation[1];
            showAnimation = new ScaleAnimation(0, 1, 0, 1, pivotX, pivotY);
            hideAnimation = new ScaleAnimation(1, 0, 1, 0, pivotX, pivotY);
            showAnimation.setDuration(500);
            // fillAfter holds the final scale, so the shrunken content stays at zero until dismiss
            // runs.
            showAnimation.setFillAfter(true);
            hideAnimation.setDuration(500);
            hideAnimation.setFillAfter(true);

            showAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    StatusBarHelper.setStatusBarColorFromMarshmallow(activity, activity.getResources().getColor(R.color.color_FFF9F9), true, null);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    StatusBarHelper.setStatusBarColorFromMarshmallow(activity, activity.getResources().getColor(R.color.color_FFF9F9), true, null);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The dialog is dismissed only after the shrink finishes.
                    dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }


            });


        }

        contentView.startAnimation(showAnimation);

    }

    public void dismissWithAnimation() {
        // Failures are printed, not thrown, and the dialog then stays open.
        try {
            contentView.startAnimation(hideAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
