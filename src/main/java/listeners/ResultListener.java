package listeners;

/**
 * Receives MainActivity's results for requests 100 and 101, and its destruction.
 */
public interface ResultListener {
    void handleFirstResult();

    void handleSecondResult();

    void release();
}
