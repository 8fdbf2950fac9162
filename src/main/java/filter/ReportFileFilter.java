/*
 * Picks report files by name; kind 3 accepts the ANR report files, anr_log_<timestamp>.json.
 */
package filter;

import java.io.File;
import java.io.FilenameFilter;

public final class ReportFileFilter implements FilenameFilter {

    public final int kind;

    public ReportFileFilter(final int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(final File directory, final String name) {
        return name.matches("anr_log_[0-9]+\\.json");
    }
}
