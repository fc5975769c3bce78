// Stand-in for the support library's Loader: the loader manager, app.LoaderManager, registers it
// under an id with its callbacks, and the loader hands its result to them.
package android.support.v4.content;

import android.content.Context;
import android.support.v4.app.LoaderManager;

public class Loader<D> {

	int id;
	LoaderManager.LoaderCallbacks<D> callbacks;
	private boolean delivered;

	public Loader(Context context) {
	}

	/** Registration by the loader manager: the id and the callbacks that hear the result. */
	public final void register(int id, LoaderManager.LoaderCallbacks<D> callbacks) {
		this.id = id;
		this.callbacks = callbacks;
	}

	public int getId() {
		return id;
	}

	public void forceLoad() {
		onForceLoad();
	}

	protected void onForceLoad() {
	}

	/** deliverResult: nothing once the loader is reset. */
	protected void deliverResult(D data) {
		if (callbacks != null) {
			delivered = true;
			callbacks.onLoadFinished(this, data);
		}
	}

	/** reset: the callbacks hear it if they had a result, and hear nothing more. */
	public final void reset() {
		LoaderManager.LoaderCallbacks<D> was = callbacks;
		callbacks = null;
		if (was != null && delivered) {
			was.onLoaderReset(this);
		}
	}
}
