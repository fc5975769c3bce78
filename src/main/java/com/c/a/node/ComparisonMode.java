/*
 * Two parsing modes whose int values DefaultNodeAccessor passes to its JSON parser.
 */
package com.c.a.node;

public enum ComparisonMode {
    
    SLACK(-1),
    
    STRICT(1);
    
    private final int v;
    ComparisonMode(int x){
        v=x;
    }
    
    public int getValue(){
        return v;
    }

}
