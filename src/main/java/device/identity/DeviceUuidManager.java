/*
 * Derives a lasting device UUID and a companion device id, keeping both in memory and in the
 * PrefsStore MMKV store. resolveId first trusts a valid stored uuid. Otherwise it hashes a
 * supplied id with UUID.nameUUIDFromBytes, or falls through to generateDeviceId, which tries
 * device sources in a fixed order until isValidId accepts one. getUuid rereads the store on each
 * call. Once the app is initialized and more than 1.5 s have passed since the first empty read, it
 * retries resolution with DeviceInfo's fallback id.
 */
package device.identity;

import android.os.Build;
import android.text.TextUtils;

import com.device.storage.DeviceInfo;

import java.util.UUID;
import java.util.regex.Pattern;

import app.sdk.core.AppContext;
import app.asset.crypto.PrefsStore;
import app.asset.crypto.Logger2;
import app.asset.crypto.Base64Codec;
import app.core.support.text.codec.StringDecoder;
import app.core.support.text.codec.StringDecoder2;

public class DeviceUuidManager {
    public static DeviceUuidManager instance;
    public String uuid;
    public String deviceId;

    /**
     * Time of the first empty getUuid read, and 0 until then. getUuid measures its wait from this
     * time and never resets it, so once 1.5 s have passed, every later empty read retries.
     */
    public long lastAttemptTime;
    /**
     * The first resolveId call with an empty id only bumps this counter and skips resolution.
     * getUuid increments it before calling, so its retries always get past that gate.
     */
    public int retryCount;

