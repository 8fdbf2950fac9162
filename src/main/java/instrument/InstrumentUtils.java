/*
 * Where ANR reports are kept and how they are sent: a folder under the app's files, made when
 * missing, and a JSON POST {name: reports} to the report endpoint (setting gowin.report.url),
 * whose parsed answer (null on failure) goes to the callback. post also serves the Graph requests.
 */
package instrument;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import functions.ReportCallback;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class InstrumentUtils {

    /**
     * Set by MainActivity at start.
     */
    public static Context appContext;

    public static File getReportDirectory() {
        final File directory = new File(appContext.getFilesDir(), "instrument");
        directory.mkdirs();
        return directory;
    }

    public static boolean isRelevantThread(final Thread thread) {
        return thread == Looper.getMainLooper().getThread();
    }

    public static void sendReports(final String name, final JSONArray reports, final ReportCallback callback) {
        JSONObject response = null;

        try {
            response = post(System.getProperty("gowin.report.url", "http://localhost:8765/reports"), new JSONObject().put(name, reports));
        } catch (final Exception e) {
            Log.w("InstrumentUtils", "Sending " + name + " failed: " + e);
        }

        callback.onCompleted(response);
    }

    /**
     * POSTs the JSON body and returns the parsed JSON answer; a non-2xx answer throws.
     */
    public static JSONObject post(final String url, final JSONObject body) throws Exception {
        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");

        try (OutputStream output = connection.getOutputStream()) {
            output.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }

        try (InputStream input = connection.getInputStream()) {
            return new JSONObject(new String(input.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
