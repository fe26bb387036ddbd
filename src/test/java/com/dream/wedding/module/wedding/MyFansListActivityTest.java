package com.dream.wedding.module.wedding;

import android.content.Intent;
import android.view.View;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.ShadowGifInfoHandle;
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
        SignedIn.as(host, "13800000001");
        AppStart.Screen s = host.open(new Intent(host.app, MyFansListActivity.class)
                .putExtra("intent_page_jump", new PageRecord()));
        View list = s.activity.findViewById(R.id.recycler_view);
        SignedIn.runUntil(() -> Ui.texts(list).containsAll(Arrays.asList("晴天", "阿杰", "朵朵")), 8000);
        assertTrue(Ui.texts(list).toString(), !Ui.texts(list).contains("小雨"));
    }
}
