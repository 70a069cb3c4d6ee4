package com.garsario.javelinhunt.data;

/**
 * Reads a number from a parsed JSON value, returning the given default, or 0 in the one-argument
 * forms, when the value is not a Number; a Double 3.9 gives toInt 3.
 */
public class NumberConverter {
	public static short toShort(Object obj, short val){
		return obj instanceof Number ? ((Number)obj).shortValue() : val;
	}
	public static short toShort(Object obj){
		return toShort(obj, (short) 0);
	}
	public static int toInt(Object obj, int val){
		return obj instanceof Number ? ((Number)obj).intValue() : val; 
	}
	public static int toInt(Object obj){
		return toInt(obj, 0);
	}
	public static float toFloat(Object obj, float val){
		return obj instanceof Number ? ((Number)obj).floatValue() : val; 
	}
	public static float toFloat(Object obj){
		return toFloat(obj, 0);
	}
}
