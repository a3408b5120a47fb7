/*
 * Carries the same pair as ActivePackUnitsBalance, a pack list and a units balance, under the name
 * packs; both stay null until set.
 */
package ar.com.fenroto.domain;

import java.util.List;

public class ActivePacks {

	private List<ActivePack> packs;
	private UnitsBalance unitsBalance;

	public ActivePacks() {
    }

	public List<ActivePack> getPacks() {
		return packs;
	}

	public UnitsBalance getUnitsBalance() {
		return unitsBalance;
	}

	public void setPacks(List<ActivePack> packs) {
		this.packs = packs;
	}

	public void setUnitsBalance(UnitsBalance unitsBalance) {
		this.unitsBalance = unitsBalance;
	}

	public ActivePacks(List<ActivePack> packs, UnitsBalance unitsBalance) {
		super();
		this.packs = packs;
		this.unitsBalance = unitsBalance;
	}

	
	
}
