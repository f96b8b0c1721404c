/*
 * Hosts the Flutter engine as the app's Android entry activity, adding nothing.
 */
package com.fensatec.fensatec;

import io.flutter.embedding.android.FlutterActivity;

public final class MainActivity extends FlutterActivity {
}
