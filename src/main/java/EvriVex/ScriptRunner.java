package EvriVex;

/**
 * Holds an EvriVex_2 reference and nothing else.
 */
public class ScriptRunner {
	
	EvriVex_2 evriVex;
}