    public static DeviceUuidManager getInstance() {
        if (instance == null) {
            instance = new DeviceUuidManager();
        }
        return instance;
    }
    public void resolveId(String id,boolean isInit) {
        // The store is read first, so a valid saved uuid always wins over the id passed in, and
        // the method returns at once.
        uuid= PrefsStore.getString(StringDecoder.decode(new byte[]{}, 151),"");
        if (isValidId(uuid)) {
            return;
        }else{
            if(retryCount<=0&&TextUtils.isEmpty(id)){
                retryCount++;
            }else{
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 167), StringDecoder.decode(new byte[]{}, 22)+id);
                // A valid id is hashed into a name-based UUID, so the same id always maps to the
                // same uuid. deviceId is set to a fixed value, and both are written to the store.
                if (isValidId(id)){
                    deviceId= StringDecoder.decode(new byte[]{}, 212);
                    uuid= UUID.nameUUIDFromBytes(id.getBytes()).toString();
                    PrefsStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 112), uuid);
                    PrefsStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 140), deviceId);
                }else{
                    // With an invalid id, generation runs only if AppContext already has a device
                    // id, or if the call is getUuid's retry (isInit true). init() passes false.
                    if (AppContext.getInstance().getDeviceId()!=null||isInit){
                        generateDeviceId();
                    }
                }
            }
        }
    }

    public String getDeviceId() {
        // 优先内存
        if (TextUtils.isEmpty(deviceId)) {
            // The store is consulted only while the in-memory id is empty, then a fixed fallback
            // string. The field stays filled for later calls.
            deviceId = PrefsStore.getMMKV().getString(StringDecoder2.decode(new byte[]{}, 1), "");
            if(TextUtils.isEmpty(deviceId)){
                deviceId=StringDecoder.decode(new byte[]{}, 134);
            }
        }
        // Callers get the output of Base64Codec.encodeToString over the id's bytes, made anew on
        // each call, while the field keeps the raw id.
        String baseDeviceId = Base64Codec.encodeToString(deviceId.getBytes());
        Logger2.debug(StringDecoder.decode(new byte[]{}, 95), StringDecoder2.decode(new byte[]{}, 151) +baseDeviceId);
        return baseDeviceId;
    }

    public boolean isValidId(String id) {
        // Null or empty is invalid. Any other id is valid unless it wholly matches the pattern, so
        // the pattern describes rejected forms, not accepted ones. The pattern is compiled again
        // on every call.
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        final Pattern PATTERN = Pattern.compile(StringDecoder.decode(new byte[]{}, 254));
        return !PATTERN.matcher(id).matches();
    }

    // Tries several device sources in turn until a valid id is found, then stores it
    public final void generateDeviceId() {
        int sdkVersion = Build.VERSION.SDK_INT;
        // Below API 26 (O), the first source hashes the identifier joined with the hardware value,
        // though only the identifier part is tested for emptiness. deviceId keeps the hardware
        // value plus a suffix.
        if (sdkVersion < Build.VERSION_CODES.O) { // Android 26
            String deviceIdentifier = DeviceInfo.getDeviceIdentifier()+ DeviceInfo.getHardware();
            if (!TextUtils.isEmpty(DeviceInfo.getDeviceIdentifier())) {
                deviceId=DeviceInfo.getHardware()+ StringDecoder2.decode(new byte[]{}, 0);
                uuid = UUID.nameUUIDFromBytes(deviceIdentifier.getBytes()).toString();
            }
            Logger2.debug(StringDecoder.decode(new byte[]{}, 131), StringDecoder2.decode(new byte[]{}, 209) +deviceIdentifier);
        }

        // Each later step runs only while uuid still fails isValidId, so the first valid source
        // wins. A step whose source is empty leaves both fields as they were and only logs.
        if (!isValidId(uuid)) {
            String deviceSerial = DeviceInfo.getDeviceSerial();
            if (!TextUtils.isEmpty(deviceSerial)) {
                deviceId=deviceSerial+ StringDecoder2.decode(new byte[]{}, 8);
                uuid = UUID.nameUUIDFromBytes(deviceSerial.getBytes()).toString();
            }
            Logger2.debug(StringDecoder.decode(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 30) +deviceSerial);
        }
        if (!isValidId(uuid)) {
            String androidId = DeviceInfo.getInstallId();
            if (!TextUtils.isEmpty(androidId)) {
                deviceId=androidId+ StringDecoder2.decode(new byte[]{}, 41);
                uuid = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
            }
            Logger2.debug(StringDecoder.decode(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 70) +androidId);
        }

        if (!isValidId(uuid)) {
            String brand = DeviceInfo.getDeviceBrand();
            if (!TextUtils.isEmpty(brand)) {
                // The system-property step runs only when the lower-cased brand equals one of the
                // two strings built here.
                if(brand.toLowerCase().equals(StringDecoder.decode(new byte[]{}, 103)) || brand.toLowerCase().equals(StringDecoder.decode(new byte[]{}, 63))){
                    String oaid = DeviceInfo.getSystemProperty("") + DeviceInfo.getHardware();
                    if (!TextUtils.isEmpty(DeviceInfo.getSystemProperty(""))) {
                        deviceId=DeviceInfo.getHardware()+ StringDecoder.decode(new byte[]{}, 138);
                        uuid = UUID.nameUUIDFromBytes(oaid.getBytes()).toString();
                    }
                    Logger2.debug(StringDecoder2.decode(new byte[]{}, 65), StringDecoder2.decode(new byte[]{}, 129) +oaid);
                }

            }
        }

        // From API 26 on, the serial source is used unless it is empty or equals the rejected
        // value built here. The uuid then hashes the serial joined with the build id.
        if (!isValidId(uuid) && sdkVersion >= Build.VERSION_CODES.O) {
            String buildSerial = DeviceInfo.getSerialNumber();
            if (!TextUtils.isEmpty(buildSerial) && !buildSerial.equals(StringDecoder2.decode(new byte[]{}, 24))) {
                String buildSerialId = DeviceInfo.getSerialNumber() + DeviceInfo.getBuildId();
                if (!TextUtils.isEmpty(buildSerialId)) {
                    deviceId=DeviceInfo.getBuildId()+ StringDecoder2.decode(new byte[]{}, 238);
                    uuid = UUID.nameUUIDFromBytes(buildSerialId.getBytes()).toString();
                }
                Logger2.debug(StringDecoder.decode(new byte[]{}, 185), StringDecoder2.decode(new byte[]{}, 85) +buildSerialId);
            }
        }

        if (!isValidId(uuid)) {
            // The last device source hashes the boot time joined with the hardware value.
            String bootTime = DeviceInfo.getBootTime() + DeviceInfo.getHardware();
            if (!TextUtils.isEmpty(bootTime)) {
                deviceId=DeviceInfo.getHardware()+ StringDecoder2.decode(new byte[]{}, 244);
                uuid = UUID.nameUUIDFromBytes(bootTime.getBytes()).toString();
            }
            Logger2.debug(StringDecoder.decode(new byte[]{}, 202), StringDecoder2.decode(new byte[]{}, 103) +bootTime);
        }

        if (!isValidId(uuid)) {
            // If every source failed, uuid takes a fixed fallback value.
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 191));
            uuid = StringDecoder2.decode(new byte[]{}, 148);
        }
        // Both values are persisted unless uuid equals the single value compared here, so that
        // outcome never reaches the store.
        if(!uuid.equals(StringDecoder.decode(new byte[]{}, 182))){
            PrefsStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 43), uuid);
            PrefsStore.getMMKV().putString(StringDecoder2.decode(new byte[]{}, 211), deviceId);
        }
    }

    public void init(String id) {
        // Startup entry point: it resolves with the given id but does not force generation when
        // the id is invalid.
        resolveId(id,false);
    }

    public String getUuid() {
        // Each call overwrites the field from the store, so the store, not memory, decides the
        // answer.
        uuid= PrefsStore.getString(StringDecoder.decode(new byte[]{}, 113),"");
        if (TextUtils.isEmpty(uuid)&& AppContext.getInstance().isInitialized()){
            long lastTime = lastAttemptTime;
            long now = System.currentTimeMillis();
            // Worked timing: a first empty read at t=0 only records the time, and a call at t=1000
            // ms does nothing. A call at t=1600 ms is past 1500, so it bumps retryCount and
            // resolves with the fallback id; every later empty read does the same.
            if (lastTime == 0) {
                lastAttemptTime = now;
            } else if (now - lastAttemptTime > 1500) { // 1.5 s
                // retry
                retryCount++;
                resolveId(DeviceInfo.getFallbackId(),true);
            }
        }
        // Returns the field, which resolveId may have just set, so a successful retry shows up on
        // the same call.
        return uuid;
    }
}
