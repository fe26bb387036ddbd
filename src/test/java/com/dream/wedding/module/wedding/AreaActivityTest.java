/*
 * One Robolectric test signs in, opens the area screen from a caller activity and reads its header
 * texts. It then taps a space by name and checks the list screen it opens, including the space id
 * carried in that screen's intent. Each test gets a new host in setUp, and tearDown closes it.
 */
package com.dream.wedding.module.wedding;

import android.view.View;

import com.dream.wedding.AppStart;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.module.space.AllSpaceListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Inspiration by area (找灵感): the header lists the case spaces of the app config (its
 * caseSpaceDict: 仪式区, 宴会区, 迎宾区 in stubs/backend/data.json "spaces"); a tapped space opens
 * its case list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class AreaActivityTest {

    /**
     * Set again before each test and closed after it, so no host state carries over from one test
     * to the next.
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
    public void headerListsTheConfigsSpacesAndOpensOne() throws Exception {
        SignIn.config();
        SignIn.as(host, "13700000601");
        AppStart.Screen s = Screens.open(host, a -> AreaActivity.launch(a, a.getCurrentPage()));
        View root = s.activity.getWindow().getDecorView();
        // The screen's texts are passed as the failure message, so a failing run shows what the
        // header actually listed.
        assertTrue(Screens.texts(root).toString(), Screens.texts(root).containsAll(Arrays.asList("仪式区", "宴会区", "迎宾区")));

        AppStart.Screen list = Screens.tap(host, root, "宴会区");
        assertEquals(AllSpaceListActivity.class, list.activity.getClass());
        // The list learns its space from the intent's "intent_space_id"; 宴会区 must carry 2, and a
        // missing extra reads as 0 and fails.
        assertEquals(2L, list.activity.getIntent().getLongExtra("intent_space_id", 0));
    }
}
