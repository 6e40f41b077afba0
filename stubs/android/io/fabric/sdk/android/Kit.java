/*
 * Stand-in for Fabric's Kit type (io.fabric.sdk.android), which is not available to this build:
 * the parameter type of Fabric.with. Plain, does nothing.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
