/*
 * Holds shared lighting constants: a flag key string plus integer levels, a color value and a
 * clear time.
 */
package com.quasator.domain;

public class Constant {

    public static final String LIGHTING_FLAG    = "lighting_flag";
    public static final int LIGHTING_COLOR      = 3;
    public static final int LIGHTING_COLOR_BOLD = 5;
    public static final int LIGHTING_GLOW       = 10;
    public static final int LIGHTING_GLOW_BOLD  = 13;
    public static final int LIGHTING_COLOR_VALUE= 6535423;
    public static final int LIGHTING_CLEAR_TIME = 100;


}
