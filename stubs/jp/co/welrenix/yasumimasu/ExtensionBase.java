// Stand-in for the game engine runner's extension base class: the runner creates each extension
// and forwards the activity's lifecycle to it.
package jp.co.welrenix.yasumimasu;

public class ExtensionBase {
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
