// Stand-in for the Activity base of Flutter's FlutterActivity (app.AppContext); Q1.d builds on it.
package app;

import android.app.Activity;

public class AppContext extends Activity {
}
