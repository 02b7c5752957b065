/*
 * Shared static values: two configuration keys, a cache lifetime, a count limit taken from
 * AdLimits, three text constants and a null placeholder.
 */
package com.xiaomi.ad.mediation.sdk;

import stringguard.runtime.internal.codec.impl.StringDecoder;
import stringguard.runtime.internal.codec.impl.StringDecoder2;

public class Constants {
    public static final String emptyValue = null;
    public static final ConfigKey primaryConfig = new ConfigKey(StringDecoder.decode(new byte[]{}, 51));
    public static final ConfigKey secondaryConfig = new ConfigKey(StringDecoder2.decode(new byte[]{}, 239));
    /**
     * An int product of 30 and AdLimits.TIME_UNIT, so it is measured in that unit.
     */
    public static final int cacheTtl = AdLimits.TIME_UNIT * 30;
    public static final int maxCount = AdLimits.MAX_COUNT;
    public static final String firstText = StringDecoder.decode(new byte[]{}, 193);
    public static final String secondText = StringDecoder.decode(new byte[]{}, 70);
    public static final String thirdText = StringDecoder2.decode(new byte[]{}, 193);
}
