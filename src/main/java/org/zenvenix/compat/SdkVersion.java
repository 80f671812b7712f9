package org.zenvenix.compat;

import android.os.Build;

public final class SdkVersion {

	// Release "1.5" is reported as API level 3
	public static int getSdkVersion() {
		// SDK_INT exists only from API 4, so release 1.5 never reads it.
		int version = Build.VERSION.RELEASE.startsWith("1.5") ? 3 : Build.VERSION.SDK_INT;
		return version;
	}

}
