/*
 * Reports which mod loader this build runs on; getCurrentTarget always returns the fixed string
 * "neoforge".
 */
package architectury_inject_RollyPAT_common_80c1c99d6a364bf7908ef669dbfbaa8b_c5b3e2d2a2f3e14facd52a7bdb3fd2809187611e4f03c47e33fd1b310707ab65rollypat1201common100build5devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "neoforge";
    }
}
