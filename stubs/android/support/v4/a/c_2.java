// Stand-in for the support library's Loader (shrunk name): the loader manager, app.aa, registers it
// under an id with its callbacks, and the loader hands its result to them.
package android.support.v4.a;

import android.content.Context;
import android.support.v4.app.ab;

public class c_2<D> {

	int id;
	ab<D> callbacks;
	private boolean delivered;

	public c_2(Context context) {
	}

	/** Registration by the loader manager: the id and the callbacks that hear the result. */
	public final void register(int id, ab<D> callbacks) {
		this.id = id;
		this.callbacks = callbacks;
	}

	/** getId */
	public int f() {
		return id;
	}

	/** forceLoad */
	public void j() {
		onForceLoad();
	}

	protected void onForceLoad() {
	}

	/** deliverResult: nothing once the loader is reset. */
	protected void deliverResult(D data) {
		if (callbacks != null) {
			delivered = true;
			callbacks.a(this, data);
		}
	}

	/** reset: the callbacks hear it if they had a result, and hear nothing more. */
	public final void reset() {
		ab<D> was = callbacks;
		callbacks = null;
		if (was != null && delivered) {
			was.a(this);
		}
	}
}
