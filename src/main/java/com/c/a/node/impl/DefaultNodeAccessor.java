/*
 * Default accessor that creates JSONArray lists and parses text with a json-smart JSONParser built
 * once from the comparison mode given at construction, SLACK when none is given.
 */
package com.c.a.node.impl;

import com.json.query.NodeException;
import com.c.a.node.ComparisonMode;

import net.minidev.json.JSONArray;
import net.minidev.json.parser.JSONParser;
import net.minidev.json.parser.ParseException;

import java.util.List;

public class DefaultNodeAccessor extends AbstractNodeAccessor {
    
    private ComparisonMode mode;
    
    private JSONParser parser;
    
    public DefaultNodeAccessor() {
        this(ComparisonMode.SLACK);
    }
    
    public DefaultNodeAccessor(ComparisonMode mode) {
        this.mode = mode;
        // The mode's int becomes the parser's flag set; SLACK's -1 has every bit set.
        this.parser = new JSONParser(mode.getValue());
    }
    
    @Override
    public List<Object> newList() {
        return new JSONArray();
    }
    
    @Override
    public Object parse(String str) {
        try{
            return  parser.parse(str);
        }catch(ParseException e){
            // Parse failures are rethrown as NodeException wrapping the ParseException.
            throw new NodeException(e);
        }
    }
}
