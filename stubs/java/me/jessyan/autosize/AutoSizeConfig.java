/*
 * Stand-in for AndroidAutoSize 1.1.x (me.jessyan.autosize): takes the configuration calls and keeps
 * only what is read back (the units manager and the log switch). The stand-in does no scaling and
 * adapts nothing, so the custom-fragment switch and the adapt listener are accepted and unused.
 */
package me.jessyan.autosize;

import me.jessyan.autosize.unit.UnitsManager;
import me.jessyan.autosize.utils.LogUtils;

public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private final UnitsManager mUnitsManager = new UnitsManager();

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public UnitsManager getUnitsManager() {
        return mUnitsManager;
    }

    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        return this;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener onAdaptListener) {
        return this;
    }

    public AutoSizeConfig setLog(boolean log) {
        LogUtils.setDebug(log);
        return this;
    }
}
