/*
 * Contract for an experiment: it exposes a variant enum and accepts the shared store.
 */
package com.oblalio.abtest;

public interface ABTestExperiment {
	
	public Enum<?> getVariant();
	
	void bindStore(ABTestStore store);
}
