// Stand-in for the game engine runner's social extension base class.
package jp.co.welrenix.yasumimasu;

public class RunnerSocial extends ExtensionBase {
}
