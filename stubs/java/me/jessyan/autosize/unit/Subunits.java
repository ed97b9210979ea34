/*
 * Stand-in for AndroidAutoSize 1.1.x (me.jessyan.autosize): the secondary units a layout may be
 * written in (only the one the app names).
 */
package me.jessyan.autosize.unit;

public enum Subunits {
    PT
}
