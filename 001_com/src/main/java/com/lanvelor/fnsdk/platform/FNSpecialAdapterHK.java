package com.lanvelor.fnsdk.platform;

/**
 * The special-API adapter of this build (platform type hw2-hk, config class FNConfigHK). MainActivity
 * registers it with FNSDK; FNSpecialAdapterHW does the work through the Welvaren facade.
 */
public class FNSpecialAdapterHK extends FNSpecialAdapterHW {

	@Override
	String getRegion() {
		return "hk";
	}
}
