/*
 * Serializable value object holding three independent integer counts: a maximum quota, a warning
 * threshold and the current usage. Nothing ties them together or checks them, the fields are
 * package-private, and each starts at zero.
 */
package com.model.npvr;

import java.io.Serializable;

public class NpvrQuota implements Serializable {
	int maxNpvrQuota;
	int maxNpvrQuotaWarning;
	int npvrUsage;

	public int getMaxNpvrQuota() {
		return maxNpvrQuota;
	}

	public int getMaxNpvrQuotaWarning() {
		return maxNpvrQuotaWarning;
	}

	public int getNpvrUsage() {
		return npvrUsage;
	}

	public void setMaxNpvrQuota(int maxNpvrQuota) {
		this.maxNpvrQuota = maxNpvrQuota;
	}

	public void setMaxNpvrQuotaWarning(int maxNpvrQuotaWarning) {
		this.maxNpvrQuotaWarning = maxNpvrQuotaWarning;
	}

	public void setNpvrUsage(int npvrUsage) {
		this.npvrUsage = npvrUsage;
	}
}
