/*
 * Holds the C2D_MESSAGE permission name string as a compile-time constant.
 */
package jp.co.obvolix.androidplugin.notification;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "jp.co.obvolix.Arslan.permission.C2D_MESSAGE";
    }
}
