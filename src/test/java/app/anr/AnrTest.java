/*
 * Tests ANR detection and report upload. ShadowErrorStates decides which process error states the
 * activity manager reports. The tests check that a scheduled scan writes one JSON report for a
 * hang of this app's uid, and that other uids and non-ANR errors are ignored. They also check that
 * an upload posts only the newest five well-formed reports, deletes only those, and keeps every
 * file when reporting is disabled or the server cannot be reached. One HTTP server is started for
 * the whole class, and its URL is handed to the uploader through a system property.
 */
package app.anr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.Context;

import app.AppTestBase;

import host.ShadowErrorStates;

import instrument.InstrumentUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.annotation.Config;

import server.StandInServer;

@Config(shadows = ShadowErrorStates.class)
public class AnrTest extends AppTestBase {

    private static StandInServer server;
    private File directory;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        // Uploads are aimed at the local server's /reports path through this property, and tests
        // that change it put it back.
        System.setProperty("gowin.report.url", server.url() + "/reports");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void clean() throws Exception {
        AnrDetector.executor.submit(() -> { }).get(); // the upload MainActivity started is done
        // Cleared so that a stack remembered by an earlier test cannot affect this test's reports.
        AnrDetector.lastStackTrace = "";
        server.received.clear();
        directory = InstrumentUtils.getReportDirectory();
    }

    @After
    public void reset() {
        // Put back to null so a hang state set by one test cannot leak into the scheduled scans of
        // the next.
        ShadowErrorStates.errorStates = null;
        System.clearProperty("gowin.reporting.disabled");
    }

    private static ActivityManager.ProcessErrorStateInfo state(final int condition, final int uid) {
        final ActivityManager.ProcessErrorStateInfo info = new ActivityManager.ProcessErrorStateInfo();
        info.condition = condition;
        info.uid = uid;
        info.shortMsg = "Input dispatching timed out";
        return info;
    }

    @Test
    public void scheduledDetectionSavesOneReportPerHang() throws Exception {
        // Marks this app's own uid as not responding, then sleeps 1.3 s so the scheduled scan can
        // run; exactly one file is expected, however many scans see the same hang.
        ShadowErrorStates.errorStates = List.of(state(ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING, AnrDetector.uid));
        Thread.sleep(1300);
        final File[] files = directory.listFiles();
        assertEquals(1, files.length);
        final JSONObject report = new JSONObject(Files.readString(files[0].toPath()));
        assertEquals("Input dispatching timed out", report.getString("reason"));
        // The stack is expected to name this test class, since the thread that hangs is the one
        // running this test.
        assertTrue(report.getString("stack").contains("AnrTest"));
    }

    @Test
    public void detectionIgnoresOtherAppsAndOtherErrors() {
        final ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // A hang of another uid and a crash of this uid are both not ANRs of this app; the second
        // scan checks a null list, and neither scan may write a file.
        ShadowErrorStates.errorStates = List.of(state(ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING, AnrDetector.uid + 1),
                state(ActivityManager.ProcessErrorStateInfo.CRASHED, AnrDetector.uid));
        AnrDetector.detectNow(manager);
        ShadowErrorStates.errorStates = null;
        AnrDetector.detectNow(manager);
        assertEquals(0, directory.list().length);
    }

    private void report(final String name, final String json) throws Exception {
        Files.writeString(new File(directory, name).toPath(), json);
    }

    /**
     * Writes seven valid reports with timestamps 1 to 7, one anr_log file with no timestamp or
     * stack, and one file without the anr_log_ prefix: nine files in all.
     */
    private void reports() throws Exception {
        for (int time = 1; time <= 7; time++)
            report("anr_log_" + time + ".json", "{\"timestamp\":" + time + ",\"reason\":\"r\",\"stack\":\"[]\"}");
        report("anr_log_99.json", "{\"reason\":\"r\"}");
        report("notes.json", "{}");
    }

    @Test
    public void uploadSendsTheNewestFiveValidReportsAndDeletesThem() throws Exception {
        reports();
        // Runs the upload on the detector's own executor and waits for it to finish before
        // checking the server.
        AnrDetector.executor.submit(AnrReportUploader::uploadAnrReports).get();
        assertEquals(1, server.received.size());
        final JSONObject body = new JSONObject(server.received.get(0).substring("POST /reports ".length()));
        assertEquals(5, body.getJSONArray("anr_reports").length());
        // Newest first: entry i must have timestamp 7 - i, so 7, 6, 5, 4 and 3 are sent and 1 and
        // 2 are left out.
        for (int i = 0; i < 5; i++)
            assertEquals(7 - i, body.getJSONArray("anr_reports").getJSONObject(i).getLong("timestamp"));
        // Only the five sent files are deleted; the two older valid reports, the malformed one and
        // the unrelated file stay.
        assertEquals(Set.of("anr_log_1.json", "anr_log_2.json", "anr_log_99.json", "notes.json"), Set.of(directory.list()));
    }

    @Test
    public void reportsStayWhileDisabledOrRefused() throws Exception {
        reports();
        // With reporting disabled nothing may be posted; the second try fails because it targets
        // the URL of a server that was already stopped.
        System.setProperty("gowin.reporting.disabled", "true");
        AnrReportUploader.uploadAnrReports();
        assertEquals(0, server.received.size());

        System.clearProperty("gowin.reporting.disabled");
        final StandInServer gone = StandInServer.start();
        gone.stop();
        try {
            System.setProperty("gowin.report.url", gone.url() + "/reports");
            AnrReportUploader.uploadAnrReports();
        } finally {
            // Restored in finally so that later tests still post to the shared server even if the
            // upload throws.
            System.setProperty("gowin.report.url", server.url() + "/reports");
        }
        // Neither the disabled run nor the failed upload deletes any of the nine files.
        assertEquals(9, directory.list().length);
    }
}
