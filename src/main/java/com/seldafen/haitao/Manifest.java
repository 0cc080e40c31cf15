package com.seldafen.haitao;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.qhtapp.universe.permission.MIPUSH_RECEIVE";
    }
}
