/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.dorteto.android.ui.Handler;

public interface FragmentDetailListHandler {
}
