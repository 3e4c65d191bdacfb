// Stand-in for the analytics SDK: runs setup tasks on one background thread; sends nothing.
package analytics;

import android.content.Context;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class AnalyticsAgent {
    private static final AnalyticsAgent INSTANCE = new AnalyticsAgent();
    public static final AtomicBoolean initialized = new AtomicBoolean();
    public final ExecutorService worker = Executors.newSingleThreadExecutor();
    public List modules;
    public volatile String lastStep;

    public static AnalyticsAgent getInstance() { return INSTANCE; }

    public void post(Runnable task) { worker.execute(task); }

    /** A setup step: running it records it as the last step done. */
    public static class Step implements Runnable {
        public void run() {
            INSTANCE.lastStep = getClass().getSimpleName();
            AnalyticsLog.log(3, "AnalyticsAgent", INSTANCE.lastStep);
        }
    }

    public static class RegisterModulesTask extends Step {
        public RegisterModulesTask(Context context, List modules) {}
    }

    public static class ConfigTask extends Step {}

    public static class StartSessionTask extends Step {}

    public static class FinishInitTask extends Step {}

    public static class ContextTask extends Step {
        final Context context;

        public ContextTask(Context context) { this.context = context; }

        @Override
        public void run() {
            sdkcontext.SdkContext.appContext = context.getApplicationContext();
            super.run();
        }
    }
}
