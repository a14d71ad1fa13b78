package com.belvalix.video;

public class Format {
	protected int mId;

	public Format(int paramInt) {
		this.mId = paramInt;
	}

	public Format(String paramString) {
		this.mId = Integer.parseInt(paramString.split("/")[0]);
	}

	@Override
	public boolean equals(Object paramObject) {
		return (paramObject instanceof Format)
				&& (((Format) paramObject).mId == this.mId);
	}

	@Override
	public int hashCode() {
		return this.mId;
	}

	public int getId() {
		return this.mId;
	}
}
