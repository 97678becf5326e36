package br.com.zalriria.midsquares;

public final class BuildConfig {
	
	public static final boolean DEBUG = true; 
}
