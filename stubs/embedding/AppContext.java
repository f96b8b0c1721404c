// Stand-in for Flutter's FlutterActivity as the app's MainActivity extends it (embedding.AppContext); see Q1.d.
package embedding;

public class AppContext extends Q1.d {
}
