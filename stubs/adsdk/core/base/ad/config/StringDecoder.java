package adsdk.core.base.ad.config;

import adsdk.core.base.ad.config.loader.ConfigLoader;

/** Stand-in for the ad SDK's holder of its ad-type registry (an outside ad service); none is set here. */
public class StringDecoder {
    public static ConfigLoader registry;
}
