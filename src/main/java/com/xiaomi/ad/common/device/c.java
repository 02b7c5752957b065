package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.l;

import app.text.codec.strings.impl.StringDecoder;
import app.text.codec.strings.impl.StringDecoder2;

/**
 * Provide device Id through d
 */
public class c extends a {
    public static final String a = null;
    public static final String b = null;

    public static boolean a() {
        return !TextUtils.isEmpty(l.a(StringDecoder.decode(new byte[]{}, 57)))
                && !TextUtils.isEmpty(l.a(StringDecoder2.decode(new byte[]{}, 128)));
    }

    @Override
    public String a(Context context) {
        return d.b(context).a();
    }
}
