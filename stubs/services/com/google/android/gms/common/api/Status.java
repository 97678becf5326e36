// Stand-in for Google Play services' Status, which no registry here serves: a call's status code.
package com.google.android.gms.common.api;

public class Status {

	private final int statusCode;

	public Status(int statusCode) {
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
