// Stand-in for the Unity engine's player activity, which no registry serves: a plain Activity.
package com.unity3d.player;

/**
 * Empty body, unlike Unity's activity, which creates a player view.
 */
public class UnityPlayerNativeActivity extends android.app.Activity {
}
