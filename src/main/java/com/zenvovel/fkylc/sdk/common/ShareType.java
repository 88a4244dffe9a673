package com.zenvovel.fkylc.sdk.common;

/**
 * Plain int constants, not an enum, so any int compiles where a scene code is expected.
 */
public class ShareType {
    // 分享给朋友 int=1
    public static final int  WX_SCENE_SESSION = 1;
    // 分享到朋友圈 int=2
    public static final int  WX_SCENE_TIMELINE =2;




}
