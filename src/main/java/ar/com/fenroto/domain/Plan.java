/*
 * Describes a customer plan as an ORMLite row, but most of its accessors read values from
 * StoreValueManager by key instead of the columns. getMarket, isIndividuo, isInternal and
 * isPlanBlack each look up a key and parse the stored string, so the setters and the constructor
 * only change what is saved to the database, not what these getters return. isUnlimitedInternet
 * and getName are the only ones that return column values.
 */
package ar.com.fenroto.domain;

import com.personal.bandar.app.dto.StoreValueDTO;
import com.personal.bandar.app.manager.StoreValueManager;

import com.j256.ormlite.field.DatabaseField;

public class Plan {

	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField
	private String name;

	@DatabaseField
	private int market;

	@DatabaseField
	private boolean isPlanBlack;

	@DatabaseField
	private boolean isUnlimitedInternet;

	@DatabaseField
	private boolean isInternal;

	public Plan() {
	}

	public int getId() {
		return id;
	}

	/**
	 * Reads the "market" key, not the market column. A missing entry gives 0, and a value such as
	 * "2" gives 2. A non-numeric value makes Integer.parseInt throw NumberFormatException.
	 */
	public int getMarket() {
		StoreValueDTO storeValue = StoreValueManager
				.getStoreValuesByKey("market");
		return storeValue != null ? Integer.parseInt(storeValue.value) : 0;
	}

	public String getName() {
		return name;
	}

	/**
	 * There is no isIndividuo column, so the value exists only under the "isIndividuo" key.
	 * Boolean.parseBoolean returns true only for "true" in any letter case, so "TRUE" gives true
	 * and "yes" or "1" gives false.
	 */
	public boolean isIndividuo() {
		StoreValueDTO storeValue = StoreValueManager
				.getStoreValuesByKey("isIndividuo");
		return storeValue != null ? Boolean.parseBoolean(storeValue.value)
				: false;
	}

	public boolean isInternal() {
		StoreValueDTO storeValue = StoreValueManager
				.getStoreValuesByKey("isInternal");
		return storeValue != null ? Boolean.parseBoolean(storeValue.value)
				: false;
	}

	/**
	 * Reads the "isBlack" key rather than the isPlanBlack column, and gives false when the key is
	 * absent.
	 */
	public boolean isPlanBlack() {
		StoreValueDTO storeValue = StoreValueManager
				.getStoreValuesByKey("isBlack");
		return storeValue != null ? Boolean.parseBoolean(storeValue.value)
				: false;
	}

	public boolean isUnlimitedInternet() {
		return isUnlimitedInternet;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * The three flag setters write only the columns. isInternal and isPlanBlack still answer from
	 * StoreValueManager.
	 */
	public void setIsInternal(boolean isInternal) {
		this.isInternal = isInternal;
	}

	public void setIsPlanBlack(boolean isPlanBlack) {
		this.isPlanBlack = isPlanBlack;
	}

	public void setIsUnlimitedInternet(boolean isUnlimitedInternet) {
		this.isUnlimitedInternet = isUnlimitedInternet;
	}

	public void setMarket(int market) {
		this.market = market;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Plan(String name, int market, boolean isPlanBlack,
			boolean isUnlimitedInternet, boolean isInternal) {
		super();
		this.name = name;
		this.market = market;
		this.isPlanBlack = isPlanBlack;
		this.isUnlimitedInternet = isUnlimitedInternet;
		this.isInternal = isInternal;
	}
}
