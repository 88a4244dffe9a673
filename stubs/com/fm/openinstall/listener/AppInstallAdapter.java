/*
 * Stand-in for the OpenInstall SDK (an attribution service, not reachable here): only the members
 * that this project calls. See README.md, "Stand-ins".
 */
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppInstallAdapter {
    public abstract void onInstall(AppData appData);
}
