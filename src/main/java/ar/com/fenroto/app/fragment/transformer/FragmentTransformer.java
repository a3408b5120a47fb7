/*
 * Keeps a list of view transformers and, once the host activity is created, applies each one in
 * the order it was added to the fragment's root view from getView. Subclasses must also supply a
 * main view and a command.
 */
package ar.com.fenroto.app.fragment.transformer;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;

import ar.com.fenroto.app.command.AbstractCommand;
import ar.com.fenroto.app.transformer.ViewTransformer;

import java.util.ArrayList;
import java.util.List;

public abstract class FragmentTransformer extends Fragment implements TransformableFragment {

	/**
	 * Filled only through the two add methods. Insertion order is the order in which the
	 * transforms run.
	 */
	private List<ViewTransformer> transfomers = new ArrayList<ViewTransformer>();

	
	@Override
	public void addTransfomer(ViewTransformer pTransformer) {
		transfomers.add(pTransformer);
	}
	

	@Override
	public void addAllTransfomer(List<ViewTransformer> pList) {
		transfomers.addAll(pList);
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The list is walked once, right after super.onActivityCreated. Transformers added after
		// this point are not applied by this method.
		for (ViewTransformer aTransfomer : transfomers) {
			aTransfomer.transform(getView());
		}
	}
	
	
	public abstract View getMainView();
	public abstract AbstractCommand getCommand();

}
