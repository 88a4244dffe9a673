package com.talrarix.deploy;

import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.util.Properties;

public class ShellUtils {
	private static JSch jsch;
    private static Session session;
    
    /**
     * Logs in with the key at ~/.ssh/id_rsa. With strict checking set to yes, the host must
     * already be in known_hosts or connect throws.
     */
    public static void connect(String user, String passwd, String host) throws JSchException{
        jsch = new JSch();
        String privateKey = "~/.ssh/id_rsa";
        jsch.addIdentity(privateKey);
        jsch.setKnownHosts(System.getProperty("user.home") + "/.ssh/known_hosts");
        session = jsch.getSession(user, host, 22);
        Properties config = new Properties();
        config.put("StrictHostKeyChecking", "yes");
        session.setConfig(config);
        session.connect();
    }
    
    /**
     * Each call opens its own session and waits until the command has ended. A failure to run it
     * is thrown to the caller. Channel and session are both disconnected when the method ends.
     */
    public static void execCmd(String command, String user, String passwd, String host) throws JSchException{
    	connect(user, passwd, host);
        ChannelExec channel = null;
        try {
            channel = (ChannelExec) session.openChannel("exec");
            channel.setCommand(command);
            channel.setInputStream(null);
            channel.setErrStream(System.err);
            channel.connect();
            while (!channel.isClosed()) {
                Thread.sleep(100);
            }
        } catch (Exception e) {
            throw new JSchException(e.getMessage(), e);
        } finally{
            if (channel != null) {
                channel.disconnect();
            }
            session.disconnect();
        }
    }
}
