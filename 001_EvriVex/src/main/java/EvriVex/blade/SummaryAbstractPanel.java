package EvriVex.blade;

import EvriVex.CMMUIPanel;

/**
 * Base of the summary pages of the chassis view (blades, power supplies, switches, CMMs,
 * InfiniBand, failures), as SingleModuleAbstractPanel is of the single-module pages: a CMMUIPanel
 * that observes the chassis and holds the CMM session it was preset with.
 */
public abstract class SummaryAbstractPanel extends CMMUIPanel {
}
