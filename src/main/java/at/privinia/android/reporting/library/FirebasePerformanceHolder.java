/*
 * Holder for the performance monitoring type; it declares no members of its own.
 */
package at.privinia.android.reporting.library;

import com.google.firebase.perf.FirebasePerformance;

public class FirebasePerformanceHolder extends BaseHolder<FirebasePerformance> {
}
