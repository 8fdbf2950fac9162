/*
 * Stand-in for an ad SDK model manager: its task handler logs the downloaded model file and the
 * tasks it serves.
 */
package com.facebook.appevents.ml

import android.util.Log
import java.io.File

class ModelManager {
    class TaskHandler {
        companion object {
            fun onDownloaded(tasks: List<*>, file: File) {
                Log.i("ModelManager", "Model ${file.name} downloaded for ${tasks.size} tasks")
            }
        }
    }
}
