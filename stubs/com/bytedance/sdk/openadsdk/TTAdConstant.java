/*
 * Stand-in for the TouTiao ad SDK (an ad service, not reachable here): only the members that this
 * project calls. See README.md, "Stand-ins".
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;

    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    public static final int IMAGE_MODE_LARGE_IMG = 3;

    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
