/*
 * Tests the web page fragment that ARouter builds from the route "/web/CommonWebViewFragment".
 * Each page is added to a plain activity with replace and commitNow. The first test checks the
 * page's WebView, the URL it loads and its mixed-content setting. It then checks that a listener
 * registered with DramaFuliFragment's companion runs only when the WebViewClient reports the page
 * finished. The second test checks in-page navigation history, and the third sends a JS-bridge
 * call into a QuanWebView and checks that parsed touch areas reach its callback.
 */
package com.syvetor.drama.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.drama.fuli.DramaFuliFragment;
import com.syvetor.drama.fuli.FuliFragmentLifecycleCallbacks;
import com.syvetor.web.CommonWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An H5 page. The Fuli tab builds its page route with ARouter.build("") (hidden path, a cut), so the web page
 * is made from its own route and hosted the way DramaFuliFragment.addFragment hosts it.
 */
@RunWith(RobolectricTestRunner.class)
public class DramaWebPagesTest {

    @Test
    public void fuliPageLoadsAndReportsItsLoad() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // navigation() returns the fragment with the URL and the head flag set as its arguments;
        // the cast relies on the route pointing at this class.
        CommonWebViewFragment page = (CommonWebViewFragment) ARouter.getInstance().build("/web/CommonWebViewFragment")
                .withString(CommonWebViewFragment.KEY_URL, "https://h5.example.com/fuli")
                .withBoolean(CommonWebViewFragment.KEY_WITH_HEAD, true)
                .navigation();
        // Registered before the commit, so the callbacks see the page from its creation; false
        // limits them to this manager's own fragments, not their children.
        host.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FuliFragmentLifecycleCallbacks(page), false);
        // commitNow runs the transaction synchronously, so the page's views exist on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.mQuanWebView.isShown());
        // The shadow records the last URL passed to the WebView, so this checks the requested
        // address without any network access.
        assertEquals("https://h5.example.com/fuli", shadowOf(page.mQuanWebView.getWebView()).getLastLoadedUrl());
        // the https page loads no http resources
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW,
                page.mQuanWebView.getWebView().getSettings().getMixedContentMode());

        AtomicBoolean loaded = new AtomicBoolean();
        // The flag lives on the companion and outlives a single page, so resetting it starts the
        // test from a not-yet-loaded state whatever ran before.
        DramaFuliFragment.Companion.isFragmentLoadFinish().set(false);
        DramaFuliFragment.Companion.whenFragmentLoaded(() -> {
            loaded.set(true);
            return kotlin.Unit.INSTANCE;
        });
        assertFalse(loaded.get());
        // Robolectric's WebView loads nothing, so the installed client's onPageFinished is called
        // by hand in place of a real page finish.
        shadowOf(page.mQuanWebView.getWebView()).getWebViewClient()
                .onPageFinished(page.mQuanWebView.getWebView(), "https://h5.example.com/fuli");
        assertTrue(loaded.get());
    }

    @Test
    public void linksFollowedInsideThePageKeepTheirHistory() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CommonWebViewFragment page = (CommonWebViewFragment) ARouter.getInstance().build("/web/CommonWebViewFragment")
                .withString(CommonWebViewFragment.KEY_URL, "https://h5.example.com/fuli")
                .navigation();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commitNow();
        android.webkit.WebView webView = page.mQuanWebView.getWebView();
        android.webkit.WebViewClient client = shadowOf(webView).getWebViewClient();
        // The start page finishes first, so it becomes the first history entry.
        client.onPageFinished(webView, "https://h5.example.com/fuli");
        for (String link : new String[]{"https://h5.example.com/task", "https://h5.example.com/rule"}) {
            // Each link is pushed onto the shadow's history and then reported finished, as a
            // followed link would be; after two links there are three entries, so canGoBack is
            // true.
            shadowOf(webView).pushEntryToHistory(link);
            client.onPageFinished(webView, link);
        }
        assertTrue(webView.canGoBack());
    }

    @Test
    public void pageTouchAreasReachTheHostThroughTheAppBridge() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The web view is built alone, without a fragment, so only the bridge and the callback are
        // involved.
        com.syvetor.web.view.QuanWebView page = new com.syvetor.web.view.QuanWebView(host);
        java.util.List<DisableTouchAreaBean> received = new java.util.ArrayList<>();
        page.setWebViewCallback(null, new unnamed.WebViewCallback() {
            @Override
            public void enableOnBackPressed(boolean enable) {
            }

            @Override
            public void setDisableTouchAreas(java.util.List<DisableTouchAreaBean> list) {
                received.addAll(list);
            }
        });
        // the page's call to DramaWebInterface.videoDisableTouchArea; its data key is a hidden string ("")
        ((wendu.dsbridge.DWebView) page.getWebView()).callNative("videoDisableTouchArea",
                "{\"data\":{\"\":\"[{\\\"x\\\":10,\\\"y\\\":20,\\\"w\\\":30,\\\"h\\\":40}]\"}}");
        // Idles the looper in case the bridge hands its result to the callback through a post.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        // One JSON object in the array gives one bean, and its w of 30 comes back as the float 30
        // exactly.
        assertEquals(30f, received.get(0).getW(), 0f);
    }
}
