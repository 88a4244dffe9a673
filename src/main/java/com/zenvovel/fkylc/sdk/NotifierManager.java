/*
 * Holds one process-wide login listener and one share listener, so code that reports login or
 * share results can fetch them from one place. Callers register listeners with the chaining
 * setters. The getters lazily put in a listener whose callbacks do nothing, so reporting code
 * never needs a null check.
 */
package com.zenvovel.fkylc.sdk;

import com.zenvovel.fkylc.sdk.notifier.LoginNotifier;
import com.zenvovel.fkylc.sdk.notifier.ShareNotifier;

/**
 * 监听管理器
 */
public class NotifierManager {

	private LoginNotifier loginNotifier;     // 登陆监听
	private ShareNotifier shareNotifier;    // 分享监听

	private NotifierManager() {

	}

	/**
	 * The holder class is initialised only when getInstance first touches it, so the single
	 * instance is created lazily under the JVM's class-initialisation guarantee.
	 */
	private static final class NotifierManagerHolder {
		private static final NotifierManager instance = new NotifierManager();
	}

	public static NotifierManager getInstance() {
		return NotifierManagerHolder.instance;
	}

	/**
	 * 设置登陆监听
	 * @param loginNotifier          登陆监听
	 */
	public NotifierManager setLoginNotifier(LoginNotifier loginNotifier) {
		this.loginNotifier = loginNotifier;
		return this;
	}

	/**
	 * 获取登陆监听，未设置时返回空实现
	 */
	public LoginNotifier getLoginNotifier() {
		// The no-op listener is stored in the field, so later calls return that same object until
		// a setter replaces it; setting null brings a fresh no-op back on the next get.
		if(loginNotifier == null) {
			loginNotifier = new LoginNotifier() {
				@Override
				public void onFail(int type, String error) {

				}

				@Override
				public void onSuccess(String openId) {

				}
			};
		}
		return loginNotifier;
	}

	/**
	 * 获取分享监听，未设置时返回空实现
	 */
	public ShareNotifier getShareNotifier() {
		if(shareNotifier == null) {
			shareNotifier = new ShareNotifier() {
				@Override
				public void onFail(int type, String error) {

				}

				@Override
				public void onSuccess() {

				}
			};
		}
		return shareNotifier;
	}

	/**
	 * 设置分享监听
	 * @param shareNotifier          分享监听
	 */
	public NotifierManager setShareNotifier(ShareNotifier shareNotifier) {
		this.shareNotifier = shareNotifier;
		return this;
	}
}
