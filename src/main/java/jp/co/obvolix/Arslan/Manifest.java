/*
 * Declares the C2D_MESSAGE permission name as a compile-time string constant.
 */
package jp.co.obvolix.Arslan;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "jp.co.obvolix.Arslan.permission.C2D_MESSAGE";
    }
}
