/*
 * Marker interface typed by a presenter and a lifecycle event; it declares no methods.
 */
package com.zalreren.youwu.base;

public interface BaseView<P, E> {
}
