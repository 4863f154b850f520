/*
 * Stand-in for Firebase Performance Monitoring (firebase-perf, not served): the app names the
 * class only as a type argument, so it has no members.
 */
package com.google.firebase.perf;

public class FirebasePerformance {
}
