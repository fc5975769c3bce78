// Stand-in for the support library's AsyncTaskLoader (shrunk name): d(), loadInBackground, runs on
// a thread of its own and the result is delivered on the main looper.
package android.support.v4.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class a_2<D> extends c_2<D> {

	public a_2(Context context) {
		super(context);
	}

	/** loadInBackground */
	public abstract D d();

	@Override
	protected void onForceLoad() {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final D data = d();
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
