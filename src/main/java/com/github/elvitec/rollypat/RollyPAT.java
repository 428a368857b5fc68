/*
 * Holds the shared mod id and a static init entry point whose body is empty.
 */
package com.github.elvitec.rollypat;

public final class RollyPAT {
    public static final String MOD_ID = "rollypat";

    private RollyPAT() {
    }

    public static void init() {
    }
}
