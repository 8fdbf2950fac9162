/*
 * Stand-in for an ad SDK file download task: only its completion callback type.
 */
package com.facebook.appevents.internal;

import java.io.File;

public abstract class FileDownloadTask {

    public interface Callback {

        void onComplete(File file);
    }
}
