/*
 * Holds a list of plans mapped by the Simple XML annotations to a root element named
 * PlanFreeNumberLand. The setter and the one-argument constructor both store the given list
 * reference as is.
 */
package ar.com.fenroto.domain;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="PlanFreeNumberLand")
public class PlansFreeNumberLandAbono implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Written as a plans element with one child element named name per item. It stays null until
	 * it is set or filled from XML.
	 */
	@ElementList(name="plans", entry="name")
	private List<PlanFreeNumberVoiceLand> plans;

	public PlansFreeNumberLandAbono() {
	}
	
	public List<PlanFreeNumberVoiceLand> getPlans() {
		return plans;
	}

	public void setPlans(List<PlanFreeNumberVoiceLand> plans) {
		this.plans = plans;
	}

	public PlansFreeNumberLandAbono(
			List<PlanFreeNumberVoiceLand> plans) {
		super();
		this.plans = plans;
	}

	
}
