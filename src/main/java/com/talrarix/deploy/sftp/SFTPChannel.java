/*
 * Opens an SSH session that logs in with a password, then an SFTP channel on it. Both are kept in
 * fields so closeChannel can disconnect them after the caller is done with the channel.
 */
package com.talrarix.deploy.sftp;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.util.Map;
import java.util.Properties;

/**
 * One SFTP channel over a password session.
 */
public class SFTPChannel {
	private Session session;
	private Channel channel;

	/**
	 * m holds host, username, password and port. timeout is in milliseconds.
	 */
	public ChannelSftp getChannel(Map<String, String> m, int timeout) throws JSchException {
		JSch jsch = new JSch();
		// Integer.parseInt throws NumberFormatException when port is missing or not a number.
		session = jsch.getSession(m.get("username"), m.get("host"), Integer.parseInt(m.get("port")));
		session.setPassword(m.get("password"));
		Properties config = new Properties();
		config.put("StrictHostKeyChecking", "no");
		session.setConfig(config);
		session.setTimeout(timeout);
		session.connect(timeout);
		channel = session.openChannel("sftp");
		channel.connect(timeout);
		return (ChannelSftp) channel;
	}

	/**
	 * The channel is closed before the session it runs over. Either may be null if getChannel was
	 * never called or failed partway.
	 */
	public void closeChannel() {
		if (channel != null) {
			channel.disconnect();
		}
		if (session != null) {
			session.disconnect();
		}
	}
}
