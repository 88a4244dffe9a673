/*
 * Uploads a local directory tree to a server over SFTP, recreating its folders and overwriting
 * files of the same name. uploadFile builds the connection settings, obtains a ChannelSftp from
 * SFTPChannel and hands it to putFile, which walks the tree recursively.
 */
package com.talrarix.deploy.sftp;

import com.jcraft.jsch.ChannelSftp;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SFTPTest {

	public SFTPChannel getSFTPChannel() {
		return new SFTPChannel();
	}

	// 递归上传本地目录到服务器，跳过 .DS_Store
	public static void putFile(File parentFile, ChannelSftp sftp, String basePath) throws Exception {
		try {
			// mkdir failures, such as an already existing directory, are ignored so uploads into
			// existing trees continue.
			sftp.mkdir(basePath);
			System.out.println("mkdir " + basePath);
		} catch (Exception e) {
		}
		
		// listFiles returns null when parentFile is not a readable directory, so localDir must
		// name an existing directory.
		for (File file : parentFile.listFiles()) {
			if (file.getName().equals(".DS_Store")) continue;
			
			if (file.isDirectory()) {
				try {
					sftp.mkdir(basePath + "/" + file.getName());
					System.out.println("mkdir " + basePath + "/" + file.getName());
				} catch (Exception e) {}
				putFile(file, sftp, basePath + "/" + file.getName());
			} else {
				System.out.println("====== " + basePath + "/" + file.getName() + " ======");
				sftp.put(file.getPath(), basePath + "/" + file.getName(), MyProgressMonitor.getInstance(),
						ChannelSftp.OVERWRITE);
			}
		}
	}
	
	public static void uploadFile(String localDir, String serverDir, String password) throws Exception{
		
		ChannelSftp sftp = null;
		SFTPChannel channel = null;
		try {
			SFTPTest test = new SFTPTest();
			Map<String, String> m = new HashMap<String, String>();
			// Host comes from the sftp.host system property, with the shown address as the
			// default.
			m.put("host", System.getProperty("sftp.host", "203.0.113.10"));
			m.put("username", "ubuntu");
			m.put("password", password);
			m.put("port", "22");
			channel = test.getSFTPChannel();
			sftp = channel.getChannel(m, 60 * 1000);
			putFile(new File(localDir), sftp, serverDir);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sftp != null) {
				sftp.quit();
			}
			if (channel != null) {
				channel.closeChannel();
			}
		}
	}

	public static void main(String[] args) {
		try {
			uploadFile("/Users/builder/Desktop/runableJar", "/data/testData/runableJar" ,"<SFTP_PASSWORD>");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
