/*
 * Groups BuyPack entries under a named subcategory that belongs to a PackCategory, as an ORMLite
 * row. Jackson ignores unknown properties when reading JSON into it.
 */
package ar.com.fenroto.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Unknown JSON properties are skipped instead of raising an error during deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PackSubCategory implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField
	private String name;

	/**
	 * Eager, so the packs are queried when the subcategory is read. ORMLite fills the collection
	 * only from BuyPack rows whose foreign field points to this class.
	 */
	@ForeignCollectionField(eager = true)
	private Collection<BuyPack> packs;

	/**
	 * Not auto-refreshed, so a loaded packCategory has only its id set.
	 */
	@DatabaseField(foreign = true)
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
	 * Accepts only a List, although the field and the constructor take any Collection.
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
