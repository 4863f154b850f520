/*
 * Empty generic base type shared by the reporting holder classes.
 */
package at.privinia.android.reporting.library;

abstract class BaseHolder<T> {
}
