/*
 * Stand-in for AndroidAutoSize 1.1.x (me.jessyan.autosize): where the supported units are set. The
 * stand-in scales nothing, so the setting is accepted and unused.
 */
package me.jessyan.autosize.unit;

public class UnitsManager {

    public UnitsManager setSupportSubunits(Subunits supportSubunits) {
        return this;
    }
}
