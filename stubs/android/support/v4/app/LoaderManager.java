// Stand-in for the support library's LoaderManager and its LoaderCallbacks: one per fragment,
// keeping its loaders by id. It extends the platform's LoaderManager only so that Fragment's
// getLoaderManager() can return it; the platform's own loader calls are not served.
package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.util.SparseArray;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class LoaderManager extends android.app.LoaderManager {

	public interface LoaderCallbacks<D> {

		Loader<D> onCreateLoader(int id, Bundle args);

		void onLoadFinished(Loader<D> loader, D data);

		void onLoaderReset(Loader<D> loader);
	}

	private final SparseArray<Loader<?>> loaders = new SparseArray<Loader<?>>();

	/** The loader under this id, made by the callbacks the first time. */
	@SuppressWarnings("unchecked")
	public <D> Loader<D> initLoader(int id, Bundle args, LoaderCallbacks<D> callbacks) {
		Loader<D> loader = (Loader<D>) loaders.get(id);
		if (loader == null) {
			loader = callbacks.onCreateLoader(id, args);
			loaders.put(id, loader);
		}
		loader.register(id, callbacks);
		return loader;
	}

	@Override
	public void destroyLoader(int id) {
		Loader<?> loader = loaders.get(id);
		if (loader != null) {
			loaders.remove(id);
			loader.reset();
		}
	}

	@Override
	public <D> android.content.Loader<D> initLoader(int id, Bundle args,
			android.app.LoaderManager.LoaderCallbacks<D> callbacks) {
		throw new UnsupportedOperationException();
	}

	@Override
	public <D> android.content.Loader<D> restartLoader(int id, Bundle args,
			android.app.LoaderManager.LoaderCallbacks<D> callbacks) {
		throw new UnsupportedOperationException();
	}

	@Override
	public <D> android.content.Loader<D> getLoader(int id) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
	}
}
