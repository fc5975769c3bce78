// Stand-in for the support library's LoaderManager (shrunk name): one per fragment, keeping its
// loaders by id.
package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.a.c_2;
import android.util.SparseArray;

public class aa {

	private final SparseArray<c_2<?>> loaders = new SparseArray<c_2<?>>();

	/** initLoader: the loader under this id, made by the callbacks the first time. */
	@SuppressWarnings("unchecked")
	public <D> c_2<D> a(int id, Bundle args, ab<D> callbacks) {
		c_2<D> loader = (c_2<D>) loaders.get(id);
		if (loader == null) {
			loader = callbacks.a(id, args);
			loaders.put(id, loader);
		}
		loader.register(id, callbacks);
		return loader;
	}

	/** destroyLoader */
	public void a(int id) {
		c_2<?> loader = loaders.get(id);
		if (loader != null) {
			loaders.remove(id);
			loader.reset();
		}
	}
}
