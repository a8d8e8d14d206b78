/*
 * Home screen that lists three categories in a RecyclerView and opens FrontPage with the index of
 * the one tapped. onCreate wires a toolbar that takes the header color when the app bar is fully
 * collapsed, and a navigation drawer whose items share the app, rate it, send feedback or open web
 * pages. It also requests an interstitial ad only while the static showAds flag is true. When the
 * ad loads it is shown at once and showAds is cleared, so later instances of this screen in the
 * same process request no more. With the drawer closed, leaving needs two back presses within two
 * seconds.
 */
package com.zenvodor.labsappz.learnto.figetspinner;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.zenvodor.labsappz.learnto.figetspinner.cardview.FrontPage;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdRequest;
import unnamed.BaseActivity;
import unnamed.BaseAdListener;
import unnamed.CategoryAdapter;
import unnamed.CategoryItem;
import unnamed.InterstitialAd;
import unnamed.RecyclerItemClickListener;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.DefaultItemAnimator;

public class CategoryScreen extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    private Toolbar toolbar;

    private CategoryAdapter categoryAdapter;
    private List<CategoryItem> categoryItems;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Set by the first back press and cleared by ResetBackPressedRunnable two seconds later; a
     * second press while it is true exits.
     */
    boolean backPressedOnce = false;

    InterstitialAd interstitialAd;
    AdRequest adRequest;

    /**
     * Static, so it lasts across instances of this screen for the life of the process; it becomes
     * false only after an ad has been shown.
     */
    static boolean showAds = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_dummy);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupAppBar();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's navigation icon, and syncState makes the
        // icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        categoryItems = new ArrayList<>();
        categoryAdapter = new CategoryAdapter(this, categoryItems);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(categoryAdapter);

        recyclerView.setItemAnimator(new DefaultItemAnimator());


        recyclerView.setAdapter(categoryAdapter);
        // Items are added after the adapter is attached, so loadCategories must notify the adapter
        // itself.
        loadCategories();
        // Taps are detected by a touch listener on the list, not inside the adapter; each one
        // reaches CategoryClickListener with its position.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), recyclerView, new CategoryClickListener()));

        if (showAds)
        {
        }

        new Handler().postDelayed(new NoOpRunnable(), 1000L);
        adRequest = new AdRequest.AdRequestBuilder().build();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.full_ad));

        // The request is built every time, but an ad is loaded only while showAds is true; the
        // unit id comes from the full_ad string resource.
        if (showAds) {
            interstitialAd.loadAd(adRequest);
        }
        interstitialAd.setAdListener(new AdListener());
    }

    private void setupAppBar() {
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.setExpanded(true);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean headerColorApplied = false;

            // -1 marks the range as not read yet; it is fetched on the first callback and then
            // cached, so later changes to the range are not picked up.
            int totalScrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // We take the appBarLayout's total scroll range
                if (totalScrollRange == -1) {
                    totalScrollRange = appBarLayout.getTotalScrollRange();
                }

                // verticalOffset runs from 0 when expanded down to minus the scroll range when
                // collapsed; with a range of 300, an offset of -300 sums to 0 and the toolbar
                // takes the header color.
                if (totalScrollRange + verticalOffset == 0) {

                    toolbar.setBackgroundColor(getResources().getColor(R.color.header_color));
                    headerColorApplied = true;

                } else if (headerColorApplied) {

                    // headerColorApplied makes this reset happen once on leaving the collapsed
                    // state rather than on every scroll callback.
                    toolbar.setBackgroundColor(Color.TRANSPARENT);
                    headerColorApplied = false;

                }

            }

        });
    }

    private void loadCategories() {
        // Titles and thumbnails are paired by index, so this order must match the three items
        // added below.
        int[] mThumbIds = new int[]{
                R.drawable.basic, R.drawable.artistic, R.drawable.crative,
        };
        CategoryItem item = new CategoryItem("BASIC", mThumbIds[0]);
        categoryItems.add(item);
        item = new CategoryItem("ARTISTIC", mThumbIds[1]);
        categoryItems.add(item);
        item = new CategoryItem("CREATIVE", mThumbIds[2]);
        categoryItems.add(item);
        categoryAdapter.notifyDataSetChanged();
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();


        // Each branch starts an outside activity; whatever the id, the drawer is then closed and
        // true is returned so the item counts as handled.
        if (id == R.id.nav_invitefriend) {

            String message = "I just love " + getResources().getString(R.string.app_name) + " App and hope you will love it too. \n https://play.google.com/store/apps/details?id=" + getPackageName();
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, message);
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Share App Via"));


        } else if (id == R.id.nav_rateus) {

            String appPackageName = getPackageName(); // package name of the app
            // Tries the store app's market: scheme first and falls back to the web page when no
            // activity can handle it.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
            }

        } else if (id == R.id.nav_feedback) {


            Intent mail = new Intent(Intent.ACTION_SEND);
            mail.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@example.com"});
            mail.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
            // The message/rfc822 type limits the chooser to apps that handle email.
            mail.setType("message/rfc822");

            startActivity(Intent.createChooser(mail, "Select Email Client"));

        } else if (id == R.id.nav_privacypolicy) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy-policy.example/privacy-policy.html")));
        }else if (id == R.id.nav_moreapp) {

            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample.Studio")));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample.Studio")));
            }

        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only with the drawer closed does the double-press exit
        // apply.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (backPressedOnce) {
                super.onBackPressed();
            } else {
                backPressedOnce = true;
                Toast.makeText(this, getResources().getString(R.string.pressback), Toast.LENGTH_SHORT).show();

                // Pressing back at 0 s shows the toast and sets the flag; a second press at 1.5 s
                // exits, while one at 2.5 s only shows the toast again.
                new Handler().postDelayed(new ResetBackPressedRunnable(), 2000);
            }
        }
    }

    class NoOpRunnable implements Runnable {
        public void run() {
        }
    }

    class ResetBackPressedRunnable implements Runnable {
        @Override
        public void run() {
            backPressedOnce = false;
        }
    }

    class AdListener extends BaseAdListener {
        @Override
        public void onAdLoaded() {
            // isLoaded is checked again before showing, and clearing showAds stops any later
            // onCreate from loading another interstitial.
            if (interstitialAd.isLoaded()) {
                showAds = false;
                interstitialAd.show();
            }
        }

        @Override
        public void onAdFailedToLoad(int i) {
        }
    }

    class CategoryClickListener implements RecyclerItemClickListener.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {

            Intent intent = new Intent(CategoryScreen.this, FrontPage.class);
            // The list holds positions 0 to 2, which pass through unchanged; a position of 3 is
            // sent as 2.
            if (position == 3) {
                position = position - 1;
            }
            // FrontPage receives the index under the key "position".
            intent.putExtra("position", position);
            startActivity(intent);
        }

        @Override
        public void onItemLongClick(View view, int position) {
        }

    }

}
