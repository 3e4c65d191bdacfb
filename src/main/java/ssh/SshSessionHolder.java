package ssh;

import com.jcraft.jsch.Session;

/** The SSH session of SSHManagerService, read by MainActivity to know when the VPN may start. */
public class SshSessionHolder {
    private static volatile Session session;

    public static Session getSession() {
        return session;
    }

    public static void setSession(Session s) {
        session = s;
    }
}
