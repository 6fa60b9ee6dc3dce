// Stand-in for PictureSelector (com.luck.picture.lib): selection modes, and the result extra
// that PictureSelector.obtainMultipleResult reads besides the picker's data Uri / ClipData.
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    /**
     * Result Intent extra: an ArrayList<String> of picked file paths
     * (Intent.putStringArrayListExtra), read back by PictureSelector.obtainMultipleResult.
     */
    public static final String EXTRA_RESULT_PATHS = "com.luck.picture.lib.RESULT_PATHS";

    private PictureConfig() {
    }
}
