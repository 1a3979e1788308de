/*
 * Holds one merge entry: an id, a name, a number and the list of MergingRadioModel choices, which
 * is stored as passed and not copied.
 */
package com.tormeria.numberbookdirectory.settings.models;

import java.util.ArrayList;

/**
 * Store merging information
 * 
 */
public class MergingModel {

	public String name, number, idMerge;
	public ArrayList<MergingRadioModel> radioList;

	public MergingModel(String idMerge, String name, String number,
			ArrayList<MergingRadioModel> radioList) {
		this.idMerge = idMerge;
		this.name = name;
		this.number = number;
		this.radioList = radioList;
	}

}
