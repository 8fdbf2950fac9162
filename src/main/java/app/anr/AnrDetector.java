/*
 * Checks whether the system lists this app's uid as not responding and, if so, captures the main
 * thread's current stack as a JSON array of frame strings. A trace equal to lastStackTrace, or
 * from a thread that InstrumentUtils.isRelevantThread rejects, is skipped, so one hang is handed
 * on once. Any Throwable goes to CrashShield.handleThrowable.
 */
package app.anr;

import android.app.ActivityManager;
import android.os.Looper;

import instrument.InstrumentUtils;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;

import report.ReportData;

import shield.CrashShield;

public abstract class AnrDetector {

    /**
     * Matched against each error entry's uid so that error entries of other apps are ignored.
     */
    public static final int uid = android.os.Process.myUid();
    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Written only after both the duplicate and relevance checks pass, so a rejected trace never
     * blocks a later report.
     */
    public static String lastStackTrace = "";

    public static final com.facebook.appevents.b_2 traceCache = new com.facebook.appevents.b_2(16);

    /**
     * Saves a report for a "not responding" process of this app when the main thread's
     * stack trace differs from the one last reported.
     */
    public static final void detectNow(final ActivityManager activityManager) {

        if (CrashShield.isCrashing(AnrDetector.class))
            return;

        try {
            // Android returns null rather than an empty list when no process is in an error state,
            // hence the null check.
            final List<ActivityManager.ProcessErrorStateInfo> errorProcesses = activityManager.getProcessesInErrorState();

            if (errorProcesses != null) {

                for (final ActivityManager.ProcessErrorStateInfo errorProcess : errorProcesses) {

                    if (errorProcess.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING && errorProcess.uid == uid) {
                        final Looper looper = Looper.getMainLooper();
                        final Thread thread = looper.getThread();
                        // The stack comes from this process's main thread, not from the error
                        // entry, so each matching entry yields the current main-thread trace.
                        final StackTraceElement[] elements = thread.getStackTrace();
                        final JSONArray frames = new JSONArray();

                        for (final StackTraceElement element : elements) {
                            frames.put(element.toString());
                        }

                        final String stackTrace = frames.toString();

                        if (Objects.equals(stackTrace, lastStackTrace))
                            continue;

                        if (!InstrumentUtils.isRelevantThread(thread))
                            continue;

                        lastStackTrace = stackTrace;

                        new ReportData(errorProcess.shortMsg, stackTrace).save();
                    }
                }
            }
        } catch (final Throwable throwable) {
            CrashShield.handleThrowable(throwable, AnrDetector.class);
        }
    }
}
