package com.dream.wedding.ui.seller;

import com.dream.wedding.AppStart;
import com.dream.wedding.ShadowGifInfoHandle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class SellerDetailActivityTest {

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
    public void probe() throws Exception {
        AppStart.Screen page = SellerScreens.open(host, a -> SellerDetailActivity.start(a, a.getCurrentPage(), 2002L));
        System.out.println("PROBE " + SellerScreens.texts(page));
    }
}
