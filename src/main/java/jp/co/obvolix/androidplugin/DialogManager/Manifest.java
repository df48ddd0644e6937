/*
 * Holds the same C2D_MESSAGE permission string as the Arslan package's Manifest.
 */
package jp.co.obvolix.androidplugin.DialogManager;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "jp.co.obvolix.Arslan.permission.C2D_MESSAGE";
    }
}
