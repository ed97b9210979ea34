/*
 * Stand-in for AndroidAutoSize 1.1.x (me.jessyan.autosize): keeps which units are supported.
 */
package me.jessyan.autosize.unit;

public class UnitsManager {

    private Subunits mSupportSubunits = Subunits.NONE;

    public UnitsManager setSupportSubunits(Subunits supportSubunits) {
        mSupportSubunits = supportSubunits == null ? Subunits.NONE : supportSubunits;
        return this;
    }
}
