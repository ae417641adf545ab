/*
 * Filter kinds offered by this package. Each one is translated one-to-one into the library's
 * FilterType of the same name by convertFilterType.
 */
package com.yy.mobile.sdkwrapper.video.camera;

public enum FilterType {
    /** 原始相机画面*/
    Normal,
    WaterMark,
    /** 美肌*/
    SkinBeauty,
    /** 脸型调整*/
    BeautyFace,
    /** 红润、嫩白*/
    MagicBeauty,
    MagicBeautyLow,
    MagicBeautyNew,
    MagicBeautyNewLow,
    STBeauty;

    /**
     * Package-private, so only code in this package converts filters. Each of the nine constants
     * maps to the library constant of the same name; null throws at the switch.
     */
    static com.yy.mediaframework.gpuimage.FilterType convertFilterType(FilterType type) {
        com.yy.mediaframework.gpuimage.FilterType libFilterType;
        switch (type) {
            case Normal:
                libFilterType = com.yy.mediaframework.gpuimage.FilterType.Normal;
                break;
            case WaterMark:
                libFilterType = com.yy.mediaframework.gpuimage.FilterType.WaterMark;
                break;
            case SkinBeauty:
                libFilterType = com.yy.mediaframework.gpuimage.FilterType.SkinBeauty;
                break;
            case BeautyFace:
                libFilterType = com.yy.mediaframework.gpuimage.FilterType.BeautyFace;
                break;
            case MagicBeauty:
                libFilterType = com.yy.mediaframework.gpuimage.FilterType.MagicBeauty;
                break;
            case MagicBeautyLow:
                libFilterType = com.yy.mediaframework.gpuimage.FilterType.MagicBeautyLow;
                break;
            case MagicBeautyNew:
                libFilterType = com.yy.mediaframework.gpuimage.FilterType.MagicBeautyNew;
                break;
            case MagicBeautyNewLow:
                libFilterType = com.yy.mediaframework.gpuimage.FilterType.MagicBeautyNewLow;
                break;
            case STBeauty:
                libFilterType = com.yy.mediaframework.gpuimage.FilterType.STBeauty;
                break;
            // Reached only by a constant added later without a case of its own, which would then
            // render as Normal.
            default:
                libFilterType = com.yy.mediaframework.gpuimage.FilterType.Normal;
        }
        return libFilterType;
    }
}
