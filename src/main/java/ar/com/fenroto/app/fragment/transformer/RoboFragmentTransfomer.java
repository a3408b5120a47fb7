/*
 * Has the same transformer-list behaviour as FragmentTransformer, but extends RoboFragment. Each
 * transformer receives the view returned by the subclass's getMainView rather than the fragment's
 * root view.
 */
package ar.com.fenroto.app.fragment.transformer;

import android.os.Bundle;
import android.view.View;

import ar.com.fenroto.app.transformer.ViewTransformer;

import java.util.ArrayList;
import java.util.List;

import roboguice.fragment.RoboFragment;

public abstract class RoboFragmentTransfomer extends RoboFragment implements TransformableFragment {

	/**
	 * Filled through the add methods. Transformers run in the order they were registered.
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
		for (ViewTransformer aTransfomer : transfomers) {
			// getMainView is called once for each transformer, so the subclass decides which view
			// gets transformed.
			aTransfomer.transform(getMainView());
		}
	}
	
	
	public abstract View getMainView();
}
