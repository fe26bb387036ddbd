/*
 * Drives a floating publish button. init registers this object for activity results and makes
 * button clicks open a publish selection dialog. bindScrollListener hides the button while a tab's
 * list scrolls down and shows it again on scroll up. Media returned from selection launch either
 * the post or the video publishing screen. init must run before bindScrollListener, which reads
 * the fragments and button that init stores.
 */
package unnamed;

import com.luck.picture.lib.PictureSelector;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageButton;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.framework.BaseMvpFragment;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.home.fragment.BrideDiaryTabPublicFragment;
import com.dream.wedding.ui.publish.post.PublishPostActivity;
import com.dream.wedding.ui.publish.video.PublishVideoActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 *
 * 用于发布帖子、上传视频的入口控制
 *
 */
public class PublishFabController implements BaseFragmentActivity.ActivityResultCallback{

    private ImageButton fab;
    private BaseFragmentActivity activity;
    private List<BaseMvpFragment> fragments;
    private RecyclerView recyclerView;
    private PublishSelectionDialog dialog;


    public void init(BaseFragmentActivity activity, ImageButton fab, List<BaseMvpFragment> fragments) {
        this.fragments = fragments;
        this.activity = activity;
        this.fab = fab;
        // This registration is what routes the activity's results to onActivityResult below.
        this.activity.setActivityResultCallback(this);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPublishClick();
            }
        });
    }

    /**
     * The fragment at position must be a BrideDiaryTabPublicFragment, since it is cast. Each call
     * adds another scroll listener without removing earlier ones, so binding the same tab twice
     * attaches two.
     */
    public void bindScrollListener(int position) {
        if (ToolBox.isListEmpty(fragments)){
            return;
        }
        recyclerView = (RecyclerView) ((BrideDiaryTabPublicFragment) fragments.get(position)).getScrollableView();
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                private boolean visible = true;
                private int scrollAccumulator;
                private int touchSlop;

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // The button only moves after the scroll has gone past the system touch slop
                    // in one direction.
                    touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
                    if (scrollAccumulator < -touchSlop && !visible) {
                        slideIn(fab);
                        scrollAccumulator = 0;
                        visible = true;
                    } else if (scrollAccumulator > touchSlop && visible) {
                        slideOut(fab);
                        scrollAccumulator = 0;
                        visible = false;
                    }
                    // Only movement toward a change is summed: downward while visible, upward
                    // while hidden. With a slop of 8, downward steps of 5 and 5 reach 10, and the
                    // next event sees 10 > 8, slides the button out and resets the sum to zero.
                    // The check runs before the add, so the move comes one event after the
                    // threshold is crossed.
                    if ((dy > 0 && visible) || (dy < 0 && !visible)) {
                        scrollAccumulator += dy;
                    }
                }
            });
        }
    }

    /**
     * Animates translationY over 500 ms from the button's height plus 20 dp back to zero, bringing
     * it up into its resting place.
     */
    private void slideIn(View target) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                target,
                PropertyValuesHolder.ofFloat(
                        "translationY",
                        target.getHeight() + ToolBox.dp2px(20), 0));
        animator.setDuration(500);
        animator.start();
    }

    /**
     * The reverse of slideIn: moves the button down over 500 ms by its height plus 20 dp.
     */
    private void slideOut(View target) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                target,
                PropertyValuesHolder.ofFloat(
                        "translationY",
                        0, target.getHeight() + ToolBox.dp2px(20)));
        animator.setDuration(500);
        animator.start();
    }

    /**
     * Users without a valid certificate are sent to login instead. The dialog is reused while its
     * source id matches the current user id and is rebuilt when the user changes, then shown at
     * the button's screen position.
     */
    private void onPublishClick() {
        if (!UserSession.isCertificateValid()) {
            LoginActivity.start(activity);
            return;
        }
        if(dialog == null || dialog.getSourceId()!=UserSession.getUserId()){
            dialog = new PublishSelectionDialog(activity);
            dialog.setSourceId(UserSession.getUserId());
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        }

        dialog.showAt(getScreenLocation());
    }

    /**
     * Fills x and then y of the button's top-left corner in screen coordinates.
     */
    private int[] getScreenLocation() {
        final int[] fabLocation = new int[2];
        fab.getLocationOnScreen(fabLocation);
        return fabLocation;
    }

    /**
     * Only successful results act. For request code 188 the selected media go to the post screen,
     * and for 1890 to the video screen; any other code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    PublishPostActivity.launch(activity,result,null, activity.getCurrentPage());
                    break;

                case 1890:
                    result = PictureSelector.obtainMultipleResult(data);
                    PublishVideoActivity.startWithImages(activity,result,null, activity.getCurrentPage());
                    break;
                default:

            }
        }
    }
}
