// Stand-in for the game engine's native (JNI) bridge: the engine keeps no ad slot here,
// so it hands back an empty parameter string.
package com.nativebridge;

public class bddlup {
    public static String CciCCzjhsVoX(String name, int prev, int id, int cost, int size, int flag) {
        return "";
    }
}
