/*
 * Holds static debug flags, each copied from IS_DEBUG once when the class initializes, so changing
 * IS_DEBUG later leaves them unchanged; building instance also sets Debug.bladeSystemGetDataDebug
 * from IS_DEBUG.
 */
package EvriVex;

import com.velvera.ipmi.Debug;

public class CMMDebug
{
    static public boolean IS_DEBUG = false;

    static public boolean registerDebug = IS_DEBUG;

    static public boolean showAllTabDebug = IS_DEBUG;

    static public boolean presetDebug = IS_DEBUG;

    static public boolean singleCMMPanelDebug = IS_DEBUG;

    static public boolean notifyDebug = IS_DEBUG;

    static public CMMDebug instance = getInstance(IS_DEBUG);

    static public CMMDebug getInstance(boolean isBladeSystemOn)
    {
        Debug.bladeSystemGetDataDebug = isBladeSystemOn;
        return new CMMDebug();
    }
}
