/*
 * Holds a single list of ElectronicMedia whose accessors are named electronicMediaList, not after
 * the field; the list is null when the no-arg constructor is used.
 */
package ar.com.fenroto.domain;

import java.util.List;

//Clase que representa una lista de comprobantes electronicos.

public class ElectronicMediaList {
	
	
	private List<ElectronicMedia> electronicList;
	
	public ElectronicMediaList(List<ElectronicMedia> electronicList) {
		super();
		this.electronicList = electronicList;
	}

	public List<ElectronicMedia> getElectronicMediaList() {
		return electronicList;
	}

	public void setElectronicMediaList(List<ElectronicMedia> electronicList) {
		this.electronicList = electronicList;
	}
	public ElectronicMediaList(){
		
	}
	
}
