/*
 * Tests smaller pieces one at a time: the reminder alarm and its re-arming on boot, the image scan
 * with its list and full-screen pager adapters, two single-row database stores, the
 * DotsProgressBar animation and the filter chooser dialog. Some of them keep static state, such as
 * ImageScanner.imagePaths and the FilterFactory bitmaps, which the tests reset or read directly.
 * Timed behaviour is stepped on the main looper's clock instead of by real waiting.
 */
package com.zenvodor.labsappz.learnto.figetspinner;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import unnamed.AdsDbHelper;
import unnamed.AlarmScheduler;
import unnamed.DefaultConfigDbHelper;
import unnamed.FilterFactory;
import unnamed.FullscreenImagePagerAdapter;
import unnamed.GalleryAdapter;
import unnamed.ImageScanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PartsTest {

    /**
     * Holds the scanned folder; deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Application context for services, receivers and the database helpers.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void reminderAlarmPostsANotificationAndBootArmsItAgain() throws Exception {
        // The first fire is a minute ahead; the alarm must repeat every half hour.
        AlarmScheduler.scheduleHalfHourlyAlarm(context, System.currentTimeMillis() + 60000);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_HALF_HOUR, alarm.getIntervalMs());

        // Firing the alarm's PendingIntent and idling delivers the broadcast, which must post one
        // notification that opens CategoryScreen.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        List<Notification> posted = shadowOf(AlarmScheduler.getNotificationManager(context)).getAllNotifications();
        assertEquals(1, posted.size());
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(CategoryScreen.class.getName(), opens.getComponent().getClassName());

        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
        assertNull(alarms.getNextScheduledAlarm());
        // The boot receiver is enabled before the broadcast, which is limited to this package;
        // afterwards an alarm aimed at ReminderReceiver must be armed.
        AlarmScheduler.enableBootReceiver(context);
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.getPackageName()));
        ShadowLooper.idleMainLooper();
        PendingIntent armed = alarms.getNextScheduledAlarm().operation;
        assertEquals(ReminderReceiver.class.getName(), shadowOf(armed).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void scanListsImagesOver1KbAndTheAdaptersShowThem() throws Exception {
        File dir = folder.newFolder("saved");
        // Sizes straddle 1 KB: 2000 and 3000 bytes are kept, 500 bytes is too small, and a
        // 2000-byte .txt is not an image.
        write(new File(dir, "one.png"), 2000);
        write(new File(dir, "two.jpg"), 3000);
        write(new File(dir, "tiny.png"), 500);
        write(new File(dir, "notes.txt"), 2000);
        // imagePaths is static, so it is cleared before the scan fills it, keeping other paths out
        // of the count.
        ImageScanner.imagePaths.clear();
        ImageScanner.scanDirectory(dir);
        List<String> found = new ArrayList<>(ImageScanner.imagePaths);
        // Sorted because the directory listing order is not fixed.
        Collections.sort(found);
        assertEquals(Arrays.asList(new File(dir, "one.png").getPath(), new File(dir, "two.jpg").getPath()), found);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GalleryAdapter list = new GalleryAdapter(activity, ImageScanner.imagePaths);
        assertEquals(2, list.getCount());
        // A null convertView makes a new row; handing that row back must return it unchanged.
        View row = list.getView(1, null, new FrameLayout(activity));
        assertTrue(row.findViewById(R.id.imgSaved) instanceof ImageView);
        assertSame(row, list.getView(0, row, new FrameLayout(activity)));

        ViewPager pager = new ViewPager(activity);
        FullscreenImagePagerAdapter pages = new FullscreenImagePagerAdapter(activity, ImageScanner.imagePaths);
        assertEquals(2, pages.getCount());
        // instantiateItem adds the page as the pager's only child and returns it; destroyItem
        // removes it again.
        Object page = pages.instantiateItem(pager, 1);
        assertSame(page, pager.getChildAt(0));
        assertTrue(pages.isViewFromObject((View) page, page));
        pages.destroyItem(pager, 1, page);
        assertEquals(0, pager.getChildCount());
    }

    @Test
    public void eachStoreGivesBackTheLastPayload() {
        AdsDbHelper ads = new AdsDbHelper(context);
        // A second replace drops the first payload, leaving one row.
        ads.replaceServerData("{\"first\":1}");
        ads.replaceServerData("{\"second\":2}");
        assertEquals(Collections.singletonList("{\"second\":2}"), ads.getServerDataList());

        DefaultConfigDbHelper config = new DefaultConfigDbHelper(context);
        // The config store starts empty.
        assertEquals(Collections.emptyList(), config.getDefaultConfigList());
        config.replaceDefaultConfig("a");
        config.replaceDefaultConfig("b");
        assertEquals(Collections.singletonList("b"), config.getDefaultConfigList());
    }

    @Test
    public void dotsViewMovesItsActiveDotAndTurnsAtTheEnd() {
        DotsProgressBar dots = new DotsProgressBar(context);
        dots.setDotsCount(3);
        // A fixed 100 × 20 size gives the dot geometry that activeDot relies on.
        dots.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
        dots.layout(0, 0, 100, 20);
        int[] seen = new int[5];
        for (int tick = 0; tick < seen.length; tick++) {
            // The first read is at time 0, then every 300 ms; the dot goes 0, 1, 2 and turns back
            // through 1 to 0.
            ShadowLooper.idleMainLooper(tick == 0 ? 0 : 300, TimeUnit.MILLISECONDS);
            seen[tick] = activeDot(dots);
        }
        assertEquals("[0, 1, 2, 1, 0]", Arrays.toString(seen));

        // Once the view leaves its window, the animation stops.
        FrameLayout screen = Robolectric.buildActivity(Activity.class).setup().get().findViewById(android.R.id.content);
        // Adding and removing the view detaches it; 300 ms later the dot is still 0, where a
        // running animation would have moved to 1.
        screen.addView(dots);
        screen.removeView(dots);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(0, activeDot(dots));
    }

    @Test
    public void chooserRowHandsItsFilterToTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array, since a lambda can only write through an object held in an
        // effectively final local.
        final GPUImageFilter[] chosen = new GPUImageFilter[1];
        FilterFactory.buildFilterList(true, activity, filter -> chosen[0] = filter);
        // The chooser dialog must list 40 rows.
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(40, chooser.getListView().getCount());

        // Row 2 must give a group whose first filter blends FilterFactory.blend2Bitmap.
        shadowOf(chooser).clickOnItem(2);
        ShadowLooper.idleMainLooper();
        assertNotNull(chosen[0]);
        GPUImageAlphaBlendFilter blend = (GPUImageAlphaBlendFilter) ((GPUImageFilterGroup) chosen[0]).getFilters().get(0);
        assertSame(FilterFactory.blend2Bitmap, blend.getBitmap());

        // The rows after the gallery's fourteen have their overlays too.
        for (FilterFactory.FilterType type : new FilterFactory.FilterType[]{FilterFactory.FilterType.VINCIBLEND10, FilterFactory.FilterType.BLEND40}) {
            // These two types are built directly with createFilter, not picked from the dialog.
            GPUImageFilterGroup group = (GPUImageFilterGroup) FilterFactory.createFilter(activity, type);
            assertNotNull(((GPUImageAlphaBlendFilter) group.getFilters().get(0)).getBitmap());
        }
    }

    /** Which of the three dots is drawn white, read off a drawing of the view. */
    private static int activeDot(DotsProgressBar dots) {
        // Same size as the layout above, so the drawing matches the view.
        Bitmap drawn = Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888);
        dots.draw(new Canvas(drawn));
        // Dots of radius 10, 4 apart, centred: the row is 68 wide and starts at x 16, so the
        // first centre is at x 26.
        for (int dot = 0; dot < 3; dot++) {
            // Samples the vertical middle, y 10; returns -1 if no dot centre is white.
            if (drawn.getPixel(26 + dot * 24, 10) == Color.WHITE) {
                return dot;
            }
        }
        return -1;
    }

    /**
     * Writes size zero bytes, not image data, so the scan's result rests only on names and sizes.
     */
    private static void write(File file, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }
}
