// Stand-in for the analytics SDK: a data source that observers subscribe to.
package analytics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Provider {
    public final List<Object> observers = new CopyOnWriteArrayList<>();
    public volatile boolean active;

    public void subscribe(Object observer) { observers.add(observer); }

    public void start() { active = true; }
}
