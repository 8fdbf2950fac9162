/*
 * Orders reports; kind 3 puts the newest first.
 */
package functions;

import java.util.Comparator;

import report.ReportData;

public final class ReportComparator implements Comparator<ReportData> {

    public final int kind;

    public ReportComparator(final int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(final ReportData first, final ReportData second) {
        // The operands are swapped, so a timestamp of 200 sorts before 100; Long.compare avoids
        // the overflow a subtraction could hit.
        return Long.compare(second.timestamp, first.timestamp);
    }
}
