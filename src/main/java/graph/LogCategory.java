/*
 * Categories of the SDK's log.
 */
package graph;

public enum LogCategory {
    APP_EVENTS
}
