/*
 * Stand-in holder of the ANR report helpers, handing on to the program's report classes: c makes a
 * report, C reads one back from its file, T is the int range from start up to end, end excluded.
 */
package android.support.v4.media.session;

import java.io.File;

import ranges.IntStepIterator;

import report.ReportData;

public abstract class a_2 {

    public static ReportData c(final String reason, final String stack) throws Exception {
        return new ReportData(reason, stack);
    }

    public static ReportData C(final File file) {
        return new ReportData(file);
    }

    public static Iterable<Integer> T(final int start, final int end) {
        return () -> new IntStepIterator(start, end - 1);
    }
}
