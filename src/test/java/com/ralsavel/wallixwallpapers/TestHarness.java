package com.ralsavel.wallixwallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsavel.wallixwallpapers.Utility.CommonUtilities;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import stubserver.ApiStubServer;

/**
 * Starts the stub API server once a Robolectric sandbox, before CommonUtilities reads its base
 * URL, waits for work that other threads hand to the main looper, and taps through lists.
 */
public final class TestHarness {

    private static ApiStubServer server;
    private static int port;

    public static synchronized ApiStubServer server() {
        if (server == null) {
            try {
                server = ApiStubServer.start(port);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            port = java.net.URI.create(server.baseUrl()).getPort();
            System.setProperty("api.base.url", server.baseUrl());
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));
        }
        return server;
    }

    /**
     * Gives the emulated device the ANDROID_ID that a real one always has (Robolectric leaves it
     * unset) and returns it.
     */
    public static String deviceId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "4f6b2c9e1a7d3e58");
        return "4f6b2c9e1a7d3e58";
    }

    /**
     * Gives the emulated device a network or takes it away; with announce, also sends the
     * system's connectivity broadcast, as a real change does.
     */
    public static void setConnected(boolean connected, boolean announce) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(!connected ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        if (announce) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Stops the server until the next server() call starts it again on the same port.
     */
    public static synchronized void stop() {
        server().stop();
        server = null;
    }

    /**
     * Stops the server and answers every request on its port with 503 until the returned server
     * is stopped.
     */
    public static HttpServer unavailable() throws IOException {
        int stubPort = port;
        stop();
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", stubPort), 0);
        down.createContext("/", exchange -> {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        down.start();
        return down;
    }

    /**
     * Runs the main looper until the condition holds, failing after ten seconds. Each round moves
     * the emulated clock on too, so delayed messages of other loopers (Picasso's) come due.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Binds each row of the list and taps it; returns the WallpaperId of each screen a tap opens,
     * in row order. Rows without a tap target, such as ad rows, add nothing.
     */
    public static List<String> tappedWallpaperIds(Activity activity, RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            tapRow(list, position);
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                ids.add(started.getStringExtra("WallpaperId"));
            }
        }
        return ids;
    }

    /**
     * Binds one row of the list and taps it.
     */
    public static void tapRow(RecyclerView list, int position) {
        bind(list, position).performClick();
    }

    /**
     * Binds each row of the list and returns the text of its TextView with the given id.
     */
    public static List<String> rowTexts(RecyclerView list, int textViewId) {
        List<String> texts = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            texts.add(((TextView) bind(list, position).findViewById(textViewId)).getText().toString());
        }
        return texts;
    }

    /**
     * Binds the row at the position twice to one holder, as scrolling back to it does, and returns
     * how many views its ad frame then holds.
     */
    public static int adViewsAfterRebinding(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        list.getAdapter().bindViewHolder(holder, position);
        return ((ViewGroup) holder.itemView.findViewById(R.id.adview_wallpaper_display)).getChildCount();
    }

    private static View bind(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * The app's preferences of the given name.
     */
    public static SharedPreferences preferences(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Undoes a language switch, which the app keeps in static state.
     */
    public static void restoreLanguage() {
        CommonUtilities.APP_LANG = "en";
        Locale.setDefault(Locale.US);
    }
}
