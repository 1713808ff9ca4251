/*
 * Builds Swing chart panels that show how many traps each sender produced, reading the map that
 * TrapCollector.getSender returns. Each public method builds a bar or pie chart from a private
 * dataset method, which counts the list stored under each key at the moment of the call, so a
 * panel does not follow later changes to the map.
 */
package EvriVex.trap;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;

public class TrapChart {
	
	TrapCollector trapCollector;
	
	public TrapChart(TrapCollector trapCollector){
		this.trapCollector = trapCollector;
	}
	
	public JPanel createSNMPtoSenderBarChart(){
		return new ChartPanel(ChartFactory.createBarChart("Traps by Sender", "Sender", "Traps",
				createSNMPtoSenderBarDataset(), PlotOrientation.VERTICAL, false, true, false));
	}
	
	/**
	 * One bar per sender, all in a single unnamed series; the value is the number of traps from
	 * that sender.
	 */
	private CategoryDataset createSNMPtoSenderBarDataset(){
		
		String series1 = "";
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		
		Iterator iter = trapCollector.getSender().keySet().iterator();
		while(iter.hasNext()){
			Object key = iter.next();
			// Each map value must be an ArrayList, or the cast throws ClassCastException; two keys
			// with the same toString share one column, and the later count replaces the earlier.
			dataset.addValue( ((ArrayList) trapCollector.getSender().get(key)).size() , series1 , key.toString());
		}
		return dataset;
	}
	
	/**
	 * One slice per sender, sized by its trap count.
	 */
	private PieDataset createSNMPtoSenderPieDataset(){
		DefaultPieDataset dataset = new DefaultPieDataset();
		Iterator iter = trapCollector.getSender().keySet().iterator();
		while(iter.hasNext()){
			Object key = iter.next();
			// setValue replaces an existing slice, so keys with equal toString text end up as one
			// slice holding the last count.
			dataset.setValue(key.toString(),new Double(((ArrayList) trapCollector.getSender().get(key)).size()));
		}
		return dataset;
	}
	
	public JPanel createSNMPtoSenderPieChart(){
		return new ChartPanel(ChartFactory.createPieChart("Traps by Sender",
				createSNMPtoSenderPieDataset(), true, true, false));
	}
}
