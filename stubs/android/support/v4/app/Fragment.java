// Stand-in for the support library's Fragment: the platform's android.app.Fragment, with the
// fragment and loader managers that the code calls under shrunk names.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {

	/** getFragmentManager */
	public final o k() {
		android.app.FragmentManager manager = getFragmentManager();
		return manager == null ? null : new o(manager);
	}

	private aa loaderManager;

	/** getLoaderManager */
	public final aa n() {
		if (loaderManager == null) {
			loaderManager = new aa();
		}
		return loaderManager;
	}
}
