package com.xiaomi.onetrack.core;

import com.xiaomi.onetrack.database2.EventReceiver;

/** The receiver that ReceiverRegistry registers: it triggers uploads as EventReceiver does. */
public class ActionReceiver extends EventReceiver {
}
