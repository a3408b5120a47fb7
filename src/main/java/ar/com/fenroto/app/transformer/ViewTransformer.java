package ar.com.fenroto.app.transformer;

import android.view.View;

/**
 * A change applied to a fragment's view once it is built.
 */
public interface ViewTransformer {

	void transform(View view);
}
