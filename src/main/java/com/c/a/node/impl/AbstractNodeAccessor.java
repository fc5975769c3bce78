/*
 * Shared type checks and casts: any java.util.List counts as a list and any Map as a map, so a
 * container is either one; subclasses supply newList and parse.
 */
package com.c.a.node.impl;

import com.c.a.node.NodeAccessor;

import java.util.List;
import java.util.Map;

/**
 * Common {@link NodeAccessor} implementation
 */
public abstract class AbstractNodeAccessor implements NodeAccessor {
	
	@Override
	public boolean isContainer(Object node) {
		return isList(node) || isMap(node);
	}

	@Override
	public boolean isList(Object node) {
		return node instanceof List;
	}

	@Override
	public List<Object> asList(Object json) {
		return (List<Object>)json;
	}

	@Override
	public Map<String, Object> asMap(Object json) {
		return (Map<String, Object>)json;
	}

	@Override
	public Object getChild(Object node, String child) {
		// A non-Map node fails the cast in asMap with ClassCastException, and a null node throws
		// NullPointerException at get.
		return asMap(node).get(child);
	}

	@Override
	public boolean isMap(Object node) {
		return node instanceof Map;
	}
	
}
