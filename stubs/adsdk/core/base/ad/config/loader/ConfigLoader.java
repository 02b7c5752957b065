package adsdk.core.base.ad.config.loader;

/** Stand-in for the ad SDK's ad-type registry (an outside ad service). */
public interface ConfigLoader {
    boolean check(String type);

    boolean report(boolean status, String type, String adName);
}
