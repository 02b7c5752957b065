/*
 * Holds one pay outcome as public fields with defaults and converts it to and from a flat String
 * map. toMap writes every field under a fixed key and then adds the extras; the map constructor
 * routes the keys it recognizes to their setters and keeps the rest as extras. Numeric fields
 * travel as decimal text and are parsed on the way back in, so bad numeric text stops
 * construction.
 */
package app.pay.order.record;

import app.core.text.codec.decode.StringDecoder;
import app.core.text.codec.decode.StringDecoder2;

import com.vng.m.BasePayPlugin;

import java.util.HashMap;
import java.util.Map;

public class PayResult {

    public int pageType = 1;

    public int payType = 0;

    /**
     * Stays -1 unless applyPayInfo copies it from a plugin; no setter or map key changes it.
     */
    public int payAttribute = -1;

    public int resultCode = -1;

    public int status = 0;

    public String name = "";

    public String label = "";

    /**
     * -4 is not one of the codes setErrorCode maps to a detail text, so a new record keeps detail
     * empty.
     */
    public int errorCode = -4;

    public String message = "";

    public String detail = "";

    public String desc = "";

    public int mark = 0;

    public float amount = 0.0f;

    /**
     * Ratio starts at 1.0 and amount at 0.0; toMap writes them with String.valueOf, e.g. 1.0f
     * becomes "1.0".
     */
    public float ratio = 1.0f;

    public String extraA = "";

    public String extraB = "";

    /**
     * Free-form entries; toMap copies them after the fixed keys, so an extra under the same key as
     * a field replaces that field's text.
     */
    public HashMap<String, String> extras = new HashMap<>();

    public PayResult() {
    }

    /**
     * The double-brace initializer builds an anonymous HashMap subclass whose instance initializer
     * reads the final record parameter.
     */
    public static HashMap<String, String> toMap(final PayResult record) {
        HashMap<String, String> map = new HashMap<String, String>() {
            {
                put(StringDecoder2.decode(new byte[0], 196), String.valueOf(record.getPageType()));
                put(StringDecoder.decode(new byte[0], 49), String.valueOf(record.getPayType()));
                put(StringDecoder.decode(new byte[0], 149), String.valueOf(record.getPayAttribute()));
                put(StringDecoder.decode(new byte[0], 191), String.valueOf(record.getResultCode()));
                put(StringDecoder.decode(new byte[0], 76), String.valueOf(record.getStatus()));
                // Name goes through String.valueOf, so a null name becomes "null"; label and the
                // two extra strings are put as they are and can be null, since their setters keep
                // null, while message and desc never are.
                put(StringDecoder.decode(new byte[0], 29), String.valueOf(record.getName()));
                put(StringDecoder.decode(new byte[0], 81), record.getLabel());
                put(StringDecoder.decode(new byte[0], 70), String.valueOf(record.getErrorCode()));
                put(StringDecoder2.decode(new byte[0], 104), record.getMessage());
                put(StringDecoder2.decode(new byte[0], 130), String.valueOf(record.getDetail()));
                put(StringDecoder2.decode(new byte[0], 168), record.getDesc());
                put(StringDecoder.decode(new byte[0], 176), String.valueOf(record.getMark()));
                // An amount of 9.5f becomes "9.5", and a pay type of 3 becomes "3".
                put(StringDecoder.decode(new byte[0], 82), String.valueOf(record.getAmount()));
                put(StringDecoder.decode(new byte[0], 47), String.valueOf(record.getRatio()));
                put(StringDecoder.decode(new byte[0], 55), record.getExtraA());
                put(StringDecoder2.decode(new byte[0], 116), record.getExtraB());
            }
        };
        for (Map.Entry<String, String> entry : record.getExtras().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with a null or empty key or a null value are skipped; an empty value is
            // still copied.
            if (!(key == null || key.equals("") || value == null)) {
                map.put(key, value);
            }
        }
        return map;
    }

    public int getPayAttribute() {
        return this.payAttribute;
    }

    public int getPayType() {
        return this.payType;
    }

    public int getPageType() {
        return this.pageType;
    }

    public void setPageType(int i) {
        this.pageType = i;
    }

    public void setPayType(int i) {
        this.payType = i;
    }

    /**
     * Copies the pay type through its setter and the attribute directly from the plugin,
     * overwriting earlier values.
     */
    public void applyPayInfo(BasePayPlugin<?> payInfo) {
        setPayType(payInfo.getPayType());
        this.payAttribute = payInfo.getPayAttribute();
    }

    public void setStatus(int i) {
        this.status = i;
    }

