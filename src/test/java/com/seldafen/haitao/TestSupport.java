package com.seldafen.haitao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.seldafen.haitao.stub.ShopServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Test support: the stand-in shop server, pumping the main looper, following started activities. */
public final class TestSupport {

    public static final long TIMEOUT_MS = 10000;

    private TestSupport() {
    }

    /** Starts the shop server (once per JVM) and resets it to its seed data. */
    public static ShopServer freshServer() {
        return ShopServer.start().reset();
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
