package com;

/**
 * Extras that StartActivity sets for GalleryActivity, which reads them as PathUtils keys.
 */
public final class IntentKeys {
    public static final String EXTRA_TYPE = PathUtils.KEY_ALBUM;
    public static final String EXTRA_MODE = PathUtils.KEY_ACTION;
}
