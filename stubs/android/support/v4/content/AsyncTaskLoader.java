// Stand-in for the support library's AsyncTaskLoader: loadInBackground runs on a thread of its own
// and the result is delivered on the main looper.
package android.support.v4.content;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class AsyncTaskLoader<D> extends Loader<D> {

	public AsyncTaskLoader(Context context) {
		super(context);
	}

	public abstract D loadInBackground();

	@Override
	protected void onForceLoad() {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final D data = loadInBackground();
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						deliverResult(data);
					}
				});
			}
		}).start();
	}
}
