/*
 * Base panel for a single module view. It sets a BorderLayout and keeps two plain values that
 * callers set and read back, with no checks.
 */
package EvriVex.blade;

import EvriVex.CMMUIPanel;

import java.awt.BorderLayout;

public class SingleModuleAbstractPanel extends CMMUIPanel
{
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Public and unchecked, so any int is accepted, and it can be written directly without going
     * through setModuleIndex.
     */
    public int moduleIndex;
    /**
     * Starts false and changes only through setOutOfWindow, which stores the caller's value
     * unchanged.
     */
    boolean outOfWindow = false;

    public SingleModuleAbstractPanel()
    {
        try
        {
            jbInit();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        setLayout(borderLayout1);
    }

    public void setModuleIndex(int moduleIndex)
    {
        this.moduleIndex = moduleIndex;
    }

    public void setOutOfWindow(boolean outOfWindow)
    {
        this.outOfWindow = outOfWindow;
    }

    public int getModuleIndex()
    {
        return moduleIndex;
    }

    public boolean isOutOfWindow()
    {
        return outOfWindow;
    }
}
