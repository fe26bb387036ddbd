/*
 * Tests place albums opened from the cover of a place's page, and the picture browser they lead
 * to. Tests reach the album through iv_cover and pick a tab either by TabLayout index or by
 * tapping its label. albumTab and viewGroupPicture chain these steps and return the tab fragment's
 * view or the opened viewer. Expectations come from seller records and from named cases and
 * diaries in the backend data. The browser's pictures are read back through the
 * ImageBrowserBuilder singleton, which ties the page shown to the picture tapped.
 */
package com.dream.wedding.ui.place;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.base.widget.viewpager.BounceBackViewPager;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.module.detail.CaseDetailActivity;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.dream.wedding.ui.place.fragment.PlaceGalleryPhotoFragment;
import com.dream.wedding.ui.place.fragment.PlaceNewlywedPhotoFragment;
import com.dream.wedding.ui.place.picture.BrowsePicturesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import unnamed.ImageBrowserBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * A place's album (PlacePhotoAlbumActivity), opened from the cover of its page: the pictures
 * grouped by the place and its halls; a picture opens the picture browser.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class PlacePhotoAlbumActivityTest {

    /**
     * The app host for one test, created in setUp and closed in tearDown.
     */
    private AppStart host;

    @Before
    public void setUp() throws Exception {
        host = AppStart.host();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void groupsThePicturesByPlaceAndHallAndOpensOne() throws Exception {
        // Place 2003's record supplies the hall names expected as group labels.
        JSONObject place = Screens.records("sellers", s -> s.getLongValue("sellerId") == 2003).get(0);
        AppStart.Screen page = Screens.open(host, a -> PlaceDetailActivity.launch(a, a.getCurrentPage(), 2003L));

        AppStart.Screen album = Screens.tap(host, page.activity.findViewById(R.id.iv_cover));

        assertEquals(PlacePhotoAlbumActivity.class, album.activity.getClass());
        List<String> shown = Screens.texts(album.activity.getWindow().getDecorView());
        // The place's own pictures are grouped under "门店", next to one group per hall.
        assertTrue(shown.toString(), shown.contains("门店"));
        for (JSONObject hall : place.getJSONArray("placeItems").toJavaList(JSONObject.class)) {
            assertTrue(shown.toString(), shown.contains(hall.getString("name")));
        }

        // findViewById returns the first image in the view tree, so this taps the album's first
        // picture.
        AppStart.Screen browser = Screens.tap(host, album.activity.findViewById(R.id.image));

        assertEquals(BrowsePicturesActivity.class, browser.activity.getClass());
        shown = Screens.texts(browser.activity.getWindow().getDecorView());
        // The first shown text must be the position counter starting "1/", which means the browser
        // opened on the first picture, under "门店".
        assertTrue(shown.toString(), shown.contains("门店") && shown.get(0).startsWith("1/"));

        // paged on past the place's own pictures: the first hall's, under its name and summary
        JSONObject hall = place.getJSONArray("placeItems").getJSONObject(0);
        ((BounceBackViewPager) browser.activity.findViewById(R.id.viewPager)).setCurrentItem(place.getJSONArray("pictures").size(), false);
        // The item index equals the number of the place's own pictures, which come first; with 3
        // of them, item 3 is the first hall's first picture. settle lets the pager lay out that
        // page.
        Screens.settle(host);
        shown = Screens.texts(browser.activity.getWindow().getDecorView());
        // The hall's summary includes its table range, so 10 to 30 tables must read "桌数: 10-30桌"
        // within some text.
        assertTrue(shown.toString(), shown.contains(hall.getString("name"))
                && shown.stream().anyMatch(t -> t.contains("桌数: " + hall.getIntValue("tableMin") + "-" + hall.getIntValue("tableMax") + "桌")));
    }

    @Test
    public void theNewlywedsTabShowsTheCouplesDiaryPictures() throws Exception {
        AppStart.Screen page = Screens.open(host, a -> PlaceDetailActivity.launch(a, a.getCurrentPage(), 2003L));
        AppStart.Screen album = Screens.tap(host, page.activity.findViewById(R.id.iv_cover));

        ((TabLayout) album.activity.findViewById(R.id.top_tab_layout)).getTabAt(1).select();
        // Selecting tab 1 switches to the newlyweds tab; settle lets its fragment load and lay
        // out.
        Screens.settle(host);

        // The fragment is found by type among the manager's fragments, not by position.
        PlaceNewlywedPhotoFragment tab = (PlaceNewlywedPhotoFragment) ((PlacePhotoAlbumActivity) album.activity).getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof PlaceNewlywedPhotoFragment).findFirst().get();
        List<String> shown = Screens.texts(tab.getView());
        // diary 4023 of data.json names the place
        assertTrue(shown.toString(), shown.contains("终于定下外滩酒店"));
        // "门店" must not appear in this tab's view; that group label belongs to the first tab.
        assertFalse(shown.toString(), shown.contains("门店"));
    }

    @Test
    public void eachPictureFillsItsColumnInBothTabs() throws Exception {
        // Both places are checked, and both tabs of each.
        for (long place : new long[] {2003L, 2004L}) {
            AppStart.Screen page = Screens.open(host, a -> PlaceDetailActivity.launch(a, a.getCurrentPage(), place));
            AppStart.Screen album = Screens.tap(host, page.activity.findViewById(R.id.iv_cover));
            for (int tab = 0; tab < 2; tab++) {
                ((TabLayout) album.activity.findViewById(R.id.top_tab_layout)).getTabAt(tab).select();
                Screens.settle(host);
                // getFragments().get(tab) relies on the manager listing the tab fragments in tab
                // order.
                View shownTab = ((PlacePhotoAlbumActivity) album.activity).getSupportFragmentManager().getFragments().get(tab).getView();
                // the first picture, in the left column: half the width less the 4dp (8 px) gap at its right
                assertEquals(place + " tab " + tab, shownTab.getWidth() / 2 - 8, shownTab.findViewById(R.id.image).getWidth());
            }
            // Both activities are finished and settled, so the next place's page and album open
            // without the previous ones still on the stack.
            album.activity.finish();
            page.activity.finish();
            Screens.settle(host);
        }
    }

    @Test
    public void aCasesPictureOpensTheViewerOnItWithTheCasesCountersAndTitle() throws Exception {
        // case 4003 of data.json is place 2004's
        BrowsePicturesActivity viewer = viewGroupPicture("官方图片", PlaceGalleryPhotoFragment.class, "金陵之夜中式婚宴");

        // A case picture shows both the comment and the collect counters.
        assertTrue(viewer.findViewById(R.id.tv_comment).isShown() && viewer.findViewById(R.id.tv_collect).isShown());
        assertEquals("更多", ((TextView) viewer.findViewById(R.id.more_text)).getText().toString());
        // Tapping the title opens the case's detail; articleId defaults to 0 when missing, so an
        // absent extra fails the check.
        AppStart.Screen detail = Screens.tap(host, viewer.findViewById(R.id.pic_title));
        assertEquals(CaseDetailActivity.class, detail.activity.getClass());
        assertEquals(4003L, detail.activity.getIntent().getLongExtra("articleId", 0));
    }

    @Test
    public void aDiarysPictureOpensTheViewerOnItWithTheDiarysCountersAndTitle() throws Exception {
        // diary 4025 of data.json names place 2004
        BrowsePicturesActivity viewer = viewGroupPicture("新人晒图", PlaceNewlywedPhotoFragment.class, "金陵饭店试菜记");

        assertTrue(viewer.findViewById(R.id.tv_comment).isShown() && viewer.findViewById(R.id.tv_collect).isShown());
        // For a diary picture, tv_title shows the diary's text.
        assertEquals("盐水鸭和松鼠鳜鱼都很赞。", ((TextView) viewer.findViewById(R.id.tv_title)).getText().toString());
        AppStart.Screen detail = Screens.tap(host, viewer.findViewById(R.id.pic_title));
        assertEquals(DiaryDetailActivity.class, detail.activity.getClass());
        // The diary detail must be opened for diary 4025.
        assertEquals(4025L, detail.activity.getIntent().getLongExtra("articleId", 0));
    }

    @Test
    public void aPraiseInTheViewerAddsOneAfterAnEarlierViewerShowedTheCase() throws Exception {
        // Signs in so the praise tap can be sent for a user.
        SignIn.as(host, "13900001030");
        View tab = albumTab(2003L, "官方图片", PlaceGalleryPhotoFragment.class);
        // The album is kept so the test can check that back returns to it.
        AppStart.Screen album = host.top();
        // a first viewer, on the 水晶厅 picture, paged on to case 4002's first picture, then left
        Screens.tap(host, tab, "水晶厅");
        // The first image in the grid, that is, the first picture of the chosen group.
        AppStart.Screen first = Screens.tap(host, tab.findViewById(R.id.grid_pic).findViewById(R.id.image));
        BounceBackViewPager pager = first.activity.findViewById(R.id.viewPager);
        // Pages one step forward from the opening picture, then reads the picture at that index
        // from the singleton and checks it belongs to case 4002.
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        Screens.settle(host);
        assertEquals(4002L, ImageBrowserBuilder.getInstance().getPictures().get(pager.getCurrentItem()).articleBase.articleId);
        // Back closes this first viewer; assertSame then checks that the album is on top again, so
        // the next viewer opens from the same album.
        host.pressBack();
        Screens.settle(host);
        assertSame(album, host.top());

        // Switches to another group in the same tab.
        Screens.tap(host, tab, "江景厅的300人盛大婚礼");
        AppStart.Screen viewer = Screens.tap(host, tab.findViewById(R.id.grid_pic).findViewById(R.id.image));
        TextView praises = viewer.activity.findViewById(R.id.tv_appraise);
        // The praise counter must hold a plain integer; parseInt throws otherwise.
        int before = Integer.parseInt(praises.getText().toString());
        Screens.tap(host, praises);

        // The counter must rise by exactly one from what this second viewer first showed, even
        // though the earlier viewer had already filled the browser's pictures.
        assertEquals(String.valueOf(before + 1), praises.getText().toString());
    }

    /**
     * In place 2004's album, the tab (its fragment), the group's chip, then the group's second
     * picture: the viewer is on that picture, under the group's name.
     */
    private BrowsePicturesActivity viewGroupPicture(String tabName, Class<? extends Fragment> tabClass, String group) throws Exception {
        // Every call opens place 2004's album, whatever group is asked for.
        View tab = albumTab(2004L, tabName, tabClass);
        // The group is chosen by tapping its chip text inside the tab.
        Screens.tap(host, tab, group);
        RecyclerView grid = tab.findViewById(R.id.grid_pic);
        // Adapter position 1 is the group's second picture; the object is kept so it can be
        // compared by identity.
        Picture tapped = (Picture) ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getItem(1);

        // getChildAt(1) is the second child on screen, which matches adapter position 1 as long as
        // the grid starts at its top.
        AppStart.Screen viewer = Screens.tap(host, grid.getChildAt(1).findViewById(R.id.image));

        assertEquals(BrowsePicturesActivity.class, viewer.activity.getClass());
        int shown = ((BounceBackViewPager) viewer.activity.findViewById(R.id.viewPager)).getCurrentItem();
        // The browser's current index must point at the very Picture the adapter held, so the
        // viewer was given the group's list and opened on the tapped entry.
        assertSame(tapped, ImageBrowserBuilder.getInstance().getPictures().get(shown));
        // The viewer's title must equal the group name.
        assertEquals(group, ((TextView) viewer.activity.findViewById(R.id.pic_title)).getText().toString());
        return (BrowsePicturesActivity) viewer.activity;
    }

    /** The place's page, its cover (the album), then the album's tab: the tab fragment's view. */
    private View albumTab(long placeId, String tabName, Class<? extends Fragment> tabClass) throws Exception {
        // Opens the place page from the current activity, then its album through the cover.
        AppStart.Screen page = Screens.open(host, a -> PlaceDetailActivity.launch(a, a.getCurrentPage(), placeId));
        AppStart.Screen album = Screens.tap(host, page.activity.findViewById(R.id.iv_cover));
        // The tab is chosen by tapping its label in the TabLayout.
        Screens.tap(host, album.activity.findViewById(R.id.top_tab_layout), tabName);
        // The fragment is matched by class with isInstance; get() throws NoSuchElementException
        // when no such fragment exists.
        return ((PlacePhotoAlbumActivity) album.activity).getSupportFragmentManager()
                .getFragments().stream().filter(tabClass::isInstance).findFirst().get().getView();
    }
}
