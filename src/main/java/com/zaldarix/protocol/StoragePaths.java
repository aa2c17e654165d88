/*
 * Resolved once, at class load, from the external storage root; each directory string ends in "/",
 * ready for a file name to be appended.
 */
package com.zaldarix.protocol;

import android.os.Environment;

public class StoragePaths {

	private static final String ROOT_DIR = Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/Kf5_Chat";

	public static final String IMAGES_DIR = ROOT_DIR + "/Images/";

	public static final String RECORDER_DIR = ROOT_DIR + "/recorder/";

	public static final String FILES_DIR = ROOT_DIR + "/Files/";
}
