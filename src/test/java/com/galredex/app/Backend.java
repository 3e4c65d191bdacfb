package com.galredex.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.galredex.app.activities.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import common.AppConstants;

/**
 * The files of stubs/backend served on a free loopback port, and the waits the tests share.
 */
public final class Backend implements AutoCloseable {
    public final HttpServer server;

    public Backend() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            File file = new File("stubs/backend", exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        AppConstants.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Runs the main looper, its clock going with real time, until the condition holds: ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app as the launcher does: the splash, then the MainActivity it opens. */
    public static ActivityController<MainActivity> launch() throws InterruptedException {
        // The broadcast hub outlives a test: screens of earlier tests must not take this one's reports.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
