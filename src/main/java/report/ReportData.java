/*
 * One ANR report as JSON {timestamp, reason, stack}, kept in a file of the report directory named
 * anr_log_<timestamp>.json. A report read from a file that is unreadable or lacks a field is not
 * valid.
 */
package report;

import instrument.InstrumentUtils;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportData extends JSONObject {

    public final File file;
    public final long timestamp;

    public ReportData(final String reason, final String stack) throws JSONException {
        timestamp = System.currentTimeMillis();
        file = new File(InstrumentUtils.getReportDirectory(), "anr_log_" + timestamp + ".json");
        put("timestamp", timestamp);
        put("reason", reason);
        put("stack", stack);
    }

    public ReportData(final File file) {
        this.file = file;
        long time = 0;

        try {
            final JSONObject saved = new JSONObject(Files.readString(file.toPath()));
            for (final String key : new String[]{"timestamp", "reason", "stack"})
                put(key, saved.get(key));
            time = saved.getLong("timestamp");
        } catch (final Exception e) {
            remove("timestamp");
        }

        timestamp = time;
    }

    public boolean isValid() {
        return has("timestamp") && has("reason") && has("stack");
    }

    /**
     * Saves the report to its file.
     */
    public void save() throws Exception {
        Files.writeString(file.toPath(), toString());
    }

    public void delete() {
        file.delete();
    }
}
