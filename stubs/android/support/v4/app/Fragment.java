// Stand-in for the support library's Fragment: the platform's android.app.Fragment, whose
// getLoaderManager() here returns the support library's LoaderManager, one per fragment.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {

	private LoaderManager loaderManager;

	@Override
	public final LoaderManager getLoaderManager() {
		if (loaderManager == null) {
			loaderManager = new LoaderManager();
		}
		return loaderManager;
	}
}
