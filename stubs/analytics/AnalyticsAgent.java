// Stand-in for the analytics SDK: runs setup steps on one background thread; sends nothing.
package analytics;

import android.content.Context;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class AnalyticsAgent {
    private static final AnalyticsAgent INSTANCE = new AnalyticsAgent();
    public static final AtomicBoolean initialized = new AtomicBoolean();
    // A daemon thread, so it never keeps the process alive.
    public final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "analytics");
        t.setDaemon(true);
        return t;
    });
    public List modules;
    public String lastStep;

    public static AnalyticsAgent getInstance() { return INSTANCE; }

    public void post(Runnable task) { worker.execute(task); }

    /** A setup step; running it records it as the last step done. */
    public static class Step implements Runnable {
        public void run() { INSTANCE.lastStep = getClass().getSimpleName(); }
    }

    public static class RegisterModulesTask extends Step {
        public RegisterModulesTask(Context c, List modules) {}
    }

    public static class ContextTask extends Step {
        public ContextTask(Context c) {}
    }

    public static class ConfigTask extends Step {}

    public static class StartSessionTask extends Step {}

    public static class FinishInitTask extends Step {}
}
