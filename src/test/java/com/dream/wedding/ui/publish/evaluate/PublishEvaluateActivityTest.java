package com.dream.wedding.ui.publish.evaluate;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.ui.detail.seller.SellerEvaluateListActivity;
import com.dream.wedding.ui.publish.Picked;
import com.dream.wedding.ui.publish.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import unnamed.PageRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
        AppStart host = SignedIn.as("13766660001");
        try {
            SellerBase seller = new SellerBase();
            seller.sellerId = 2005;
            seller.userId = 1105;
            seller.sellerName = "小K新娘跟妆";
            Intent intent = new Intent(host.app, SellerEvaluateListActivity.class)
                    .putExtra("intent_page_jump", new PageRecord())
                    .putExtra("intent_seller_selected", seller)
                    .putExtra("intent_page_jump_type", 1);
            AppStart.Screen list = host.open(intent);
            host.next(5000);
            list.activity.findViewById(R.id.evaluate).performClick();
            AppStart.Screen form = host.next(5000);
            assertNotNull("the review form did not open", form);
            assertEquals(PublishEvaluateActivity.class, form.activity.getClass());

            String text = "跟妆师很细心，妆容一整天都没花";
            ((EditText) form.activity.findViewById(R.id.et_input)).setText(text);
            RatingBar stars = form.activity.findViewById(R.id.appraise_star);
            float fourth = stars.getPaddingLeft() + stars.getHeight() * 1.25f * 3 + stars.getHeight() / 2f;
            stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fourth, stars.getHeight() / 2f, 0));
            stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, fourth, stars.getHeight() / 2f, 0));
            assertEquals(4f, stars.getStar(), 0f);
            RecyclerView grid = form.activity.findViewById(R.id.recycler);
            grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fiv).performClick();
            AppStart.Screen picker = host.next(3000);
            Picked.returnTo(form, picker.activity.getIntent(), Arrays.asList(Picked.picture(host, "makeup-1")));
            picker.activity.finish();
            host.next(3000);
            ((TitleView) form.activity.findViewById(R.id.title_view)).getRightView().performClick();
            host.next(5000);
            assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
            assertTrue("the form stayed open", form.activity.isFinishing() || form.activity.isDestroyed());

            ((SwipeRefreshLayout.OnRefreshListener) list.activity).onRefresh();
            host.next(5000);
            assertTrue(list.texts.toString(), list.texts.contains(text));
            assertEquals(1, Picked.shownIn(list.activity.getWindow().getDecorView()));
        } finally {
            host.close();
        }
    }

    @Test
    public void emptyReviewIsNotSent() throws Exception {
        AppStart host = SignedIn.as("13766660002");
        try {
            Intent intent = new Intent(host.app, PublishEvaluateActivity.class)
                    .putExtra("sellerId", 2005L).putExtra("product_id", -1L).putExtra("intent_type", 1)
                    .putExtra("intent_page_jump", new PageRecord());
            AppStart.Screen form = host.open(intent);
            host.next(3000);
            ((EditText) form.activity.findViewById(R.id.et_input)).setText("   ");
            ((TitleView) form.activity.findViewById(R.id.title_view)).getRightView().performClick();
            host.next(3000);
            assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
            assertFalse(form.activity.isFinishing());
        } finally {
            host.close();
        }
    }
}
