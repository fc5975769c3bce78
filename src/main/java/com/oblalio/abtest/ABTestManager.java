/*
 * Process-wide registry of experiments keyed by their runtime class, all sharing one ABTestStore.
 * init must run before getInstance, which otherwise throws IllegalStateException. register binds
 * each newly added experiment to the store, and getExperiment looks one up by class.
 */
package com.oblalio.abtest;

import android.content.Context;

import java.util.HashMap;

public class ABTestManager {

	private final HashMap<Class<? extends ABTestExperiment>, ABTestExperiment>	experiments	= new HashMap<Class<? extends ABTestExperiment>, ABTestExperiment>();
	private ABTestStore															store;
	private static ABTestManager												instance	= null;

	private ABTestManager(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("Context cannot be null!");
		}
		this.store = new ABTestStore(context);
	}

	public static void init(Context context) {
		if (instance == null) {
			// Double-checked locking: only the first init call creates the manager, and later
			// calls ignore their context.
			synchronized (ABTestManager.class) {
				if (instance == null) {
					instance = new ABTestManager(context);
				}
			}
		}
	}

	/**
	 * Throws IllegalStateException until init has run.
	 */
	public static ABTestManager getInstance() {
		synchronized (ABTestManager.class) {
			if (instance == null) {
				throw new IllegalStateException("Call init() first!");
			}
			return instance;
		}
	}

	public void register(ABTestExperiment experiment) {
		if (experiment != null) {
			Class<? extends ABTestExperiment> experimentClass = experiment.getClass();
			ABTestExperiment duplicate = experiments.get(experimentClass);
			// A second experiment of the same class is neither stored nor bound, so the first
			// registration wins.
			if (duplicate == null) {
				experiments.put(experimentClass, experiment);
				experiment.bindStore(this.store);
			}
		}
	}

	public ABTestExperiment getExperiment(Class<? extends ABTestExperiment> ExperimentClass) {
		return experiments.get(ExperimentClass);
	}
}
