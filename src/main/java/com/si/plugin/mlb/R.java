package com.si.plugin.mlb;

/**
 * Resource references for MLB plugin.
 */
public final class R {
    private R() {}
}
