/*
 * Pairs a list of active packs with a units balance. The no-arg constructor and setters leave
 * either value null until it is set, while the full constructor accepts only an ArrayList even
 * though the field takes any List.
 */
package ar.com.fenroto.domain;

import java.util.ArrayList;
import java.util.List;

public class ActivePackUnitsBalance {
	private List<ActivePack> activePacks;
	private UnitsBalance unitsBalance;
	
	public ActivePackUnitsBalance() {
    }

	public List<ActivePack> getActivePacks() {
		return activePacks;
	}

	public UnitsBalance getUnitsBalance() {
		return unitsBalance;
	}

	public void setActivePacks(List<ActivePack> activePacks) {
		this.activePacks = activePacks;
	}

	public void setUnitsBalance(UnitsBalance unitsBalance) {
		this.unitsBalance = unitsBalance;
	}

	public ActivePackUnitsBalance(ArrayList<ActivePack> activePacks,
			UnitsBalance unitsBalance) {
		super();
		this.activePacks = activePacks;
		this.unitsBalance = unitsBalance;
	}
	
	
}
