package com.mitador.tamildialogues;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;


import app.sticker.PackStore;
import app.ui.util.AppHelper;

import apistub.ApiServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up of the app tests: the web API stand-in runs, the stored preferences are the app's
 * own, and network answers are awaited by idling the main looper. Conscrypt stays off so that the
 * JDK's TLS serves and trusts the stand-in's certificate.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {

    @BeforeClass
    public static void startApi() {
        ApiServer.start();
    }

    /** A fresh process: no ads loaded, no packs downloaded, no requests seen. */
    @Before
    public void freshProcess() {
        ApiServer.requests.clear();
        AppHelper.interstitialAd = null;
        AppHelper.appOpenAd = null;
        PackStore.packs.clear();
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences prefs() {
        return context().getSharedPreferences("wastickerappsanim_storage", Context.MODE_PRIVATE);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The request the app sent whose path and query contain the given text. */
    public static String sent(String part) {
        await(() -> new ArrayList<>(ApiServer.requests).stream().anyMatch(r -> r.contains(part)));
        return new ArrayList<>(ApiServer.requests).stream().filter(r -> r.contains(part)).findFirst().get();
    }

    /** Runs the body with the API stand-in reading the given data file, then back on its own. */
    public static void withApiData(String path, Runnable body) {
        System.setProperty("api.data", path);
        try {
            body.run();
        } finally {
            System.clearProperty("api.data");
        }
    }

    public static Intent nextStarted() {
        return shadowOf((android.app.Application) context()).getNextStartedActivity();
    }
}
