/*
 * Stand-in for AndroidAutoSize's CancelAdapt: an activity or fragment that implements it keeps
 * the system's own density instead of the one AndroidAutoSize adapts to the design width. The
 * stand-in adapts nothing, so every screen already keeps the system density.
 */
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
