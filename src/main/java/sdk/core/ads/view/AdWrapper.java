/*
 * Lets a template view read its settings by key, as text or as ints, then push back what it
 * decided. bindAd reads size and position through getParam and writes the final values through
 * putParam.
 */
package sdk.core.ads.view;

/**
 * A native ad as a template view reads it: its type, style and platform, its string parameters
 * (the template writes back the size and position it settled on), and the errors it reports.
 */
public interface AdWrapper {
    String getStyle();

    String getAdType();

    String getParam(String key);

    int getIntParam(String key);

    String getPlatform();

    int getId();

    String getExtra();

    void reportError(String code, String message, String detail, String extra);

    void putParam(String key, String value);
}
