/*
 * One Robolectric test signs in a user, opens the fans list from a caller activity and reads the
 * names shown in its recycler. A host is made before each test and closed after it.
 */
package com.dream.wedding.module.wedding;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * My fans (我的粉丝, from the user tab): the users who follow the signed-in user. 小雨 (user 1001)
 * is followed by 晴天, 阿杰 and 朵朵 (stubs/backend/data.json "focuses").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class MyFansListActivityTest {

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
    public void listsTheUsersWhoFollowMe() throws Exception {
        SignIn.as(host, "13800000001");

        // The list is started from the caller activity's current page, the same way the other
        // screens are opened.
        AppStart.Screen s = Screens.open(host, a -> MyFansListActivity.start(a, a.getCurrentPage()));

        // Only texts inside the recycler are read, so titles and labels elsewhere on the screen
        // are not counted as fans.
        List<String> fans = Screens.texts(s.activity.findViewById(R.id.recycler_view));
        // The signed-in user's own name must be absent, so a list that includes the user is not
        // taken as correct.
        assertTrue(fans.toString(), fans.containsAll(Arrays.asList("晴天", "阿杰", "朵朵")) && !fans.contains("小雨"));
    }
}
