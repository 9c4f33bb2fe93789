package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Scope: names an access a GoogleApiClient asks for.
 */
public final class Scope {
    public final String name;

    public Scope(String name) {
        this.name = name;
    }
}
