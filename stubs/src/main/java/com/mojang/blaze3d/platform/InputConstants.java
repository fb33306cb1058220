// Stand-in for Blaze3D's InputConstants: key codes are GLFW's, where a letter's code is its capital.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_K = 'K';

    public enum Type {
        KEYSYM
    }
}
