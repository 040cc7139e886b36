/*
 * Static, unsynchronized fields holding a timestamp, four loading-state flags and the application
 * instance, readable and writable from anywhere.
 */
package app.cartao.util;

import com.lanrarix.application.CartaoFacilApplication;

public final class AppState {

    public static long timestamp;

    public static boolean loading;
    public static boolean ready;
    public static boolean offline;
    public static boolean initialized;

    public static CartaoFacilApplication application;
}
