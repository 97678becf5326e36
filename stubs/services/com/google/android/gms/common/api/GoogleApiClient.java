// Stand-in for Google Play services' GoogleApiClient, which no registry here serves: the signed-in
// connection that the games calls take.
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
