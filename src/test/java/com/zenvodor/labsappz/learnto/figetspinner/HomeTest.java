/*
 * Tests the launcher screen: category taps open the picture list and a picture tap opens coloring,
 * drawer items send their intents, the rate item falls back to a web page, and Back first closes
 * the drawer, then needs a second press within two seconds. Each step reads the intent the
 * previous screen started and builds the next screen from it. Nothing draws here, so settleDrawer
 * advances the drawer's slide by hand, and pick fires one menu item and returns the intent it
 * started.
 */
package com.zenvodor.labsappz.learnto.figetspinner;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zenvodor.labsappz.learnto.figetspinner.cardview.FrontPage;
import com.zenvodor.labsappz.learnto.figetspinner.colorfill.FloodFillActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    private CategoryScreen home;
    private DrawerLayout drawer;

    @Before
    public void startApp() {
        // Built with no extras, as a launcher start.
        home = Robolectric.buildActivity(CategoryScreen.class).setup().get();
        drawer = home.findViewById(R.id.drawer_layout);
    }

    @Test
    public void categoryTapShowsItsPicturesAndPictureTapOpensColoring() {
        // Card 1 is the second category; the intent carries its index in "position".
        Screens.tapChild((RecyclerView) home.findViewById(R.id.recycler_view), 1);
        Intent toList = Screens.started(home, FrontPage.class);
        assertEquals(1, toList.getIntExtra("position", -1));

        FrontPage list = Robolectric.buildActivity(FrontPage.class, toList).setup().get();
        RecyclerView pictures = (RecyclerView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(9, pictures.getAdapter().getItemCount());

        Screens.tapChild(pictures, 2);
        Intent toColoring = Screens.started(list, FloodFillActivity.class);
        // The picture index also travels as "position".
        assertEquals(2, toColoring.getIntExtra("position", -1));

        // The coloring screen shows that category's third picture (cm3: a ring) as black outlines.
        FloodFillActivity coloring = Robolectric.buildActivity(FloodFillActivity.class, toColoring)
                .setup().windowFocusChanged(true).get();
        Bitmap picture = ((com.zenvodor.labsappz.learnto.figetspinner.colorfill.ColoringCreView)
                coloring.findViewById(R.id.coloringView)).getBitmap();
        // The outline picture is 240 wide; (120,30) lies on its outline and (120,120) inside is
        // transparent until filled.
        assertEquals(240, picture.getWidth());
        assertEquals(Color.BLACK, picture.getPixel(120, 30));
        assertEquals(Color.TRANSPARENT, picture.getPixel(120, 120));
    }

    @Test
    public void firstCategoryListsTheSpinnerSet() {
        Screens.tapChild((RecyclerView) home.findViewById(R.id.recycler_view), 0);
        // follow gives a controller for the started screen.
        FrontPage list = Screens.follow(home, FrontPage.class).get();
        RecyclerView pictures = (RecyclerView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        // Category 0 leaves the static startPosition at 0 and lists 41 pictures.
        assertEquals(0, FrontPage.startPosition);
        assertEquals(41, pictures.getAdapter().getItemCount());
    }

    @Test
    public void drawerItemsSendTheirIntentsAndCloseTheDrawer() {
        // Store path shared by the share text and the rate URI.
        String store = "details?id=" + home.getPackageName();
        // Share and feedback go through a chooser; chooserTarget unwraps the intent inside.
        Intent share = chooserTarget(pick(R.id.nav_invitefriend));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(store));
        assertEquals(Uri.parse("market://" + store), pick(R.id.nav_rateus).getData());
        Intent mail = chooserTarget(pick(R.id.nav_feedback));
        assertEquals("message/rfc822", mail.getType());
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("http://privacy-policy.example/privacy-policy.html", pick(R.id.nav_privacypolicy).getDataString());
        // More apps must open a developer page on the store.
        assertTrue(pick(R.id.nav_moreapp).getDataString().contains("/store/apps/developer?id="));
    }

    @Test
    public void rateFallsBackToTheWebPageWithoutAStoreApp() {
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves; only the web URL is registered, so the market intent fails and the
        // screen is expected to start the web URL.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=" + home.getPackageName());
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);

        assertEquals(web, pick(R.id.nav_rateus).getData());
    }

    @Test
    public void backClosesTheDrawerThenNeedsASecondPressWithinTwoSeconds() {
        // Opened without animation, so it is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        settleDrawer();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());

        // With the drawer shut, the first press only shows the pressback toast.
        home.onBackPressed();
        assertEquals(home.getString(R.string.pressback), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        // 2100 ms passes the two-second window, so the next press counts as a first press again
        // and only the press after it finishes.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** Opens the drawer, taps the menu item and returns the intent that it sent. */
    private Intent pick(int itemId) {
        // Opened first so the tap can be seen to close it.
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView navigation = home.findViewById(R.id.nav_view);
        // Runs the item's action as a tap would, through the navigation view's listener.
        navigation.getMenu().performIdentifierAction(itemId, 0);
        settleDrawer();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Takes the next started intent off the queue, so each pick reads its own intent.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Runs the drawer's slide to its end, frame by frame, as drawing would. */
    private void settleDrawer() {
        // Sixty frames of 16 ms move the clock about a second, and each computeScroll call lets
        // the drawer's drag helper carry its slide forward.
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    /**
     * Asserts ACTION_CHOOSER and returns the wrapped EXTRA_INTENT.
     */
    private static Intent chooserTarget(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
