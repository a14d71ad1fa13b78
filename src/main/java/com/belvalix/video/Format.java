/*
 * Holds a numeric format id, parsed from the text before the first "/" when built from a string;
 * equality and hashing use only that id.
 */
package com.belvalix.video;

public class Format {
	protected int mId;

	public Format(int id) {
		this.mId = id;
	}

	public Format(String format) {
		// "22/abc" gives id 22; a non-numeric first part throws NumberFormatException.
		this.mId = Integer.parseInt(format.split("/")[0]);
	}

	@Override
	public boolean equals(Object other) {
		return (other instanceof Format)
				&& (((Format) other).mId == this.mId);
	}

	@Override
	public int hashCode() {
		return this.mId;
	}

	public int getId() {
		return this.mId;
	}
}
