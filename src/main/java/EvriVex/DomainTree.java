package EvriVex;

import javax.swing.JTree;

/**
 * Tree of the IPMI domain: its groups and the systems joined to them. EvriVex_2 declares a field of
 * this type.
 */
public class DomainTree extends JTree {
}
