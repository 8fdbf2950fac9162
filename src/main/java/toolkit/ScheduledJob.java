/*
 * Work run on a schedule; process runs it once more and counts the run.
 */
package toolkit;

public final class ScheduledJob {

    public final Runnable work;
    public int runs;

    public ScheduledJob(final Runnable work) {
        this.work = work;
    }

    public static void process(final ScheduledJob job) {
        job.runs++;
        job.work.run();
    }
}
