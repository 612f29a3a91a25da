/*
 * Serializable wrapper around a single list of integer ids, which stays null until setNpvrs is
 * called.
 */
package com.model.npvr;

import java.io.Serializable;
import java.util.List;

public class NpvrIdList implements Serializable {

	private List<Integer> npvrs;

	public List<Integer> getNpvrs() {
		return npvrs;
	}

	public void setNpvrs(List<Integer> npvrs) {
		this.npvrs = npvrs;
	}
}
