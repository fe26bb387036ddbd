package com.dream.wedding.module.wedding;

import android.content.Intent;
import android.view.View;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.module.space.AllSpaceListActivity;
import com.dream.wedding.ui.tools.SignedIn;
import com.dream.wedding.ui.tools.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import unnamed.PageRecord;

import static org.junit.Assert.assertEquals;

/**
 * Inspiration by area (找灵感): the header lists the case spaces of the app config (its
 * caseSpaceDict: 仪式区, 宴会区, 迎宾区 in stubs/backend/data.json "spaces"); a tapped space opens
 * its case list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class AreaActivityTest {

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
    public void headerListsTheConfigsSpacesAndOpensOne() throws Exception {
        SignedIn.as(host, "13700000601");
        AppStart.Screen s = host.open(new Intent(host.app, AreaActivity.class)
                .putExtra("intent_page_jump", new PageRecord()));
        View root = s.activity.getWindow().getDecorView();
        SignedIn.runUntil(() -> Ui.texts(root).containsAll(Arrays.asList("仪式区", "宴会区", "迎宾区")), 8000);

        ((View) Ui.withText(root, "宴会区").getParent()).performClick();
        AppStart.Screen list = host.next(5000);
        assertEquals(AllSpaceListActivity.class, list.activity.getClass());
        assertEquals(2L, list.activity.getIntent().getLongExtra("intent_space_id", 0));
    }
}
