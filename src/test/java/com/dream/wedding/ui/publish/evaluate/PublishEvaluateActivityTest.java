/*
 * Exercises the seller review form end to end under Robolectric. Each test builds an AppStart
 * host, signs a user in and opens screens through the Screens helpers. It then waits with
 * host.next(ms) for the next screen or for asynchronous work, and closes the host in a finally
 * block. The first test goes from a seller's review list to the form, fills in text, stars and one
 * picked picture, publishes, and refreshes the list to find the review. The second test gives
 * whitespace-only text and expects a refusal toast while the form stays open.
 */
package com.dream.wedding.ui.publish.evaluate;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.ui.detail.seller.SellerEvaluateListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Writing a review of a seller: from the seller's review list, as a signed-in user, the review
 * form (PublishEvaluateActivity) uploads its picture to the backend stand-in and sends text, stars
 * and the picture to the backend, which keeps it; the list shows it once pulled again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class PublishEvaluateActivityTest {

    @Test
    public void reviewWithAPictureWrittenFromTheSellersListShowsInIt() throws Exception {
        // A fresh host per test; the finally block closes it even when an assertion fails.
        AppStart host = AppStart.host();
        try {
            // Sign-in comes before any screen opens, because publishing a review needs a signed-in
            // user.
            SignIn.as(host, "13766660001");
            SignIn.config();
            // Only the ids and the name are filled in; 2005 is the same seller id the empty-review
            // test passes straight to the form.
            SellerBase seller = new SellerBase();
            seller.sellerId = 2005;
            seller.userId = 1105;
            seller.sellerName = "小K新娘跟妆";
            // Opens the review list the way the app does, passing the current page and this
            // seller.
            AppStart.Screen list = Screens.open(host, a -> SellerEvaluateListActivity.start(a, a.getCurrentPage(), seller, 1));
            AppStart.Screen form = Screens.tap(host, list.activity.findViewById(R.id.evaluate));
            // The evaluate button on the list must lead straight to the form and to no other
            // screen.
            assertEquals(PublishEvaluateActivity.class, form.activity.getClass());

            String text = "跟妆师很细心，妆容一整天都没花";
            ((EditText) form.activity.findViewById(R.id.et_input)).setText(text);
            RatingBar stars = form.activity.findViewById(R.id.appraise_star);
            // X coordinate of the fourth star's centre, assuming each star is one height wide with
            // a quarter-height gap, so stars repeat every 1.25 heights. For example, with padding
            // 0 and height 40 px this gives 0 + 150 + 20 = 170.
            float fourth = stars.getPaddingLeft() + stars.getHeight() * 1.25f * 3 + stars.getHeight() / 2f;
            // A DOWN and an UP at the same point, vertically centred, stand for one tap on the
            // star.
            stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fourth, stars.getHeight() / 2f, 0));
            stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, fourth, stars.getHeight() / 2f, 0));
            // A delta of 0 demands exactly four stars, not a fraction from a touch near a star's
            // edge.
            assertEquals(4f, stars.getStar(), 0f);
            RecyclerView grid = form.activity.findViewById(R.id.recycler);
            // The grid's first cell is the add-picture cell, and clicking it opens the picker.
            grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fiv).performClick();
            AppStart.Screen picker = host.next(3000);
            // The result goes under "extra_result_media", the key the picker library's caller
            // reads, holding one picture made by Screens.picture.
            picker.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("extra_result_media",
                    new ArrayList<>(Arrays.asList(Screens.picture(host, "makeup-1")))));
            // The result is set before finish so that it travels with the finishing activity;
            // Screens.result then hands it to the form.
            picker.activity.finish();
            Screens.result(picker, form);
            // Gives the form time to add the picked picture to its grid before publishing.
            host.next(3000);
            ((TitleView) form.activity.findViewById(R.id.title_view)).getRightView().performClick();
            // Five seconds cover the picture upload followed by the publish request.
            host.next(5000);
            assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
            // Finishing or already destroyed are both accepted, since either can be the state once
            // the toast shows.
            assertTrue("the form stayed open", form.activity.isFinishing() || form.activity.isDestroyed());

            ((SwipeRefreshLayout.OnRefreshListener) list.activity).onRefresh();
            // Refresh is called on the list activity as its own refresh listener, which pulls the
            // reviews again.
            host.next(5000);
            assertTrue(list.texts.toString(), list.texts.contains(text));
            // Exactly one picture must show on the list, the one attached to the new review.
            assertEquals(1, Screens.picked(list.activity.getWindow().getDecorView()));
        } finally {
            host.close();
        }
    }

    @Test
    public void emptyReviewIsNotSent() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13766660002");
            SignIn.config();
            // Opens the form directly with the seller id rather than going through the list.
            AppStart.Screen form = Screens.open(host, a -> PublishEvaluateActivity.launch(a, a.getCurrentPage(), 2005L, -1L, 1));
            ((EditText) form.activity.findViewById(R.id.et_input)).setText("   ");
            ((TitleView) form.activity.findViewById(R.id.title_view)).getRightView().performClick();
            host.next(3000);
            // The refusal shows as a toast, so whitespace-only text counts as empty.
            assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
            // The form must not close when the text is refused.
            assertFalse(form.activity.isFinishing());
        } finally {
            host.close();
        }
    }
}
