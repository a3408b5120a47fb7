/*
 * ORMLite row of the catalogue, with a generated id that Jackson ignores.
 */
package ar.com.fenroto.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.util.Collection;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * A category of the packs catalogue with its subcategories.
 */
public class PackCategory {

	@DatabaseField(generatedId = true)
	@JsonIgnore
	private int id;
	@DatabaseField private String name;
	/**
	 * Eager, so reading a category also loads all its subcategory rows.
	 */
	@ForeignCollectionField(eager = true)
	private Collection<PackSubCategory> subcategories;

	public PackCategory() {
	}

	public Collection<PackSubCategory> getSubcategories() {
		return subcategories;
	}
}
