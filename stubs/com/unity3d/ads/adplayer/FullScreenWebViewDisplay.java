/** Stand-in for Unity Ads' FullScreenWebViewDisplay: a plain Activity type. */
package com.unity3d.ads.adplayer;

import android.app.Activity;

public class FullScreenWebViewDisplay extends Activity {
}
