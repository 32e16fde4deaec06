// Stand-in for the bidding SDK's entry point (see README): it keeps its settings, and it is
// initialized once the auction server, set by the system property below, gives a readable answer.
package org.prebid.mobile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;
import org.prebid.mobile.api.data.InitializationStatus;

public class PrebidMobile {
    public static final String SERVER_PROPERTY = "prebid.server.url";

    public enum LogLevel {
        DEBUG
    }

    public interface SdkInitializationListener {
        void onInitializationComplete(InitializationStatus status);
    }

    private static String accountId;
    private static LogLevel logLevel;
    private static volatile boolean initialized;

    public static void B(String prebidServerAccountId) {
        accountId = prebidServerAccountId;
    }

    public static void z(LogLevel level) {
        logLevel = level;
    }

    public static boolean v() {
        return initialized;
    }

    public static String i() {
        return System.getProperty(SERVER_PROPERTY);
    }

    /** Answers through the main looper, as the SDK does after its round trip to the server. */
    public static void t(Context context, String server, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                new JSONObject(read(server));
            } catch (IOException | JSONException e) {
                listener.onInitializationComplete(InitializationStatus.FAILED.setDescription(e.getMessage()));
                return;
            }
            initialized = true;
            listener.onInitializationComplete(InitializationStatus.SUCCEEDED);
        });
    }

    /** The server's answer as text: its whole body. */
    public static String read(String server) throws IOException {
        if (server == null || server.isEmpty()) {
            throw new IOException("No auction server set in " + SERVER_PROPERTY);
        }
        try (InputStream in = new URL(server).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
