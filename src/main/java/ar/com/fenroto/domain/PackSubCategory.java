package ar.com.fenroto.domain;

import g.i.a.d.d_2;
import g.i.a.d.i_2;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PackSubCategory implements Serializable {

	private static final long serialVersionUID = 1L;

	@d_2(generatedId = true)
	private int id;

	@d_2
	private String name;

	/**
	 * The packs collection is loaded eagerly along with its subcategory.
	 */
	@i_2(eager = true)
	private Collection<BuyPack> packs;

	@d_2(foreign = true)
	private PackCategory packCategory;

	public PackSubCategory() {
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public PackCategory getPackCategory() {
		return packCategory;
	}

	public Collection<BuyPack> getPacks() {
		return packs;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPackCategory(PackCategory packCategory) {
		this.packCategory = packCategory;
	}

	/**
	 * The setter accepts only a List, but the field and the constructor accept any Collection.
	 */
	public void setPacks(List<BuyPack> packs) {
		this.packs = packs;
	}

	public PackSubCategory(String name, Collection<BuyPack> packs,
			PackCategory packCategory) {

		this.name = name;
		this.packs = packs;
		this.packCategory = packCategory;
	}
}
