/*
 * The host's list of processes in an error state, which Robolectric's activity manager lacks:
 * errorStates is what getProcessesInErrorState reports (null when none, as the platform does).
 */
package host;

import android.app.ActivityManager;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

@Implements(ActivityManager.class)
public class ShadowErrorStates extends ShadowActivityManager {

    public static volatile List<ActivityManager.ProcessErrorStateInfo> errorStates;

    @Implementation
    protected List<ActivityManager.ProcessErrorStateInfo> getProcessesInErrorState() {
        return errorStates;
    }
}
