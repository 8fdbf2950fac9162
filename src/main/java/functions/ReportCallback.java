/*
 * Receives the report server's answer; kind 1 deletes the files of the sent reports, the first
 * five of the sorted list, once the server answered success.
 */
package functions;

import java.util.List;

import org.json.JSONObject;

import report.ReportData;

public final class ReportCallback {

    /**
     * How many reports of the list one upload sends.
     */
    public static final int SENT = 5;

    public final int kind;
    public final List<ReportData> reports;

    public ReportCallback(final int kind, final List<ReportData> reports) {
        this.kind = kind;
        this.reports = reports;
    }

    public void onCompleted(final JSONObject response) {
        if (response != null && response.optBoolean("success")) {
            for (final ReportData report : reports.subList(0, Math.min(reports.size(), SENT)))
                report.delete();
        }
    }
}
