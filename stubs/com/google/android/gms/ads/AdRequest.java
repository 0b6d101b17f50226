// Stand-in for the ads SDK's AdRequest, an ad service that is not rebuilt (see README): the app
// only holds a field of this type, and no ad is requested or shown.
package com.google.android.gms.ads;

public class AdRequest {
}
