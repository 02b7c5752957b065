package app.config;

/** Settings handed to a ResultListener with the result. */
public class Settings {
}
