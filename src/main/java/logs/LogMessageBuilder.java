package logs;

/**
 * Starts a log message that callers extend with append(...) and finish with toString().
 */
public class LogMessageBuilder {

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
