// Stand-in for the support library's Fragment: the platform's android.app.Fragment, with the
// loader manager that the code calls under a shrunk name.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {

	private aa loaderManager;

	/** getLoaderManager */
	public final aa n() {
		if (loaderManager == null) {
			loaderManager = new aa();
		}
		return loaderManager;
	}
}
