/*
 * Gathers the report files that ReportFileFilter(3) accepts from the report directory, turns each
 * into a ReportData and keeps those whose isValid() is true. The kept reports are sorted with
 * ReportComparator(3), and up to the first five go to InstrumentUtils.sendReports under
 * "anr_reports". Any Throwable goes to CrashShield.handleThrowable.
 */
package app.anr;

import collections.ListUtils;

import filter.ReportFileFilter;

import functions.ReportCallback;
import functions.ReportComparator;

import instrument.InstrumentUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;

import report.ReportData;

import sdk.SdkUtils;

import shield.CrashShield;

public abstract class AnrReportUploader {

    public static final AtomicBoolean uploading = new AtomicBoolean(false);

    public static final void uploadAnrReports() {

        if (CrashShield.isCrashing(AnrReportUploader.class))
            return;

        try {
            // Nothing is read or sent while reporting is disabled.
            if (SdkUtils.isReportingDisabled())
                return;

            final File anrCache = InstrumentUtils.getReportDirectory();
            // listFiles returns null for an I/O error or a non-directory, so both a missing
            // directory and a failed listing become an empty array; the method then still calls
            // sendReports, with an empty JSON array.
            final File[] anrFiles = anrCache == null ? new File[0] : anrCache.listFiles(new ReportFileFilter(3));
            final File[] originalFiles = anrFiles != null ? anrFiles : new File[0];

            // Sized to the file count because each file yields exactly one ReportData, valid or
            // not.
            final ArrayList<ReportData> requests = new ArrayList<>(originalFiles.length);

            {
                final int limit = originalFiles.length;

                for (int index = 0; index < limit; ++index) {
                    final File originalFile = originalFiles[index];

                    requests.add(new ReportData(originalFile));
                }
            }

            // Only valid reports are kept here; invalid ones drop out of both the upload and the
            // list given to the callback.
            final ArrayList<ReportData> deletionRequests = new ArrayList<>();

            {
                final Iterator<ReportData> iterator = requests.iterator();

                while (iterator.hasNext()) {
                    final ReportData anrRequest = iterator.next();

                    if (anrRequest.isValid()) {
                        deletionRequests.add(anrRequest);
                    }
                }
            }

            final List<ReportData> prioritizedDeletionRequests = ListUtils.sortedWith(deletionRequests, new ReportComparator(3));
            final JSONArray reportsData = new JSONArray();
            // At most the first five sorted reports are sent.
            final IntIterator indexes = RangesKt.until(0, Math.min(prioritizedDeletionRequests.size(), 5)).iterator();

            while (indexes.hasNext()) {
                final int deletionRequestIndex = indexes.nextInt();

                reportsData.put(prioritizedDeletionRequests.get(deletionRequestIndex));
            }

            // The callback gets the whole sorted list, including any reports past the first five
            // that were not sent.
            InstrumentUtils.sendReports("anr_reports", reportsData, new ReportCallback(1, prioritizedDeletionRequests));
        } catch (final Throwable throwable) {
            CrashShield.handleThrowable(throwable, AnrReportUploader.class);
        }
    }
}
