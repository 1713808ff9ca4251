/*
 * Eager singleton that picks the RMCP implementation from session.IPMIVersion; each call returns a
 * new RMCP or RMCPPlus object.
 */
package EvriVex;

public class RMCPFactory {
	public static final RMCPFactory instance = new RMCPFactory();
	private GlobalDefine gd = new GlobalDefine();
	public static RMCPFactory getInstance() {
		return instance;
	}

	private RMCPFactory() {}

    public RMCP createRMCP(CSession session) {
    	// IPMI version 2 uses RMCP+, everything else plain RMCP
    	if (session.IPMIVersion == 2) {
    		return new RMCPPlus();
    	}else {
    		return new RMCP();
    	}
	}
}
