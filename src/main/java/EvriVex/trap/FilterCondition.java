package EvriVex.trap;

/**
 * FilterCondition is a filter to filter someone condition
 *
 *
 */
class FilterCondition {

	/**
	 * filter operator 
	 */
	public int filterOperator;
	
	/**
	 * filter column index
	 */
	public int filterColumnIndex;
	
	/**
	 * filter value
	 */
	public Object filterValue;

	/**
	 * These are the values for filterOperator, which compares the column at filterColumnIndex
	 * against filterValue.
	 */
	public final static int FILTER_EQUAL = 0;

	public final static int FILTER_NOT_EQUAL = 1;

	public final static int FILTER_GREAT_THEN = 2;

	public final static int FILTER_LESS_THEN = 3;

}
