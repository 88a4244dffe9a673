/*
 * Stand-in for the AppsFlyer SDK (an attribution service, not reachable here): only the members
 * that this project calls. See README.md, "Stand-ins".
 */
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onInstallConversionDataLoaded(Map<String, String> conversionData);

    void onInstallConversionFailure(String errorMessage);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
