package com.c.a.node;

import java.util.List;
import java.util.Map;

/**
 * An object's accessor
 */
public interface NodeAccessor {

    /**
     * @param node the node
     * @return true if the node is a container
     */
	boolean isContainer(Object node);

    /**
     * @param node the node
     * @return true if the node is a list/array
     */
	boolean isList(Object node);

    /**
     * New node's list
     * @return created list
     */
    List<Object> newList();
    /**
     * New list of nodes
     *
     * @param json the list
     * @return the list of nodes
     */
	List<Object> asList(Object json);

    /**
     * Map
     * @param json the node
     * @return the map of nodes
     */
	Map<String, Object> asMap(Object json);

    /**
     * @param node the node's container
     * @param child the name of the child node
     * @return the child's node
     */
	Object getChild(Object node, String child);

    /**
     * @param node the node
     * @return true if the node is a map
     */
	boolean isMap(Object node);
	
	/**
	 * Parses text into a node. The default implementation reports parse failures as NodeException.
	 */
	Object parse(String str);
	
}
