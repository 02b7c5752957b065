package deviceid.service;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for the phone maker's device id service, which gives the open advertising id (OAID).
 * It makes one random id per install and keeps it in a file under the app's files folder, so the
 * id is the same after a restart; a file that can't be written or read gives an IOException.
 */
public class DeviceIdService {
    public static String getOaid(Context context) throws IOException {
        File file = new File(context.getFilesDir(), "device_id_service.oaid");
        if (!file.exists()) {
            try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
                out.writeUTF(UUID.randomUUID().toString());
            }
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            return in.readUTF();
        }
    }
}
