package com.c.a.node.impl;

import b.a.a.a.i;
import b.a.a.a.n;

import com.json.query.NodeException;
import com.c.a.node.ComparisonMode;

import java.util.List;

public class DefaultNodeAccessor extends AbstractNodeAccessor {
    
    private ComparisonMode mode;
    
    private i parser;
    
    public DefaultNodeAccessor() {
        this(ComparisonMode.SLACK);
    }
    
    public DefaultNodeAccessor(ComparisonMode mode) {
        this.mode = mode;
        // The parser is built once from the mode, so an accessor keeps its mode.
        this.parser = new i(mode.getValue());
    }
    
    @Override
    public List<Object> newList() {
        return new b.a.a.a_2();
    }
    
    @Override
    public Object parse(String str) {
        try{
            return  parser.a(str);
        }catch(n e){
            // Parser failures are wrapped so parse fits the interface's signature.
            throw new NodeException(e);
        }
    }
}
