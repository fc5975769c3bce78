// Stand-in for the JSON query library's error: a node that could not be parsed.
package com.json.query;

public class NodeException extends RuntimeException {

	public NodeException(Throwable cause) {
		super(cause);
	}
}
