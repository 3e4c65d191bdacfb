/*
 * Declares three native String-to-String methods; the static initializer loads the "secrets"
 * library when the class is first initialized.
 */
package com.galredex.app;

public final class Secrets {
    public final native String getocHGLibB(String str);

    public final native String getoYUMVkVx(String str);

    public final native String getYtPMsFzX(String str);

    static {
        System.loadLibrary("secrets");
    }
}
