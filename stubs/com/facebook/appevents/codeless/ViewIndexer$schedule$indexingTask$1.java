/*
 * Stand-in for an ad SDK's view indexing task.
 */
package com.facebook.appevents.codeless;

public final class ViewIndexer$schedule$indexingTask$1 {
}
