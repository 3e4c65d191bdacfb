// Stand-in for the analytics SDK: a data source observers subscribe to.
package analytics;

import java.util.ArrayList;
import java.util.List;

public class Provider {
    public final List<Object> observers = new ArrayList<>();
    public boolean active;

    public void subscribe(Object observer) { observers.add(observer); }

    public void start() { active = true; }
}
