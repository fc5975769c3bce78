package com.c.a.node;

import com.c.a.node.impl.DefaultNodeAccessor;

/**
 * Simple provider for the default accessor.
 */
final class DefaultAccessorProvider extends NodeAccessorProvider {

	@Override
	protected NodeAccessor createAccessor() {
		// Each call returns a new accessor in SLACK mode.
		return new DefaultNodeAccessor();
	}
}
