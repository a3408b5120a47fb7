/*
 * Fragment factory that also hands out view transformers: all of them in a map keyed by integer
 * view id, or the list for one id.
 */
package ar.com.fenroto.app.fragment.transformer;

import ar.com.fenroto.app.fragment.FragmentFactory;
import ar.com.fenroto.app.transformer.ViewTransformer;

import java.util.List;
import java.util.Map;

public interface TransformableFragmentFactory extends FragmentFactory{
	
	public Map<Integer, List<ViewTransformer>> getTransformers();
	public List<ViewTransformer> getTransformers(int pViewId);
}
