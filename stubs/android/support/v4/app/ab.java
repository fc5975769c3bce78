// Stand-in for the support library's LoaderManager.LoaderCallbacks (shrunk names).
package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.a.c_2;

public interface ab<D> {

	/** onCreateLoader */
	c_2<D> a(int id, Bundle args);

	/** onLoadFinished */
	void a(c_2<D> loader, D data);

	/** onLoaderReset */
	void a(c_2<D> loader);
}
