// Stand-in for Google Play games services' status codes, which no registry here serves.
package com.google.android.gms.games;

public final class GamesStatusCodes {

	public static final int STATUS_OK = 0;
	public static final int STATUS_ACHIEVEMENT_UNKNOWN = 3001;
}
