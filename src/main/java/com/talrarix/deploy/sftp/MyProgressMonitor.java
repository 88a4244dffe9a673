/*
 * Prints progress lines for SFTP transfers: JSch calls init once per transfer with the expected
 * size, count after each chunk, and end at the finish. One shared instance keeps the byte total,
 * so init resets it and overlapping transfers would mix their totals.
 */
package com.talrarix.deploy.sftp;

import com.jcraft.jsch.SftpProgressMonitor;

/**
 * Prints each transfer's progress.
 */
public class MyProgressMonitor implements SftpProgressMonitor {
	private static final MyProgressMonitor instance = new MyProgressMonitor();

	private long max;
	private long transferred;

	public static MyProgressMonitor getInstance() {
		return instance;
	}

	@Override
	public void init(int op, String src, String dest, long max) {
		this.max = max;
		this.transferred = 0;
		System.out.println("Transferring " + src + " -> " + dest + " (" + max + " bytes)");
	}

	@Override
	public boolean count(long count) {
		transferred += count;
		if (max > 0) {
			// Whole percent, e.g. 50 of 200 bytes gives 25; skipped when max is 0 or less, which
			// would divide by zero.
			System.out.println("Transferred " + transferred + " bytes, " + (transferred * 100 / max) + "%");
		} else {
			System.out.println("Transferred " + transferred + " bytes");
		}
		// Returning true lets JSch go on; false would cancel the transfer.
		return true;
	}

	@Override
	public void end() {
		System.out.println("Transfer finished: " + transferred + " bytes");
	}
}
