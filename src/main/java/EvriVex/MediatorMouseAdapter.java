/*
 * Drives the shared selection display of a CMMBladeSystemPanel from mouse events on
 * LabelBladeComponent sources. A release bookmarks a module, hovering previews another one, and
 * leaving restores the bookmarked module or a failure summary. Each handler writes the same three
 * things on the panel: the selected-module label's icon, its text, and which card of jSinglePanel
 * is shown. Hover and exit act only while managementOnGo is set and the blade group reports a
 * unique indicator.
 */
package EvriVex;

import EvriVex.blade.LabelBladeComponent;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MediatorMouseAdapter extends MouseAdapter
{
	CMMBladeSystemPanel	cmmBladeSystemPanel;
	public MediatorMouseAdapter(CMMBladeSystemPanel	cmmBladeSystemPanel)
	{
		this.cmmBladeSystemPanel = cmmBladeSystemPanel;
	}

	public void mouseReleased( MouseEvent e )
	{
		// Popup-trigger releases are skipped so a context-menu click leaves the bookmark
		// unchanged; the source is cast to LabelBladeComponent, so the adapter must only be
		// attached to those.
		if( !e.isPopupTrigger() )
		{
			LabelBladeComponent	c = (LabelBladeComponent)e.getSource();
			String	label = c.getModuleName()+" "+c.getNumber();
			cmmBladeSystemPanel.jSelectedModuleLabel.setIcon( cmmBladeSystemPanel.bookmarkIcon );		
			cmmBladeSystemPanel.jSelectedModuleLabel.setText( "[ " + label + " ]" );
			// The card key joins name and number with no separator, e.g. module "Fan" number 2
			// shows text "[ Fan 2 ]" but card "Fan2".
			cmmBladeSystemPanel.cardLayout.show(cmmBladeSystemPanel.jSinglePanel, c.getModuleName()+c.getNumber() );				
			cmmBladeSystemPanel.jDuplicateButton.setEnabled( true );
		}	
	}	

	public void mouseClicked( MouseEvent e )
	{
	}

	public void mouseEntered( MouseEvent e )
	{
		if( !cmmBladeSystemPanel.managementOnGo )
			return;
		
		if( !cmmBladeSystemPanel.labelBladeSystem.getLabelBladeGroup().isIndicatorUnique() )
			return;

		LabelBladeComponent	c = (LabelBladeComponent)e.getSource();
		// mouseClicked is empty, so hovering over the indicated component leaves the display as it
		// is.
		if( c == cmmBladeSystemPanel.labelBladeSystem.getLabelBladeGroup().labelBladeComponentIndicatorOn )
			mouseClicked( e );
		else
		{
			String	label = c.getModuleName()+" "+c.getNumber();
			// A preview is shown without the bookmark icon and without brackets, which sets it
			// apart from the bookmarked module.
			cmmBladeSystemPanel.jSelectedModuleLabel.setIcon( null );
			cmmBladeSystemPanel.jSelectedModuleLabel.setText( label );
			cmmBladeSystemPanel.cardLayout.show(cmmBladeSystemPanel.jSinglePanel, c.getModuleName()+c.getNumber() );
		}
	}

	public void mouseExited( MouseEvent e )
	{
		if( !cmmBladeSystemPanel.managementOnGo )
			return;
		
		if( !cmmBladeSystemPanel.labelBladeSystem.getLabelBladeGroup().isIndicatorUnique() )
			return;

		// Restores the component whose indicator is on, not the one the mouse just left.
		LabelBladeComponent	c = cmmBladeSystemPanel.labelBladeSystem.getLabelBladeGroup().labelBladeComponentIndicatorOn;
		if( c != null )
		{
			String	label = c.getModuleName()+" "+c.getNumber();
			cmmBladeSystemPanel.jSelectedModuleLabel.setIcon( cmmBladeSystemPanel.bookmarkIcon );
			cmmBladeSystemPanel.jSelectedModuleLabel.setText( "[ " + label + " ]" );
			cmmBladeSystemPanel.cardLayout.show(cmmBladeSystemPanel.jSinglePanel, c.getModuleName()+c.getNumber() );
		}
		else
			if( cmmBladeSystemPanel.labelBladeSystem.getLabelBladeGroup().isIndicatorUnique() )
			{
				// With no indicated component, the display falls back to the "summaryFailure"
				// card.
				cmmBladeSystemPanel.jSelectedModuleLabel.setText( "[ Failure Summary ]" );
				cmmBladeSystemPanel.cardLayout.show(cmmBladeSystemPanel.jSinglePanel, "summaryFailure" );
			}
	}
}
