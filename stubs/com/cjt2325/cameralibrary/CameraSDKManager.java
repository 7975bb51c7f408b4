// Stand-in for the CameraView library's CameraSDKManager (com.cjt2325.cameralibrary): holds the camera page's
// settings (PageParam) that JCameraView reads.
package com.cjt2325.cameralibrary;

public class CameraSDKManager {
    private static final CameraSDKManager instance = new CameraSDKManager();
    private final PageParam pageParam = new PageParam();

    public static CameraSDKManager getInstance() {
        return instance;
    }

    public PageParam getPageParam() {
        return pageParam;
    }
}
