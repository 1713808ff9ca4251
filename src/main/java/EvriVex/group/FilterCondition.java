/*
 * Holds one filter rule: an operator code from the constants below, the column index it applies
 * to, and the value to compare.
 */
package EvriVex.group;

public class FilterCondition {
	public int filterOperator;
	public int filterColumnIndex;
	public Object filterValue;
	static final public int FILTER_EQUAL = 0;
	static final public int FILTER_NOT_EQUAL = 1;
	static final public int FILTER_GREAT_THEN = 2;
	static final public int FILTER_LESS_THEN = 3;
}
