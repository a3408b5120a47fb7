/*
 * Reads the list of enabled entities from the repository and hands it to the view, which setView
 * can replace after construction.
 */
package ar.com.fenroto.app.viewmodel;

import ar.com.fenroto.app.utils.RoboguiceUtils;
import ar.com.fenroto.app.viewlistener.EntitiesListener;
import ar.com.fenroto.data.Repository;
import ar.com.fenroto.domain.EnabledEntities;

import com.google.inject.Inject;

public class EntitiesModel
{
	private EntitiesListener	view;
	@Inject
	private Repository							repo;

	public EntitiesModel(EntitiesListener listener)
	{
		this.view = listener;
		RoboguiceUtils.inject(this);
	}

	public EntitiesListener getView()
	{
		return view;
	}

	public void setView(EntitiesListener entitiesActivity)
	{
		this.view = entitiesActivity;
	}

	public void getEntitiesList()
	{
		EnabledEntities enabledEntities = repo.getEntitiesList();
		// When the repository returns no list, the view gets no callback at all, so the screen
		// must not wait for one.
		if(enabledEntities != null)
		{
			view.onGetEntitiesListFinished(enabledEntities);
		}

	}
}
