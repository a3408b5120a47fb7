package ar.com.fenroto.domain;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Plan codes of the portfolio, read from an XML raw resource.
 */
@Root(name = "planPtfo", strict = false)
public class PlanPtfo {

	@ElementList(entry = "plan", inline = true, required = false)
	private List<String> plans;

	public List<String> getPlans() {
		return plans;
	}
}
