// Stand-in for the VPN engine's log file writer; it runs on the log thread.
package de.blinkt.openvpn.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;

public class LogFileWriter extends Handler {
    public FileWriter out;

    public LogFileWriter(Looper looper) {
        super(looper);
    }

    /** Message 102 opens the log in the folder it carries; others append their text as a line. */
    @Override
    public void handleMessage(Message msg) {
        try {
            if (msg.what == 102) out = new FileWriter(new File((File) msg.obj, "vpnlog.txt"), true);
            else if (out != null) {
                out.write(msg.obj + "\n");
                out.flush();
            }
        } catch (Exception e) {
        }
    }
}
