package com.zenvodor.labsappz.learnto.figetspinner;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host here: starts the manifest's launcher activity as
 * Android does, prints the category titles it shows and writes a picture of the screen to
 * target/home-screen.png. Run by the README's start command; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.zenvodor.labsappz.learnto.figetspinner");
        Intent resolved = new Intent(launch).setComponent(
                org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                        .resolveActivity(launch, 0).activityInfo.getComponentName());
        CategoryScreen screen = Robolectric.buildActivity(CategoryScreen.class, resolved).setup().get();
        ShadowLooper.idleMainLooper();

        RecyclerView cards = screen.findViewById(R.id.recycler_view);
        System.out.println("Home screen: " + screen.getTitle());
        for (int i = 0; i < cards.getChildCount(); i++) {
            System.out.println("  category card: " + ((TextView) cards.getChildAt(i).findViewById(R.id.title)).getText());
        }

        View root = screen.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(picture));
        File file = new File("target/home-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen picture: " + file.getAbsolutePath());
    }
}
