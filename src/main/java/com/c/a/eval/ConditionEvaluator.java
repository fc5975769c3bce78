/*
 * Evaluates one comparison between a typed property and a value written as text, choosing the
 * parsing and operators by the property's runtime class. Long, Integer and Double properties parse
 * the trimmed value into the same type and support ==, != (also spelled <>), >, >=, < and <=.
 * String properties support only equality and inequality. Any other property class or operator
 * string yields false.
 */
package com.c.a.eval;

public class ConditionEvaluator {

	public static<T> boolean evaluate(T property, String condition, String value) {
		
		if(property instanceof Long) {
			Long val1 = (Long) property;
			// A value that does not parse as this type, such as "1.5" for a Long property, throws
			// NumberFormatException instead of returning false.
			Long val2 = Long.parseLong(value.trim());
			if("==".equals(condition)) {
				// Comparing the unboxed values compares the numbers, not the identities of the two
				// boxed objects.
				return (val1.longValue() == val2.longValue());
			}
			else if("!=".equals(condition) || "<>".equals(condition)) {
				return !(val1.longValue() == val2.longValue());
			}
			else if(">".equals(condition)) {
				return (val1 > val2);
			}
			else if(">=".equals(condition)) {
				// For example, property 5L with ">=" and value " 3 " parses 3 and returns true.
				return (val1 >= val2);
			}
			else if("<".equals(condition)) {
				return (val1 < val2);
			}
			else if("<=".equals(condition)) {
				return (val1 <= val2);
			}
		}
		else if(property instanceof Integer) {
			Integer val1 = (Integer) property;
			Integer val2 = Integer.parseInt(value.trim());
			if("==".equals(condition)) {
				return (val1.intValue() == val2.intValue());
			}
			else if("!=".equals(condition) || "<>".equals(condition)) {
				return !(val1.intValue() == val2.intValue());
			}
			else if(">".equals(condition)) {
				return (val1 > val2);
			}
			else if(">=".equals(condition)) {
				return (val1 >= val2);
			}
			else if("<".equals(condition)) {
				return (val1 < val2);
			}
			else if("<=".equals(condition)) {
				return (val1 <= val2);
			}
		}
		else if(property instanceof Double) {
			Double val1 = (Double) property;
			Double val2 = Double.parseDouble(value.trim());
			if("==".equals(condition)) {
				return (val1.doubleValue() == val2.doubleValue());
			}
			else if("!=".equals(condition) || "<>".equals(condition)) {
				// With NaN on either side == is false, so != returns true even when both sides are
				// NaN.
				return !(val1.doubleValue() == val2.doubleValue());
			}
			else if(">".equals(condition)) {
				return (val1 > val2);
			}
			else if(">=".equals(condition)) {
				return (val1 >= val2);
			}
			else if("<".equals(condition)) {
				return (val1 < val2);
			}
			else if("<=".equals(condition)) {
				return (val1 <= val2);
			}
		}
		else if(property instanceof String) {
			String val1 = (String) property;
			String val2 = value.trim();
			
			// strip surrounding single quotes
			if(val2.startsWith("'")) val2 = val2.substring(1);
			// A lone quote is already empty after the first strip, so "'" compares as the empty
			// string.
			if(val2.endsWith("'")) val2 = val2.substring(0, val2.length()-1);
			
			if("==".equals(condition)) {
				return val1.equals(val2);
			}
			else if("!=".equals(condition) || "<>".equals(condition)) {
				return !val1.equals(val2);
			}
		}
		
		return false;
	}
	
}
