/*
 * Serializable wrapper around a list of CommercialOfficeDetail results. The list is null until
 * set, and Java serialization of this object succeeds only if the list and its elements are
 * serializable too.
 */
package ar.com.fenroto.domain;

import java.io.Serializable;
import java.util.List;

public class CustomerAttention implements Serializable{
    /**
	 * Serial version uid.
	 */
	private static final long serialVersionUID = 1L;
	
    private List<CommercialOfficeDetail> results;

    public CustomerAttention(){}
    
    public List<CommercialOfficeDetail> getResults() {
        return results;
    }
    public void setResults(List<CommercialOfficeDetail> results) {
        this.results = results;
    }

	public CustomerAttention(List<CommercialOfficeDetail> results) {
		super();
		this.results = results;
	}
    
}
