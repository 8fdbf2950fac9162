/*
 * SDK settings: reporting is off while the system property gowin.reporting.disabled is true.
 */
package sdk;

public abstract class SdkUtils {

    public static boolean isReportingDisabled() {
        return Boolean.getBoolean("gowin.reporting.disabled");
    }
}
