/*
 * Tests the collect list end to end. Items are collected through WeddingApi calls as the signed-in
 * user, then the list is opened from the mine tab or its start methods, and its tabs or adapter
 * are inspected. The retry test switches the web host stored in the app_config preferences between
 * an address that does not answer and the backend. It clears AppConfig's static instance before
 * and after, so the app reads the host afresh. An adapter observer cuts the network again as soon
 * as the first page of ten is in. Each test closes its host in finally.
 */
package com.dream.wedding.module.user;


import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.AppStart;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.module.user.fragment.ComboListFragment;
import com.dream.wedding.ui.main.MainActivity;
import com.dream.wedding.ui.user.collect.CollectDiaryBookFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;

import unnamed.AppConfig;
import unnamed.WeddingApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My collects: what the user collected (a product, data.json 3006 法式缎面主纱 of 白纱礼服馆) is on
 * the collect list opened from the "mine" tab, and nothing else (3001, collected by another user,
 * is not); and a diary, a diary book, a post and a case it collected are each on their own tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class MyCollectListActivityTest {

    @Test
    public void aCollectedProductIsOnMyCollectList() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13822220004");
            // The collect is made through the API before the home screen opens, so the list
            // already includes it on its first load.
            SignIn.<RootPojo>request(callback -> WeddingApi.addCollect(3006, 1, callback));
            AppStart.Screen main = Screens.home(host);
            Screens.tab(host, main, MainActivity.tabUser);
            AppStart.Screen collects = Screens.tap(host, main.activity.findViewById(R.id.my_collection));

            assertEquals(MyCollectListActivity.class, collects.activity.getClass());
            List<String> shown = Screens.texts(collects.activity.getWindow().getDecorView());
            // The second condition checks that a product this user did not collect stays off the
            // list.
            assertTrue(shown.toString(), shown.contains("法式缎面主纱") && !shown.contains("韩式婚纱照"));
        } finally {
            host.close();
        }
    }

    @Test
    public void eachKindCollectedIsOnItsTab() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13822220014");
            // a diary, a diary book (category 102), a post and a case, as their pages collect them
            long[][] collected = {{4022, 7}, {5001, 102}, {4031, 8}, {4001, 4}};
            for (long[] c : collected) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("articleId", c[0]);
                params.put("category", c[1]);
                SignIn.<RootPojo>request(callback -> WeddingApi.addCollectArticle(params, callback));
            }
            AppStart.Screen main = Screens.home(host);
            Screens.tab(host, main, MainActivity.tabUser);
            AppStart.Screen collects = Screens.tap(host, main.activity.findViewById(R.id.my_collection));

            // Each pair is a tab label and a text expected on that tab. The text is matched as a
            // substring, since a row may show more than the expected words.
            String[][] tabs = {{"日记", "光影的摄影师超会引导。"}, {"日记本", "小雨的外滩婚礼"},
                    {"帖子", "有没有人推荐上海的婚礼主持？"}, {"案例", "森系草坪婚礼｜在园林里说我愿意"}};
            for (String[] tab : tabs) {
                // Labels are looked up inside pagerStrip only, while the texts are read from the
                // viewpager.
                Screens.tap(host, collects.activity.findViewById(R.id.pagerStrip), tab[0]);
                List<String> shown = Screens.texts(collects.activity.findViewById(R.id.viewpager));
                assertTrue(tab[0] + ": " + shown, shown.stream().anyMatch(t -> t.contains(tab[1])));
            }
        } finally {
            host.close();
        }
    }

    @Test
    public void theDiaryBookListsStartOpensMyCollects() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13822220034");
            AppStart.Screen s = Screens.open(host, a -> CollectDiaryBookFragment.start(a, a.getCurrentPage()));
            assertEquals(MyCollectListActivity.class, s.activity.getClass());
        } finally {
            host.close();
        }
    }

    @Test
    public void aSecondPageOfProductsThatFailedLoadsOnRetry() throws Exception {
        AppStart host = AppStart.host();
        // as in a new process: the app reads its hosts through this one AppConfig
        ReflectionHelpers.setStaticField(AppConfig.class, "instance", null);
        // The backend's real URL is saved before any switching, so it can be restored between
        // phases and in finally.
        String webHost = host.backend.getBaseUrl();
        try {
            SignIn.as(host, "13822220024");
            // Twelve products are collected and the first page holds ten, so exactly one more page
            // brings the total to 12, as the assertions expect.
            long[] products = {3001, 3002, 3010, 3021, 3003, 3004, 3005, 3006, 3007, 3008, 3011, 3009};
            for (long product : products) {
                SignIn.<RootPojo>request(callback -> WeddingApi.addCollect(product, 1, callback));
            }
            // An address on port 1 of the loopback interface stands for a host that does not
            // answer, so requests made while it is set fail.
            String noHost = "http://127.0.0.1:1";
            // the network is down when the list opens, back for its retry and down again from
            // the moment the first page is in until the user taps the failed second page's footer
            network(host, noHost);
            // The list opens while the host points at the dead address, so its first load fails
            // and the tab offers 点击重试.
            AppStart.Screen s = Screens.open(host, a -> MyCollectListActivity.launch(a, a.getCurrentPage()));
            View tab = null;
            // If more than one ComboListFragment exists, the last one found is used. If none is
            // attached, tab stays null and the next line throws.
            for (Fragment f : ((FragmentActivity) s.activity).getSupportFragmentManager().getFragments()) {
                if (f instanceof ComboListFragment) {
                    tab = f.getView();
                }
            }
            RecyclerView list = tab.findViewById(R.id.recyclerview);
            BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
            // The observer is registered before the retry, so it sees the change that brings in
            // the first page.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // This runs on every full change. At 10 items it points back at the dead
                    // address, so the next load-more request fails; at 12, after the final load,
                    // it leaves the host alone.
                    if (adapter.getData().size() == 10) {
                        network(host, noHost);
                    }
                }
            });
            // The network comes back before the retry tap, so the first page loads.
            network(host, webHost);
            Screens.tap(host, tab, "点击重试");
            assertEquals(10, adapter.getData().size());
            // Swipes until the load-more footer's fail view is shown, which happens only after the
            // second-page request has failed against the dead host.
            Screens.swipeUpUntil(host, list, () -> list.findViewById(R.id.load_more_load_fail_view) != null
                    && list.findViewById(R.id.load_more_load_fail_view).isShown());

            // The host is restored before tapping the footer, so the retried second page brings
            // the total to 12.
            network(host, webHost);
            Screens.tap(host, list.findViewById(R.id.load_more_load_fail_view));

            assertEquals(12, adapter.getData().size());
        } finally {
            network(host, webHost);
            // Cleared again so that a later test's app reads the restored web host instead of
            // keeping this test's instance.
            ReflectionHelpers.setStaticField(AppConfig.class, "instance", null);
            host.close();
        }
    }

    private static void network(AppStart host, String webHost) {
        // commit, unlike apply, writes before it returns, so the new host is stored by the time
        // the next step runs.
        host.app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putString("web_host", webHost).commit();
    }
}
