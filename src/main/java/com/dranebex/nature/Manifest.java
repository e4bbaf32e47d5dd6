/*
 * Exposes the app's custom permission name as a compile-time string constant.
 */
package com.dranebex.nature;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.dranebex.nature.permission.JPUSH_MESSAGE";
    }
}
