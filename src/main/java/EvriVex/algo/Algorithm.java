package EvriVex.algo;

/**
 * Common base of the RMCP+ authentication algorithms.
 */
public abstract class Algorithm
{
}
