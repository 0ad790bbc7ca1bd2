/*
 * Stand-in for the IDE's component API, which no registry serves (see README.md).
 */
package com.processorexpert.utils;

import java.lang.annotation.Documented;

@Documented
public @interface Nullable {
}
