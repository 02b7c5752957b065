/*
 * Holds a single static native method that returns a String; the class cannot be instantiated.
 */
package com.norlevex;

public final class NorleVex {
    private NorleVex() {
    }

    public static native String HTpH();
}
