package app.config;

/** Kind of request that a ResultListener is told about. */
public class Options {
}
