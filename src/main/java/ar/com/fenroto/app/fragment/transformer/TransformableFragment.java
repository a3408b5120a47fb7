/*
 * Contract for fragments that accept view transformers, either one at a time or as a whole list.
 */
package ar.com.fenroto.app.fragment.transformer;

import ar.com.fenroto.app.transformer.ViewTransformer;

import java.util.List;

public interface TransformableFragment {

	public void addTransfomer(ViewTransformer pTransformer);
	public void addAllTransfomer(List<ViewTransformer> aTransformerList);
	
}
