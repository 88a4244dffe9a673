package com.talrarix.deploy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.KeyPair;
import com.talrarix.deploy.sftp.SFTPTest;

import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellCommandFactory;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

/** An SSH and SFTP server on 127.0.0.1:22 stands in for the deploy server. */
public class DeployTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static SshServer sshd;
	private static Path serverRoot;
	private static String clientKey;

	@BeforeClass
	public static void startServer() throws Exception {
		serverRoot = folder.newFolder("server").toPath();
		JSch jsch = new JSch();
		KeyPair key = KeyPair.genKeyPair(jsch, KeyPair.RSA, 2048);
		File ssh = folder.newFolder("home", ".ssh");
		key.writePrivateKey(new File(ssh, "id_rsa").getPath());
		ByteArrayOutputStream pub = new ByteArrayOutputStream();
		key.writePublicKey(pub, "test");
		// The public key line is "type base64 comment"; index 1 keeps the base64 part that the
		// authenticator compares.
		clientKey = pub.toString(StandardCharsets.UTF_8).split(" ")[1];

		sshd = SshServer.setUpDefaultServer();
		sshd.setHost("127.0.0.1");
		sshd.setPort(22);
		// The host key is kept in host.ser, so the known_hosts line written below matches the key
		// the server presents.
		SimpleGeneratorHostKeyProvider hostKey = new SimpleGeneratorHostKeyProvider(folder.getRoot().toPath().resolve("host.ser"));
		hostKey.setAlgorithm("RSA");
		sshd.setKeyPairProvider(hostKey);
		sshd.setPasswordAuthenticator((user, password, session) -> user.equals("ubuntu") && password.equals("s3cret"));
		sshd.setPublickeyAuthenticator((user, publicKey, session) ->
				user.equals("deployer") && PublicKeyEntry.toString(publicKey).split(" ")[1].equals(clientKey));
		sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		sshd.setFileSystemFactory(new VirtualFileSystemFactory(serverRoot));
		// Exec requests run as local processes, so the marker file is written on this machine.
		sshd.setCommandFactory(new ProcessShellCommandFactory());
		sshd.start();

		// known_hosts is built from the key this provider loads, the same key the server presents.
		String hostLine = "127.0.0.1 " + PublicKeyEntry.toString(hostKey.loadKeys(null).iterator().next().getPublic());
		Files.write(ssh.toPath().resolve("known_hosts"), (hostLine + "\n").getBytes(StandardCharsets.UTF_8));
	}

	@AfterClass
	public static void stopServer() throws Exception {
		sshd.stop(true);
	}

	private static void write(Path file, String text) throws Exception {
		Files.createDirectories(file.getParent());
		Files.write(file, text.getBytes(StandardCharsets.UTF_8));
	}

	private static String read(Path file) throws Exception {
		return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
	}

	@Test
	public void uploadCopiesTheTreeWithoutDsStore() throws Exception {
		Path local = folder.newFolder("runableJar").toPath();
		write(local.resolve("app.jar"), "v1");
		write(local.resolve("lib/dep.jar"), "dep");
		write(local.resolve(".DS_Store"), "finder");
		write(local.resolve("lib/.DS_Store"), "finder");
		// Set so the upload goes to the embedded server; it is cleared in finally so later tests
		// don't see it.
		System.setProperty("sftp.host", "127.0.0.1");
		try {
			SFTPTest.uploadFile(local.toString(), "/deploy", "wrong");
			// A wrong password must leave nothing on the server.
			assertFalse(Files.exists(serverRoot.resolve("deploy")));

			SFTPTest.uploadFile(local.toString(), "/deploy", "s3cret");
			assertEquals("v1", read(serverRoot.resolve("deploy/app.jar")));
			assertEquals("dep", read(serverRoot.resolve("deploy/lib/dep.jar")));
			// .DS_Store files are left out at every depth.
			assertFalse(Files.exists(serverRoot.resolve("deploy/.DS_Store")));
			assertFalse(Files.exists(serverRoot.resolve("deploy/lib/.DS_Store")));

			write(local.resolve("app.jar"), "v2");
			// A second upload over existing files replaces their contents.
			SFTPTest.uploadFile(local.toString(), "/deploy", "s3cret");
			assertEquals("v2", read(serverRoot.resolve("deploy/app.jar")));
		} finally {
			System.clearProperty("sftp.host");
		}
	}

	@Test
	public void execCmdRunsTheCommandWithTheUsersKey() throws Exception {
		File marker = new File(folder.getRoot(), "ran");
		String home = System.getProperty("user.home");
		// user.home points at the temporary home, whose .ssh holds the new key and known_hosts;
		// the old value is put back afterwards.
		System.setProperty("user.home", new File(folder.getRoot(), "home").getPath());
		try {
			// The command prints and sleeps before it writes the marker, and the marker is checked
			// right after, so execCmd must wait for the command to finish.
			ShellUtils.execCmd("sleep 1; echo progress; echo done > " + marker.getPath(), "deployer", "", "127.0.0.1");
		} finally {
			System.setProperty("user.home", home);
		}
		assertTrue(marker.exists());
		// echo adds the trailing newline.
		assertEquals("done\n", read(marker.toPath()));
	}
}
