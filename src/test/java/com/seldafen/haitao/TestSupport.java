package com.seldafen.haitao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.seldafen.haitao.stub.ShopServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test support: the stand-in shop server, pumping the main looper, following started activities. */
public final class TestSupport {

    public static final long TIMEOUT_MS = 10000;

    /** Activities created since freshServer and not yet destroyed (Robolectric never destroys them). */
    private static final List<Activity> LIVE = new ArrayList<>();
    private static Application tracked;

    private TestSupport() {
    }

    /**
     * Starts the shop server (once per JVM) and resets it to its seed data, drops sticky events
     * earlier tests left, and from now on notes the activities the test builds, for endActivities.
     */
    public static ShopServer freshServer() {
        LIVE.clear();
        EventBus.getDefault().removeAllStickyEvents();
        Application app = RuntimeEnvironment.getApplication();
        if (app != tracked) {
            tracked = app;
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle state) {
                    LIVE.add(activity);
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    LIVE.remove(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle state) {
                }
            });
        }
        return ShopServer.start().reset();
    }

    /**
     * For @After: destroys, newest first, the activities the test built and left alive (they stay
     * registered with EventBus, NoticeTrigger_MGR and ActManager into later tests otherwise) and
     * drops the sticky events the test posted.
     */
    public static void endActivities() {
        List<Activity> live = new ArrayList<>(LIVE);
        for (int i = live.size() - 1; i >= 0; i--) {
            Activity activity = live.get(i);
            if (!activity.isDestroyed()) {
                shadowOf(Looper.getMainLooper()).runPaused(
                        () -> InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity));
            }
        }
        LIVE.clear();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Runs the main looper until cond holds or ms pass; tells whether it held. */
    public static boolean until(BooleanSupplier cond, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Runs the main looper until cond holds; fails the test after TIMEOUT_MS. */
    public static void waitFor(BooleanSupplier cond) {
        if (!until(cond, TIMEOUT_MS)) throw new AssertionError("condition not met within " + TIMEOUT_MS + " ms");
    }

    /** Runs the main looper for ms, for replies that leave nothing to wait on. */
    public static void idleFor(long ms) {
        until(() -> false, ms);
    }

    /** How many fragments of type the activity holds once it is recreated (e.g. turned). */
    public static int fragmentsAfterRecreate(Class<? extends FragmentActivity> activity, Class<?> type) {
        ActivityController<? extends FragmentActivity> controller = Robolectric.buildActivity(activity).setup();
        controller.recreate();
        idleFor(100);
        int count = 0;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            count += type.isInstance(f) ? 1 : 0;
        }
        return count;
    }

    /** Writes an 8x8 PNG of one colour to file, as a picture the user picks. */
    public static void picture(File file, int colour) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The colour at the middle of the picture an image view shows (the end of a cross-fade). */
    public static int colour(View view) {
        Drawable d = ((ImageView) view).getDrawable();
        if (d instanceof TransitionDrawable) d = ((TransitionDrawable) d).getDrawable(1);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 8, 8);
        d.draw(new Canvas(bitmap));
        return bitmap.getPixel(4, 4);
    }

    /** Takes the intent of the next activity started (by an activity or the application), or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The activity an intent names, or the one that its action resolves to in the manifest. */
    private static ComponentName component(Intent intent) {
        if (intent.getComponent() != null) return intent.getComponent();
        return intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
    }

    /** Takes the next started intent and builds its activity as Android would (setup: create to resume). */
    public static <T extends Activity> T follow(Class<T> cls) {
        Intent intent = nextStarted();
        if (intent == null) throw new AssertionError("no activity started, expected " + cls.getName());
        ComponentName c = component(intent);
        if (c == null || !c.getClassName().equals(cls.getName())) {
            throw new AssertionError("started " + intent + ", expected " + cls.getName());
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Builds the activity of the next started intent, whatever it is; null if none or not one of the app's. */
    public static Activity followNext() {
        Intent intent = nextStarted();
        if (intent == null) return null;
        ComponentName c = component(intent);
        if (c == null) return null;
        try {
            Class<? extends Activity> cls = Class.forName(c.getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
