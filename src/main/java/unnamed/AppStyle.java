package unnamed;

/**
 * Which edition of the app this build is, which picks e.g. the splash layout: 1 the standard
 * wedding app (package com.dream.wedding), 2 the bride edition, 3 the fast edition.
 */
public class AppStyle {

    public static final int style = 1;
}
