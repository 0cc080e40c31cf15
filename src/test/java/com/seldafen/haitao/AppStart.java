/*
 * Resets the shop server, optionally presets the first-run and gender preferences, then builds
 * ActSplash and waits until it starts an activity. It builds each queued activity in turn, giving
 * each 300 ms of looper time, and the last one built becomes the screen that is printed, drawn and
 * checked. tearDown clears the AppConfig statics that the config reply sets.
 */
package com.seldafen.haitao;

import static com.seldafen.haitao.TestSupport.followNext;
import static com.seldafen.haitao.TestSupport.freshServer;
import static com.seldafen.haitao.TestSupport.idleFor;
import static com.seldafen.haitao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldafen.haitao.act.ActMainMenu;
import com.seldafen.haitao.act.ActSplash;
import com.seldafen.haitao.act.gender.GenderSelectActivity;
import com.seldafen.haitao.act.welcome.ActWelcomePage;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.tools.PreferencesService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start command: launches ActSplash under AppGlobal against the stand-in server, follows
 * each activity the app starts, prints the screen it ends on and draws it to target/start-screen.png.
 * A first run by default; -Dstart.returning=true starts with the welcome seen and a gender stored.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @After
    public void tearDown() {
        // AppConfig fields are static, so values the splash's config reply set here would
        // otherwise carry into later tests in the same JVM.
        AppConfig.hiddenTabs = null;
        AppConfig.globalSiteLinkShow = "0";
    }

    @Test
    public void start() throws Exception {
        freshServer();
        // Boolean.getBoolean reads the system property and is true only for "true" (case ignored),
        // so an absent property means a first run.
        boolean returning = Boolean.getBoolean("start.returning");
        if (returning) {
            PreferencesService ps = new PreferencesService(RuntimeEnvironment.getApplication());
            // With first join off and a gender stored, the splash routes to ActMainMenu. Without
            // them it routes to the welcome page, as StartTest's routing test shows step by step.
            ps.setFristJoin(false);
            ps.setGender(GenderSelectActivity.WOMAN);
        }
        Activity screen = Robolectric.buildActivity(ActSplash.class).setup().get();
        // Uses peek, not get, so the started intent stays queued for followNext to take.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // followNext returns null once no intent is queued, which ends the chain with the last
        // activity built as screen.
        for (Activity next = followNext(); next != null; next = followNext()) {
            screen = next;
            // Gives each new activity main-looper time for its replies and delayed starts before
            // the queue is checked again.
            idleFor(300);
        }

        List<String> texts = new ArrayList<>();
        View decor = screen.getWindow().getDecorView();
        collectTexts(decor, texts);
        System.out.println("Screen: " + screen.getClass().getName());
        for (String t : texts) System.out.println("  " + t);
        if (texts.isEmpty()) System.out.println("  (no text shown)");
        File png = writePng(decor);
        System.out.println("Picture: " + png.getPath());

        // A returning user ends on the main menu with five tabs, which holds only when the seed
        // config hides no tab. StartTest shows one hidden tab leaving four.
        if (returning) {
            assertEquals(ActMainMenu.class, screen.getClass());
            assertEquals(5, ((ActMainMenu) screen).tabLayout.getTabCount());
        } else {
            assertEquals(ActWelcomePage.class, screen.getClass());
        }
    }

    /** Adds the texts of the shown TextViews under v, in drawing order. */
    private static void collectTexts(View v, List<String> out) {
        // isShown is false when this view or any ancestor is not visible, so the whole hidden
        // subtree is skipped.
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString().trim();
            if (!t.isEmpty()) out.add(t);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectTexts(g.getChildAt(i), out);
        }
    }

    /** Lays the view out at the screen size and draws it into target/start-screen.png. */
    private static File writePng(View decor) throws Exception {
        DisplayMetrics dm = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        // Measuring with EXACTLY specs at the display size, then laying out at the origin, makes
        // the view fill the bitmap created below, which has the same size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, dm.widthPixels, dm.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        // The NATIVE graphics mode declared on the class is what makes this draw real pixels into
        // the bitmap.
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        // The result of mkdirs is ignored, because it returns false also when target already
        // exists.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
