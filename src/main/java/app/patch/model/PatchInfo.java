/*
 * Holds a patch's id, version, name, md5 and path as public mutable strings and renders them all
 * in toString. Two emptiness checks differ only in whether version is required.
 */
package app.patch.model;

import android.text.TextUtils;

import app.asset.crypto.StringDecoder;
import app.asset.crypto.StringDecoder2;

public class PatchInfo {
    public String id;
    public String version;
    public String name;
    public String md5;
    public String path;

    @Override
    public String toString() {
        // Each field follows a decoded label and is wrapped in single quotes, and the text ends
        // with a closing brace.
        return StringDecoder.decode(new byte[]{}, 12) + id + '\'' +
                StringDecoder2.decode(new byte[]{}, 16) + version + '\'' +
                StringDecoder2.decode(new byte[]{}, 45) + name + '\'' +
                StringDecoder2.decode(new byte[]{}, 249) + md5 + '\'' +
                StringDecoder2.decode(new byte[]{}, 22) + path + '\'' +
                '}';
    }

    /**
     * Version is not checked here, so a record with an empty version passes this check yet fails
     * isInvalid.
     */
    public boolean isIncomplete() {
        return TextUtils.isEmpty(name) || TextUtils.isEmpty(id);
    }

    public boolean isInvalid() {
        return TextUtils.isEmpty(name) || TextUtils.isEmpty(version) || TextUtils.isEmpty(id);
    }
}
