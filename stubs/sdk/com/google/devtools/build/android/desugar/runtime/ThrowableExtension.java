/*
 * Stands in for the desugar runtime's ThrowableExtension
 * (com.google.devtools.build.android.desugar.runtime), which an older Android build tool put into
 * compiled apps and no package registry serves. Only the member the app calls.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

	private ThrowableExtension() {
	}

	public static void printStackTrace(Throwable throwable) {
		throwable.printStackTrace();
	}
}