    public int getStatus() {
        return this.status;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String str) {
        this.label = str;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String str) {
        this.name = str;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    // Known error codes also set the detail text; other codes leave it unchanged.
    public void setErrorCode(int i) {
        this.errorCode = i;
        // For example setErrorCode(-2) replaces detail, while setErrorCode(0) or -4 leaves any
        // detail from setDetail or an earlier code in place.
        if (i == -1) {
            this.detail = StringDecoder.decode(new byte[0], 224);
        } else if (i == -2) {
            this.detail = StringDecoder.decode(new byte[0], 71);
        } else if (i == -3) {
            this.detail = StringDecoder.decode(new byte[0], 228);
        }
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String str) {
        // Null is stored as "", so message, detail and desc are never null after their setters.
        this.message = str == null ? "" : str;
    }

    public String getDetail() {
        return this.detail;
    }

    public void setDetail(String str) {
        this.detail = str == null ? "" : str;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String str) {
        this.desc = str == null ? "" : str;
    }

    public void setResultCode(int i) {
        this.resultCode = i;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public int getMark() {
        return this.mark;
    }

    public void setMark(int i) {
        this.mark = i;
    }

    public float getAmount() {
        return this.amount;
    }

    public void setAmount(float value) {
        this.amount = value;
    }

    public float getRatio() {
        return this.ratio;
    }

    public void setRatio(float value) {
        this.ratio = value;
    }

    public String getExtraA() {
        return this.extraA;
    }

    public void setExtraA(String str) {
        // Unlike message, null is kept here, and toMap then puts a null value for it.
        this.extraA = str;
    }

    public String getExtraB() {
        return this.extraB;
    }

    public void setExtraB(String str) {
        this.extraB = str;
    }

    public HashMap<String, String> getExtras() {
        return this.extras;
    }

    public void putExtra(String key, String value) {
        // Puts straight into the live map, so a null key or value is stored here but later skipped
        // by toMap.
        this.extras.put(key, value);
    }

    // Known keys go to their fields; any other key is kept as an extra.
    public PayResult(HashMap<String, String> hashMap) {
        // HashMap iteration order is unspecified, so when a detail key and an error code of -1 to
        // -3 are both present, whichever is applied last decides the detail text.
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Null keys or values are dropped without a trace.
            if (!(key == null || value == null)) {
                // 65535 marks no recognized key and sends the entry to the default branch as an
                // extra.
                char keyIndex = 65535;
                // The hash picks a candidate key cheaply and equals confirms it, so two keys
                // sharing a hash cannot be mistaken for each other.
                switch (key.hashCode()) {
                    case -1349088399:
                        if (key.equals(StringDecoder.decode(new byte[0], 58))) {
                            keyIndex = 0;
                            break;
                        }
                        break;
                    case -1067372129:
                        if (key.equals(StringDecoder2.decode(new byte[0], 126))) {
                            keyIndex = 1;
                            break;
                        }
                        break;
                    case -934964668:
                        if (key.equals(StringDecoder2.decode(new byte[0], 9))) {
                            keyIndex = 2;
                            break;
                        }
                        break;
                    case -859355419:
                        if (key.equals(StringDecoder.decode(new byte[0], 115))) {
                            keyIndex = 3;
                            break;
                        }
                        break;
                    case -787923275:
                        if (key.equals(StringDecoder2.decode(new byte[0], 23))) {
                            keyIndex = 4;
                            break;
                        }
                        break;
                    case -787902631:
                        if (key.equals(StringDecoder.decode(new byte[0], 87))) {
                            keyIndex = 5;
                            break;
                        }
                        break;
                    case -787406846:
                        if (key.equals(StringDecoder2.decode(new byte[0], 62))) {
                            keyIndex = 6;
                            break;
                        }
                        break;
                    case -619304987:
                        if (key.equals(StringDecoder.decode(new byte[0], 52))) {
                            keyIndex = 7;
                            break;
                        }
                        break;
                    case -516318940:
                        if (key.equals(StringDecoder.decode(new byte[0], 146))) {
                            keyIndex = 8;
                            break;
                        }
                        break;
                    case -266011147:
                        if (key.equals(StringDecoder2.decode(new byte[0], 170))) {
                            keyIndex = '\t';
                            break;
                        }
                        break;
                    case 106442723:
                        if (key.equals(StringDecoder.decode(new byte[0], 57))) {
                            keyIndex = '\n';
                            break;
                        }
                        break;
                    case 273184065:
                        if (key.equals(StringDecoder2.decode(new byte[0], 18))) {
                            keyIndex = 11;
                            break;
                        }
                        break;
                    case 722137681:
                        if (key.equals(StringDecoder2.decode(new byte[0], 30))) {
                            keyIndex = '\f';
                            break;
                        }
                        break;
                    case 1356282241:
                        if (key.equals(StringDecoder.decode(new byte[0], 131))) {
                            keyIndex = '\r';
                            break;
                        }
                        break;
                    case 1359712126:
                        if (key.equals(StringDecoder2.decode(new byte[0], 152))) {
                            keyIndex = 14;
                            break;
                        }
                        break;
                }
                switch (keyIndex) {
                    case 0:
                        setExtraB(value);
                        break;
                    case 1:
                        setMessage(value);
                        break;
                    case 2:
                        setDetail(value);
                        break;
                    case 3:
                        // A non-numeric value such as "abc" makes Integer.parseInt throw
                        // NumberFormatException, which escapes the constructor, so no record is
                        // returned.
                        setErrorCode(Integer.parseInt(value));
                        break;
                    case 4:
                        setName(value);
                        break;
                    case 5:
                        setLabel(value);
                        break;
                    case 6:
                        setPayType(Integer.parseInt(value));
                        break;
                    case 7:
                        setMark(Integer.parseInt(value));
                        break;
                    case 8:
                        // Float.parseFloat takes text such as "9.5"; bad text throws the same way
                        // as the integer fields.
                        setAmount(Float.parseFloat(value));
                        break;
                    case '\t':
                        setExtraA(value);
                        break;
                    case '\n':
                        setResultCode(Integer.parseInt(value));
                        break;
                    case 11:
                        setRatio(Float.parseFloat(value));
                        break;
                    case '\f':
                        setDesc(value);
                        break;
                    case '\r':
                        setStatus(Integer.parseInt(value));
                        break;
                    case 14:
                        setPageType(Integer.parseInt(value));
                        break;
                    // Unrecognized keys survive as extras, so toMap writes them back out
                    // unchanged.
                    default:
                        putExtra(key, value);
                        break;
                }
            }
        }
    }
}
