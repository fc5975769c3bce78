package com.c.a.node;

/**
 * Custom Provider for {@link NodeAccessor}
 */
public abstract class NodeAccessorProvider {

    /**
     * Public and mutable; replacing it changes the accessors that later getAccessor calls return.
     */
    public static NodeAccessorProvider provider = new DefaultAccessorProvider();

    /**
     * @return the accessor
     */
	public static NodeAccessor getAccessor() {
        // No caching: every call creates a new accessor.
        return provider.createAccessor();
    }

    /**
     * Creates the accessor
     * @return a new accessor
     */
    protected abstract NodeAccessor createAccessor();

}
